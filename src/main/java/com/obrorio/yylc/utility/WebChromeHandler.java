package com.obrorio.yylc.utility;

import android.webkit.WebChromeClient;

/**
 * The chrome client of the app's plain web pages: JS alerts, confirms and new windows get the
 * platform's default handling (the pages enable JavaScriptCanOpenWindowsAutomatically).
 */
public class WebChromeHandler extends WebChromeClient {
}
