package com.syvilor.common.http;

import java.lang.reflect.Type;

/** Turns a response body into the type a caller asked for. */
public interface HttpFactory {
    <T> T parse(String body, Type type) throws Exception;
}
