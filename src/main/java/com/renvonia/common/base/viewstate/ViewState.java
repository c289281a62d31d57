/*
 * Mutable holder built mainly through the static factories, which map an empty flag and a code
 * onto a type. getType lets the empty flag override type, so a state marked empty later reads as
 * EMPTY whatever type it was built with.
 */
package com.renvonia.common.base.viewstate;

/**
 * State of a page: loading, content, empty, error or network error. The code is an error code or
 * the icon resource of an empty/error layer; 0 with no empty flag means content.
 */
public class ViewState {
    public static final int LOADING = 1;
    public static final int CONTENT = 2;
    public static final int EMPTY = 3;
    public static final int ERROR = 4;
    public static final int NETWORK_ERROR = 5;

    public static final int CODE_DATA_ERROR = 8192;
    public static final int CODE_NETWORK_ERROR = 4096;

    public int type;
    public boolean empty;
    public int code;
    public String message;

    public ViewState(int type, int code, String message) {
        this.type = type;
        this.code = code;
        this.message = message;
        // The flag starts true only for EMPTY; fields stay public so the flag can be set later.
        this.empty = type == EMPTY;
    }

    /** The loading state a request shows while it runs. */
    public static ViewState create() {
        return new ViewState(LOADING, 0, null);
    }

    public static ViewState create(boolean empty, int code) {
        if (empty) {
            return new ViewState(EMPTY, code, null);
        }
        if (code == 0) {
            return content();
        }
        // Only CODE_NETWORK_ERROR maps to NETWORK_ERROR; any other non-zero code, such as
        // CODE_DATA_ERROR, gives ERROR. Empty is checked before the code, so create(true, 0) is
        // EMPTY.
        return new ViewState(code == CODE_NETWORK_ERROR ? NETWORK_ERROR : ERROR, code, null);
    }

    public static ViewState content() {
        return new ViewState(CONTENT, 0, null);
    }

    public static ViewState error() {
        return new ViewState(ERROR, CODE_DATA_ERROR, null);
    }

    /** The type, with the empty flag winning (PageViewModel sets it on a given state). */
    public int getType() {
        return empty ? EMPTY : type;
    }
}
