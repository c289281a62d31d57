package com.renvonia.module.global;

/**
 * 读取全局信息的服务
 *
 */
public interface GlobalService {

    /**
     * Results for GlobalService requests. Null may be passed in where the service says so.
     */
    interface ServiceCallback<T> {
        /**
         * 获取请求结果
         * @param result 请求结果
         */
        void onResult(T result);
    }

    /**
     * 获取已经缓存的用户安全天数
     *
     * @return 用户安全天数
     */
    String getSafeDays();

    /**
     * 加载用户安全描述
     *
     * @param callback 请求回调
     */
    void loadSafeDes(ServiceCallback<String> callback);

    /**
     * 获取已经缓存的真实注册用户数
     *
     * @return 已经注册用户数
     */
    String getRealNamePeoples();

    /**
     * 获取服务状态
     *
     * @param callback 请求回调
     */
    void checkRealName(ServiceCallback<Boolean> callback);

    /**
     * 获取已经缓存的用户安全描述
     *
     * @return 用户安全描述
     */
    String getSafeDes();

    /**
     * 获取协议文件
     *
     * @return 返回文件链接
     */
    String getAgreementUrl();


    /**
     * 获取风险测试文件
     * @return 返回文件链接
     */
    String getRiskTestUrl();
}
