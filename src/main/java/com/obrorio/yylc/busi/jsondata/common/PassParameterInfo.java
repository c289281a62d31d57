/*
 * Holds three untyped string arguments, arg1 to arg3, with no validation.
 */
package com.obrorio.yylc.busi.jsondata.common;

/**
 * 跳转参数的封装类
 */
public class PassParameterInfo {

    public String arg1;
    public String arg2;
    public String arg3;
}
