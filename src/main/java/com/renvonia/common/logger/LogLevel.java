package com.renvonia.common.logger;

/**
 * 日志输出级别
 */
public enum LogLevel {
  /**
   * 都输出
   */
  FULL,
  /**
   * 都没有输出
   */
  NONE
}
