package com.tencent.tauth;

/** Stand-in for the QQ open SDK's IUiListener (obfuscated name b). */
public interface b_2 {
    void onComplete(Object response);

    void onError(c error);

    void onCancel();
}
