package com.renvonia.common.logger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

/**
 * Static helpers for the logger package; the private constructor blocks instantiation.
 */
final class LogUtils {
  private LogUtils() {

  }

  /**
   * Returns true if the string is null or 0-length.
   *
   * @param s
   *            the string to be examined
   * @return true if s is null or 0-length
   */
  static boolean isEmpty(CharSequence s) {
    return s == null || s.length() == 0;
  }

  /**
   * Null-safe content comparison: two nulls are equal, one null is not, and non-String sequences
   * are compared char by char after a length check.
   */
  static boolean equals(CharSequence a, CharSequence b) {
    if (a == b){
      return true;
    }
    int length;
    if (a != null && b != null && (length = a.length()) == b.length()) {
      if (a instanceof String && b instanceof String) {
        return a.equals(b);
      } else {
        for (int i = 0; i < length; i++) {
          if (a.charAt(i) != b.charAt(i)) {
            return false;
          }
        }
        return true;
      }
    }
    return false;
  }

  /**
   * Get a stack trace as a String using {@link PrintWriter} and {@link StringWriter}
   *
   * @return an empty string ("") if the exception is null, the stack trace if not
   */
  static String getStackTraceString(Throwable e) {
    String stackTraceString = "";

    if (e == null) {
      return stackTraceString;
    }

    // No stack trace when an unknown host is anywhere in the cause chain.
    Throwable getCase = e;
    while(getCase != null) {
      if (getCase instanceof UnknownHostException) {
        return stackTraceString;
      }
      getCase = getCase.getCause();
    }

    // Flushing before toString makes sure everything PrintWriter buffered reaches the
    // StringWriter.
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    e.printStackTrace(pw);
    pw.flush();
    stackTraceString = sw.toString();
    return stackTraceString;
  }
}
