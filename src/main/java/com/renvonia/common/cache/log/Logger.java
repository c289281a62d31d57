/*
 * Two logging levels, each taking a message and its format arguments.
 */
package com.renvonia.common.cache.log;

public interface Logger {

    /**
     * 打印 debug 信息
     */
    void debug(String message, Object... args);

    /**
     * 打印错误信息
     */
    void error(String message, Object... args);

}
