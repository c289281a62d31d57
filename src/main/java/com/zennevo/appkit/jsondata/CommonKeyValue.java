/*
 * A mutable pair of strings that can be built empty and filled field by field.
 */
package com.zennevo.appkit.jsondata;

/** One option of a list: the key sent, the value shown. */
public class CommonKeyValue implements java.io.Serializable {
    public String key;
    public String value;

    public CommonKeyValue() {
    }

    public CommonKeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
