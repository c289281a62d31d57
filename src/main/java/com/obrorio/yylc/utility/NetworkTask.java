/*
 * Posts one form-encoded request and passes its status code and body to a CallBack. A task gets
 * its address in one of two ways: a TYPE constant picks a path from PATHS and puts
 * ApiUrls.BASE_URL in front of it, or the caller passes a full URL. run joins buildCommonParams
 * with the caller's names and values, sends them as a UTF-8 POST, and reads either the success
 * stream or the error stream. The names and values lists are read when run executes, not when the
 * task is built, so edits made to them before then are sent.
 */
package com.obrorio.yylc.utility;

import android.content.Context;

import com.obrorio.yylc.config.ApiUrls;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * One request of the older screens: posts the common parameters plus the caller's names and values
 * as a form to the path of its TYPE (or to a given URL) and hands the answer to the CallBack on the
 * main thread. It runs on the caller's thread: callers do new Thread(task).start().
 */
public class NetworkTask implements Runnable {

    /**
     * Each TYPE value is an index into PATHS, so the constants must stay numbered 0 to 53 in the
     * same order as the array entries.
     */
    public static final int MSG_LIST = 0;
    public static final int MSG_UNREAD_COUNT = 1;
    public static final int MSG_DETAIL = 2;
    public static final int RESET_TOKEN = 3;
    public static final int LOGIN_OLD = 4;
    public static final int PHONE_CHECK = 5;
    public static final int LOGIN_REGISTER = 6;
    public static final int TYPE_SUBMIT_IDENTITY = 7;
    public static final int TYPE_QUERY_USER_INFO = 8;
    public static final int USER_INFO_REQUEST = 9;
    public static final int CHANNEL_PUSH_REQUEST = 10;
    public static final int SHARE_AUTH_STATE = 11;
    public static final int SEND_VALIDATE_CODE = 12;
    public static final int CHECK_VALIDATE_CODE = 13;
    public static final int RESET_TRADE_PASSWORD = 14;
    public static final int SET_TRADE_PASSWORD = 15;
    public static final int BANK_VALIDATE = 16;
    public static final int BIND_BANK_CARD = 17;
    public static final int BANK_LIST = 18;
    public static final int SUB_BANK_LIST = 19;
    public static final int PROVINCE_CITY_LIST = 20;
    public static final int CITY_LIST = 21;
    public static final int FUND_INFO = 22;
    public static final int TYPE_FUND_LIST = 23;
    public static final int TYPE_TRADE_INFO = 24;
    public static final int TYPE_MARKET_INFO = 25;
    public static final int ACCOUNT_INFO = 26;
    public static final int ACCOUNT_DATA = 27;
    public static final int FUND_LIST = 28;
    public static final int USER_FUNDS = 29;
    public static final int TYPE_USER_FUNDS = 30;
    public static final int FUND_BALANCES = 31;
    public static final int FUND_DETAIL = 32;
    public static final int PROFIT_SUMMARY = 33;
    public static final int PROFIT_LIST_REQUEST = 34;
    public static final int TRADE_LIST_REQUEST = 35;
    public static final int TYPE_NEW_USER_DEPOSIT = 36;
    public static final int TRADE_DEPOSIT = 37;
    public static final int USER_BANK_INFO = 38;
    public static final int REQUEST_DEPOSIT_PERMISSION = 39;
    public static final int REQUEST_USER_LIMIT = 40;
    public static final int GOODS_LIST = 41;
    public static final int USER_POINTS = 42;
    public static final int POINT_LIST = 43;
    public static final int POINT_DETAIL = 44;
    public static final int REQUEST_EXCHANGE_GOODS = 45;
    public static final int RECOMMEND_APPS = 46;
    public static final int FUND_TREND = 47;
    public static final int FUND_ACHIEVEMENTS = 48;
    public static final int USER_TASK_LIST = 49;
    public static final int USER_TASK_UPDATE = 50;
    public static final int USER_TASK_INVITE = 51;
    public static final int USER_TASK_SPEEDING = 52;
    public static final int TASK_STATUS = 53;
    /**
     * These aliases have the same numbers as GOODS_LIST and USER_POINTS, so they post to the same
     * paths.
     */
    public static final int REQUEST_GOODS_LIST = GOODS_LIST;
    public static final int REQUEST_USER_POINTS = USER_POINTS;

