/*
 * Contract for a log destination with one method per severity, each taking a tag and a message.
 */
package com.renvonia.common.logger;

public interface LogSink {

  void debug(String tag, String message);

  void error(String tag, String message);

  void warn(String tag, String message);

  void info(String tag, String message);

  void verbose(String tag, String message);

  void wtf(String tag, String message);
}
