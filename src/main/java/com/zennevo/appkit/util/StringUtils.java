package com.zennevo.appkit.util;

import java.util.ArrayList;
import java.util.List;

public final class StringUtils {

    private StringUtils() {
    }

    /**
     * A page path relative to a folder (or a folder URL), with "." and ".." worked out; a path
     * starting with "/" stays as it is.
     */
    public static String resolvePath(String base, String relative) {
        if (relative == null) {
            return base;
        }
        if (relative.startsWith("/") || base == null) {
            return relative;
        }
        String prefix = "";
        int scheme = base.indexOf("://");
        if (scheme >= 0) {
            prefix = base.substring(0, scheme + 3);
            base = base.substring(scheme + 3);
        }
        List<String> parts = new ArrayList<String>();
        for (String p : (base + "/" + relative).split("/", -1)) {
            if (p.equals(".") || (p.isEmpty() && !parts.isEmpty())) {
                continue;
            }
            if (p.equals("..") && parts.size() > 1) {
                parts.remove(parts.size() - 1);
            } else {
                parts.add(p);
            }
        }
        StringBuilder sb = new StringBuilder(prefix);
        for (int i = 0; i < parts.size(); i++) {
            if (i > 0) {
                sb.append('/');
            }
            sb.append(parts.get(i));
        }
        return sb.toString();
    }
}
