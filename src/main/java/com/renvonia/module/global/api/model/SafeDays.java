/*
 * The payload sits under data, which is Serializable too so the whole response can be serialized;
 * both values are strings.
 */
package com.renvonia.module.global.api.model;

import com.renvonia.common.model.HttpResult;

import java.io.Serializable;

/** How long the platform has run safely (sys/safeDays.do), with its description. */
public class SafeDays extends HttpResult implements Serializable {
    public Data data;

    public static class Data implements Serializable {
        public String safeDays;
        public String safeDes;
    }
}
