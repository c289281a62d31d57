/*
 * Builds the javascript: URLs that deliver results to a page and parses bridge URLs into
 * ActionRequests. buildArgument turns a ScriptCall tree into JavaScript source: it quotes and
 * escapes strings, inlines JSON for other values, and sends long values through a Base64 call to
 * appJS.getResult. It also holds small helpers for query strings, stream reading and http checks.
 */
package com.syvilor.common.web.dispatch.e;

import android.text.TextUtils;

import com.syvilor.common.web.WebLogger;
import com.syvilor.common.web.dispatch.Base64Encoder;
import com.syvilor.common.web.dispatch.bean.ActionRequest;
import com.syvilor.common.web.dispatch.bean.ScriptCall;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class WebUtils {

    public static String buildJsCall(ScriptCall scriptCall) {
        // Wraps the call so a script error goes to the console; only this entry point turns on
        // Base64 for long arguments.
        return "javascript:" +
                "try{" +
                buildArgument(scriptCall, true) +
                ";}catch(e){console.error(e);};";
    }

    public static String buildArgument(Object argument, boolean base64Encode) {

        StringBuilder sb = new StringBuilder();

        if (argument != null) {
            // A ScriptCall renders as prefix, name, comma-separated arguments in parentheses, then
            // suffix; for example f with args "a" and 1 gives f('a',1). Each argument recurses
            // with the same Base64 setting.
            if (argument instanceof ScriptCall) {
                ScriptCall sc = (ScriptCall) argument;
                if (sc.prefix != null) {
                    sb.append(sc.prefix);
                }
                sb.append(sc.functionName);
                Object[] args = sc.args;
                sb.append('(');
                if (args != null) {
                    int count = 0;
                    for (Object a : args) {
                        sb.append(buildArgument(a, base64Encode));
                        count++;
                        if (count != args.length) {
                            sb.append(CharConstants.COMMA);
                        }
                    }
                }
                sb.append(')');
                if (sc.suffix != null) {
                    sb.append(sc.suffix);
                }
            } else {
                String s;
                boolean forceWrappedWithScriptCall = false;
                if (argument instanceof String) {
                    s = String.valueOf(argument);
                } else {
                    s = JsonUtils.toJsonString(argument);
                    if (!argument.getClass().isPrimitive()) {
                        forceWrappedWithScriptCall = true;
                    }
                }
                // 过长的参数编码后交给 appJS.getResult 处理
                if ((s.length() > 400) && base64Encode) {
                    String encoded = Base64Encoder.encode(s);
                    ScriptCall call = ScriptCall.of("appJS.getResult", encoded);
                    if (forceWrappedWithScriptCall) {
                        call.ensureWrapped();
                    }
                    sb.append(buildArgument(call, false));
                } else {
                    // Only strings are quoted and escaped; JSON from other values is inserted as
                    // an expression.
                    if (argument instanceof String) {
                        sb.append(CharConstants.QUOTE).
                                append(escapeJsString(s)).
                                append(CharConstants.QUOTE);
                    } else {
                        sb.append(s);
                    }
                }
            }
        } else {
            // A null argument becomes an empty JavaScript string literal.
            sb.append(CharConstants.QUOTE).append(CharConstants.QUOTE);
        }
        return sb.toString();
    }

    private static String escapeJsString(String s) {
        StringBuilder out = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c < 0x20 || c == '\\' || c == '\'' || c == '"' || c == '%'
                    || c == '<' || c == '>' || c == '\u2028' || c == '\u2029') {
                String hex = Integer.toHexString(c);
                out.append("\\u");
                for (int j = hex.length(); j < 4; j++) {
                    out.append('0');
                }
                out.append(hex);
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    public static boolean isHttpUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * 解析URL， 获取ActionRequest
     */
    public static ActionRequest parseUrl(String url, String schema) {
        if (!url.startsWith(schema)) {
            return null;
        }
        String module = null;
        String action = null;
        String params = null;
        int queryIndex = url.indexOf(CharConstants.QUESTION);
        String path;
        if (queryIndex != -1) {
            path = url.substring(schema.length(), queryIndex);
            params = url.substring(queryIndex + 1);
        } else {
            path = url.substring(schema.length());
        }

        String[] parts = path.split(CharConstants.SLASH + "");

        if (parts.length >= 2) {
            module = parts[0];
            action = parts[1];
        } else {
            action = parts[0];
        }

        if (TextUtils.isEmpty(action)) {
            WebLogger.getInstance().warn("this action is not support (url= %s )", url);
            return null;
        }
        return ActionRequest.of(module, action, params);
    }

    /**
     * Splits on ?, then &, then =, and keeps insertion order; a later duplicate key wins, an item
     * without = maps to an empty value, and nothing is URL-decoded. For a=1&b the map holds a to 1
     * and b to empty.
     */
    private static HashMap<String, String> parseQuery(String url) {
        String[] parts = url.split("\\?");
        HashMap<String, String> params = new LinkedHashMap<>();
        if (parts.length >= 2) {
            String query = parts[1];
            String[] items = query.split("&");
            for (String item : items) {
                String[] d = item.split("=");
                if (d.length >= 1) {
                    params.put(d[0], d.length >= 2 ? d[1] : "");
                }
            }
        }

        return params;

    }

    /**
     * 读取响应内容
     */
    public static String readStream(InputStream in) throws IOException {
        // Reads with the platform default charset and ends every line with a newline, so CRLF
        // input comes back with LF only; closing the reader also closes in.
        StringBuffer bo = new StringBuffer();
        BufferedReader br = new BufferedReader(
                new InputStreamReader(in));
        String line = null;
        while ((line = br.readLine()) != null) {
            bo.append(line).append("\n");
        }
        br.close();
        return bo.toString();
    }

}
