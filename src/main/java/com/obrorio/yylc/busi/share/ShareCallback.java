/*
 * A single-method contract that ShareHelper calls with the finished share's type and result code.
 */
package com.obrorio.yylc.busi.share;

/** Told how a share started through ShareHelper ended (resultCode 0 = shared). */
public interface ShareCallback {
    void onShareResult(String type, int resultCode);
}
