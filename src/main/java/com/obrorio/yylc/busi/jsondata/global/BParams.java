package com.obrorio.yylc.busi.jsondata.global;

import com.google.gson.annotations.SerializedName;

/**
 * b参数
 */
public class BParams {
    /**
     * 参数版本
     */
    public String ver;
    /**
     * 注册id
     */
    public String registerId;
    /**
     * 用户id
     */
    public String userId;
    /**
     * token
     */
    public String token;
    /**
     * 请求参数json
     */
    public String vjson;
    /**
     * 签名
     */
    public String sign;
    /**
     * 时间戳，序列化为 "_"
     */
    @SerializedName("_")
    public String time;
}
