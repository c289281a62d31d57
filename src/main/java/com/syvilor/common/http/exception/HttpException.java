/*
 * Checked exception that carries an integer error code along with the message and cause. The
 * public constants are the negative codes this class defines, and toString reports both the code
 * and the message.
 */
package com.syvilor.common.http.exception;

/**
 * 请求异常类
 */
public class HttpException extends Exception {

    /**
     * 与服务器通信异常
     */
    public static final int ERROR_NET = -1;

    /**
     * 空的响应数据
     */
    public static final int ERROR_EMPTY_CONTENT = -16;
    /**
     * 序列化异常
     */
    public static final int ERROR_SERIALIZE = -17;
    /**
     * 缓存数据异常
     */
    public static final int ERROR_CACHE = -18;
    /**
     * 下载数据异常
     */
    public static final int ERROR_DOWNLOAD = -19;
    /**
     * 业务异常
     */
    public static final int ERROR_BUSINESS = -32;
    /**
     * 错误码
     */
    private int errorCode;

    public HttpException(int errorCode, String errorMsg, Throwable cause) {
        super(errorMsg, cause);
        this.errorCode = errorCode;
    }

    /**
     * 获得错误码
     *
     * @return 错误码
     */
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        // For example, code -16 with the message "empty" formats as HttpException[-16,empty].
        return String.format("HttpException[%s,%s]", errorCode, getMessage());
    }
}
