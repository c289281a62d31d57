/*
 * Formats log calls and hands them to a LogcatPrinter, choosing the tag and level per call. Every
 * convenience method funnels into log(priority, message, tag, throwable). That method appends any
 * stack trace, prefers the per-call tag over the instance tag, and maps the priority to a sink
 * method.
 */
package com.renvonia.common.logger;

/**
 * LoggerApi that formats messages and writes them to logcat under its tag.
 */
class DefaultLogger implements LoggerApi {
  private static final String DEFAULT_TAG = "Logger";
  private final LogSink sink = new LogcatPrinter();
  private final String tag;

  DefaultLogger() {
    this(DEFAULT_TAG);
  }

  DefaultLogger(String tag) {
    // A tag that LogUtils.isEmpty rejects falls back to Logger.
    this.tag = LogUtils.isEmpty(tag) ? DEFAULT_TAG : tag;
  }

  @Override
  public TagLogger tag() {
    return new TagLogger(tag);
  }

  @Override
  public TagLogger tag(String tag) {
    // The given tag replaces the instance tag; an empty one still falls back to Logger through the
    // constructor.
    return new TagLogger(tag);
  }

  @Override
  public LoggerApi withTag(String tag) {
    return new DefaultLogger(tag);
  }

  @Override
  public void log(int priority, String message, String t, Throwable throwable) {
    String text = message == null ? "" : message;
    if (throwable != null) {
      text = text + " : " + LogUtils.getStackTraceString(throwable);
    }
    // Example: with instance tag Pay, a null t logs under Pay and t Net logs under Net.
    String logTag = LogUtils.isEmpty(t) ? tag : t;
    switch (priority) {
      case Logger.DEBUG: sink.debug(logTag, text); break;
      case Logger.ERROR: sink.error(logTag, text); break;
      case Logger.WARN: sink.warn(logTag, text); break;
      case Logger.VERBOSE: sink.verbose(logTag, text); break;
      case Logger.ASSERT: sink.wtf(logTag, text); break;
      // INFO and any unknown priority go to info.
      default: sink.info(logTag, text); break;
    }
  }

  private static String format(String message, Object... args) {
    // With no args the message is left as is, so a literal % in it is not parsed; with args,
    // format("id %d", 7) gives id 7.
    return args == null || args.length == 0 ? message : String.format(message, args);
  }

  @Override
  public void json(Object json) {
    log(Logger.DEBUG, String.valueOf(json), null, null);
  }

  @Override
  public void log(String message, Object... args) {
    log(Logger.DEBUG, format(message, args), null, null);
  }

  @Override
  public void logThrowable(Throwable t, String message, Object... args) {
    log(Logger.ERROR, format(message, args), null, t);
  }

  @Override
  public void clear() {
  }

  @Override
  public void logMessage(String message, Object... args) {
    // Goes through logThrowable with no throwable, so the message is logged at ERROR level.
    logThrowable(null, message, args);
  }

  @Override
  public void info(String message) {
    log(Logger.INFO, message, null, null);
  }

  @Override
  public void info(String message, Object... args) {
    log(Logger.INFO, format(message, args), null, null);
  }

  @Override
  public void warn(String message) {
    log(Logger.WARN, message, null, null);
  }

  @Override
  public void warn(String message, Object... args) {
    log(Logger.WARN, format(message, args), null, null);
  }

  @Override
  public void error(String message, Object... args) {
    log(Logger.ERROR, format(message, args), null, null);
  }

  @Override
  public void wtf(String message, Object... args) {
    log(Logger.ASSERT, format(message, args), null, null);
  }
}
