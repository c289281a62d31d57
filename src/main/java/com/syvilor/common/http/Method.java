package com.syvilor.common.http;

/**
 * The HTTP methods a request can use.
 */
public enum Method {
    //请求方式.get
    GET,
    //请求方式 POST
    POST
}
