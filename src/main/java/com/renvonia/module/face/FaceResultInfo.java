/*
 * Serializable, so a verification result can be put into an Intent extra or a Bundle between
 * pages.
 */
package com.renvonia.module.face;

import java.io.Serializable;

/**
 * Result of a face verification: its request id and the token that proves it (passed on to the
 * page that asked for it).
 */
public class FaceResultInfo implements Serializable {
    public String requestId;
    public String token;
}
