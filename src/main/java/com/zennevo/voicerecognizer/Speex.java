/*
 * Loads the speex native library, then calls open(4); a load failure is only printed, so open
 * still runs.
 */
package com.zennevo.voicerecognizer;

public class Speex {

    private void loadNativeLibrary() {
        try {
            System.loadLibrary("speex");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void initialize() {
        loadNativeLibrary();
        open(4);
    }

    public native int encode(short[] lin, int offset, byte[] encoded, int size);

    public native int open(int compression);

}