    /** Path of each TYPE, indexed by the constant. */
    private static final String[] PATHS = {
            "msg/list.do",
            "msg/unreadCount.do",
            "msg/detail.do",
            "user/resetToken.do",
            "login/oldUserLogin.do",
            "login/phoneCheck.do",
            "login/loginRegister.do",
            "user/submitIdentity.do",
            "user/info.do",
            "user/pushInfo.do",
            "push/channel.do",
            "share/authState.do",
            "tradePwd/sendCode.do",
            "tradePwd/checkCode.do",
            "tradePwd/reset.do",
            "tradePwd/set.do",
            "bank/validate.do",
            "bank/bindCard.do",
            "bank/list.do",
            "bank/subList.do",
            "area/provinceCity.do",
            "area/cityList.do",
            "fund/info.do",
            "fund/list.do",
            "market/tradeInfo.do",
            "market/info.do",
            "account/info.do",
            "account/data.do",
            "account/fundList.do",
            "account/userFunds.do",
            "account/userFunds.do",
            "account/fundBalances.do",
            "account/fundDetail.do",
            "profit/summary.do",
            "profit/list.do",
            "trade/list.do",
            "trade/newUserDeposit.do",
            "trade/deposit.do",
            "trade/userBankInfo.do",
            "trade/depositPermission.do",
            "trade/userLimit.do",
            "point/goodsList.do",
            "point/userPoints.do",
            "point/list.do",
            "point/detail.do",
            "point/exchange.do",
            "app/recommend.do",
            "fund/trend.do",
            "fund/achievements.do",
            "task/userList.do",
            "task/update.do",
            "task/invite.do",
            "task/speeding.do",
            "task/status.do"
    };

    private final Context context;
    private final CallBack callBack;
    /**
     * names and values are paired by index: names.get(i) is sent with values.get(i). values needs
     * at least as many entries as names, or run throws IndexOutOfBoundsException before any
     * connection is opened.
     */
    private final List<String> names;
    private final List<String> values;
    private final String url;

    public NetworkTask(Context context, CallBack callBack, List<String> names, List<String> values, int type) {
        // A type outside 0 to 53 throws ArrayIndexOutOfBoundsException here, at construction.
        // USER_FUNDS and TYPE_USER_FUNDS resolve to the same path.
        this(context, callBack, ApiUrls.BASE_URL + PATHS[type], names, values);
    }

    public NetworkTask(Context context, CallBack callBack, String url, List<String> names, List<String> values) {
        // The application context is kept instead of the caller's, so a task running on its own
        // thread does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.callBack = callBack;
        this.names = names;
        this.values = values;
        this.url = url;
    }

    /** The parameters every request carries, as "k=v&...": the session token, the user and the app. */
    public static String buildCommonParams(Context context) {
        // Each value from AppUtils is URL-encoded, and a null value is sent as empty. platform is
        // a literal. The string has no leading '&', so run appends each caller pair after it with
        // one.
        return "token=" + encode(AppUtils.getToken(context)) + "&userId=" + encode(AppUtils.getUserId(context))
                + "&channel=" + encode(AppUtils.getChannel(context)) + "&version=" + encode(AppUtils.getVersionName(context))
                + "&deviceId=" + encode(AppUtils.getDeviceId(context)) + "&platform=android";
    }

    public static String getCommonParams(Context context) {
        return buildCommonParams(context);
    }

    /**
     * Encodes as an HTML form with UTF-8, so "a b&c" becomes "a+b%26c". Null becomes the empty
     * string instead of throwing.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch only satisfies the checked
            // exception.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void run() {
        // The common parameters come first and each caller pair follows, so a caller name equal to
        // a common one, such as "userId", is sent twice.
        StringBuilder form = new StringBuilder(buildCommonParams(context));
        for (int i = 0; i < names.size(); i++) {
            form.append('&').append(encode(names.get(i))).append('=').append(encode(values.get(i)));
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Waits up to 15 s to connect and 30 s for each read; running past either raises an
            // IOException that the catch below handles.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // setDoOutput must come before getOutputStream. The body is written and closed before
            // getResponseCode, which sends the request and waits for the status.
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            int code = connection.getResponseCode();
            // For statuses of 400 and above getInputStream throws, so the error stream is read
            // instead. That stream can be null when the server sent no body; the status line's
            // message is then passed as the body.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            String body = in == null ? connection.getResponseMessage() : read(in);
            // The status code is passed through unchanged, so the CallBack has to tell 200 from
            // 404 or 500 itself.
            callBack.post(code, body);
        } catch (IOException e) {
            // Any IOException, from a malformed URL through a timeout to a dropped read, is
            // reported as code -1 with a fixed message text; the exception itself is not passed
            // on.
            callBack.post(-1, "网络连接失败，请检查网络设置");
        } finally {
            // Runs after success and failure alike, releasing the connection.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Collects every byte before decoding, so a UTF-8 character split across two 4096-byte chunks
     * is still decoded whole.
     */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        // Stops when read returns -1 at the end of the stream. The chunk is never empty, so read
        // never returns 0 here.
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        in.close();
        return buffer.toString("UTF-8");
    }
}
