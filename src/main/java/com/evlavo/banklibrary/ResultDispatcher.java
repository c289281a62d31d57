/*
 * A single static slot: dispatch overwrites it, getResult reads it without removing it, and all
 * three methods share the class lock.
 */
package com.evlavo.banklibrary;

/** Holds the last payment result code handed back to the app, until the waiting screen takes it. */
public final class ResultDispatcher {

    private static String sResult;

    private ResultDispatcher() {
    }

    public static synchronized void dispatch(String result) {
        sResult = result;
    }

    public static synchronized String getResult() {
        return sResult;
    }

    public static synchronized void clear() {
        sResult = null;
    }
}
