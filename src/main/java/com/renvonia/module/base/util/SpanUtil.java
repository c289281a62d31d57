/*
 * Replaces the first character of a name with an asterisk, so "Anna" becomes "*nna".
 */
package com.renvonia.module.base.util;

/** Texts shown in part: names with their first character hidden. */
public class SpanUtil {
    public static String maskName(String name) {
        // Null and one-character names come back unchanged.
        return name == null || name.length() < 2 ? name : "*" + name.substring(1);
    }
}
