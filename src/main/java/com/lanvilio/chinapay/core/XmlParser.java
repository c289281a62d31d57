/*
 * Walks the request with a pull parser and copies the text of six known elements into PayConfig's
 * static fields; unknown elements are ignored, and a later element with the same name overwrites
 * an earlier one.
 */
package com.lanvilio.chinapay.core;

import android.util.Xml;

import com.lanvilio.chinapay.util.PayConfig;

import org.xmlpull.v1.XmlPullParser;

import java.io.Reader;

/** Reads a merchant's CpPay request into {@link PayConfig}. */
public class XmlParser {

    /**
     * Only stored here; parse does not read it.
     */
    private int timeout;

    /** Seconds the payment may take, kept for the payment task. */
    public void setTimeout(int seconds) {
        this.timeout = seconds;
    }

    public void parse(Reader reader) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(reader);
        String tag = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                // Holds the current element name; it is reset at the end tag so whitespace between
                // elements is not credited to the last one.
                tag = parser.getName();
            } else if (event == XmlPullParser.END_TAG) {
                tag = null;
            } else if (event == XmlPullParser.TEXT && tag != null) {
                // Trimmed, so indentation around a value is dropped; the orderKey element lands in
                // featureCode.
                String text = parser.getText().trim();
                if ("env".equals(tag)) {
                    PayConfig.env = text;
                } else if ("merchantId".equals(tag)) {
                    PayConfig.merchantId = text;
                } else if ("merchantOrderId".equals(tag)) {
                    PayConfig.orderId = text;
                } else if ("merchantOrderTime".equals(tag)) {
                    PayConfig.orderTime = text;
                } else if ("orderKey".equals(tag)) {
                    PayConfig.featureCode = text;
                } else if ("sign".equals(tag)) {
                    PayConfig.signature = text;
                }
            }
        }
    }
}
