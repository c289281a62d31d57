/*
 * DefaultLogger fixed to one tag, or to Logger when that tag is empty.
 */
package com.renvonia.common.logger;

/**
 * Logger bound to one tag, returned by Logger.tag(...).
 */
public class TagLogger extends DefaultLogger {
  TagLogger(String tag) {
    super(tag);
  }
}
