package com.obrorio.yylc.utility;

/**
 * The name some screens use for {@link CryptoUtils}.
 */
public class CryptoUtil extends CryptoUtils {
}
