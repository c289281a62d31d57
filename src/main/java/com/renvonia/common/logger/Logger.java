/*
 * Static logging calls that all forward to one shared LoggerApi kept in a static field, so callers
 * never construct a logger themselves. The priority constants copy the android.util.Log values so
 * they can be passed to log(int, ...). Because tag(String) replaces the shared instance, every
 * static call made after it goes to the logger it created.
 */
package com.renvonia.common.logger;

import android.util.Log;

/** Static entry point that forwards to a {@link LoggerApi}. */
public final class Logger {

  /**
   * Same numeric values as android.util.Log, for use as the priority argument of log.
   */
  public static final int DEBUG = Log.DEBUG;
  public static final int ERROR = Log.ERROR;
  public static final int ASSERT = Log.ASSERT;
  public static final int INFO = Log.INFO;
  public static final int VERBOSE = Log.VERBOSE;
  public static final int WARN = Log.WARN;

  private static final String TAG = "Logger";
  private static LoggerApi printer = new DefaultLogger();

  private Logger() {
  }

  public static TagLogger tag() {
    return tag(TAG);
  }

  public static TagLogger tag(String tag) {
    // Each call, including tag() with the default tag, replaces the shared printer with a fresh
    // DefaultLogger.
    printer = new DefaultLogger();
    return printer.tag(tag);
  }

  public static LoggerApi withTag(String tag) {
    return printer.withTag(tag);
  }

  public static void clear() {
    printer.clear();
  }

  public static void log(int priority,
      String message,
      String tag, Throwable throwable) {
    printer.log(priority, message, tag, throwable);
  }

  public static void log(String message, Object... args) {
    printer.log(message, args);
  }

  public static void json(Object json) {
    printer.json(json);
  }

  /**
   * Goes through printer.logThrowable with a null throwable, not through printer.logMessage.
   */
  public static void logMessage(String message, Object... args) {
    printer.logThrowable(null, message, args);
  }

  public static void logThrowable(Throwable t, String message, Object... args) {
    printer.logThrowable(t, message, args);
  }

  public static void info(String message, Object... args) {
    printer.info(message, args);
  }

  public static void warn(String message, Object... args) {
    printer.warn(message, args);
  }

  public static void error(String message, Object... args) {
    printer.error(message, args);
  }

  public static void wtf(String message, Object... args) {
    printer.wtf(message, args);
  }

  public static void info(String message) {
    printer.info(message);
  }

  public static void warn(String message) {
    printer.warn(message);
  }
}
