package com.tencent.tauth;

/** Stand-in for the QQ open SDK's UiError (obfuscated name c): a code and b the message. */
public class c {
    public int a;
    public String b;

    /**
     * Unlike the QQ SDK's UiError, no error detail is taken or kept.
     */
    public c(int code, String message) {
        this.a = code;
        this.b = message;
    }

    @Override
    public String toString() {
        return "UiError " + a + ": " + b;
    }
}
