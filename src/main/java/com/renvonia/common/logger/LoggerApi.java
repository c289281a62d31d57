/*
 * Contract that the static Logger delegates every call to: it yields tagged loggers, logs by
 * numeric priority with an optional throwable, logs an object as JSON, and offers per-severity
 * methods with optional arguments.
 */
package com.renvonia.common.logger;

public interface LoggerApi {
  TagLogger tag();

  TagLogger tag(String tag);

  void log(int priority, String message, String t, Throwable throwable);

  void json(Object json);

  void log(String message, Object... args);

  void logThrowable(Throwable t, String message, Object... args);

  LoggerApi withTag(String tag);

  void clear();

  void logMessage(String message, Object... args);

  void info(String message);

  void info(String message, Object... args);

  void warn(String message);

  void warn(String message, Object... args);

  void error(String message, Object... args);

  void wtf(String message, Object... args);
}
