/*
 * Wraps one AlertDialog per instance. Instance methods set its title, message and buttons and then
 * show it, while the static helpers build a fresh dialog each time. Buttons report either through
 * View.OnClickListener, which gets the pressed Button, or through DialogCallback, which gets
 * whether it was the positive button and its text.
 */
package com.zennevo.appkit.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Message dialogs with one, two or three buttons. The type (0 success, 1 error, 2 warning,
 * 3 info, as for ToastUtil) picks the icon.
 */
public class ConfirmDialog {

    private final Activity mActivity;
    /**
     * Created once, and a button set on a slot replaces the earlier one. Slots, title and icon
     * that a later call does not set stay as they were.
     */
    private final AlertDialog mDialog;

    public ConfirmDialog(Activity activity) {
        mActivity = activity;
        mDialog = new AlertDialog.Builder(activity).create();
    }

    public Dialog getDialog() {
        return mDialog;
    }

    /**
     * okRes is a string resource id, resolved through the activity.
     */
    public void showOkDialog(String title, String message, int okRes, View.OnClickListener listener) {
        showSingleButton(title, message, mActivity.getString(okRes), listener);
    }

    public void showSingleButton(String title, String message, String button, View.OnClickListener listener) {
        setText(title, message);
        setButton(DialogInterface.BUTTON_POSITIVE, button, listener);
        mDialog.show();
    }

    /** Two buttons given as resources; each answers the callback with its own text. */
    public void show(String title, String message, int okRes, int cancelRes, DialogCallback callback) {
        // Type 3 gives the info icon. The resolved texts are passed cancel first, then ok,
        // matching the other show's order.
        show(title, message, 3, mActivity.getString(cancelRes), mActivity.getString(okRes), callback);
    }

    public void show(String title, String message, int type, String cancelText, String okText, DialogCallback callback) {
        setText(title, message);
        mDialog.setIcon(iconOf(type));
        // The positive button reports confirm true and the negative reports false, each with its
        // own label.
        setButton(DialogInterface.BUTTON_POSITIVE, okText, callback, true);
        setButton(DialogInterface.BUTTON_NEGATIVE, cancelText, callback, false);
        mDialog.show();
    }

    /** Confirmation with no message: the title asks, the two buttons answer. */
    public void showConfirm(String title, int okRes, int cancelRes, DialogCallback callback) {
        show(title, null, okRes, cancelRes, callback);
    }

    public void showDialog(String title, String message, int okRes, View.OnClickListener okListener,
                           int cancelRes, View.OnClickListener cancelListener) {
        setText(title, message);
        setButton(DialogInterface.BUTTON_POSITIVE, mActivity.getString(okRes), okListener);
        setButton(DialogInterface.BUTTON_NEGATIVE, mActivity.getString(cancelRes), cancelListener);
        mDialog.show();
    }

    /** A notice with one button that only closes it. */
    public static Dialog show(Context context, int type, String message, String button) {
        AlertDialog dialog = new AlertDialog.Builder(context).setIcon(iconOf(type)).setMessage(message)
                .setPositiveButton(button, null).create();
        dialog.show();
        return dialog;
    }

    public static Dialog show(Activity activity, String title, String message, String leftText,
                              View.OnClickListener leftListener, String rightText,
                              View.OnClickListener rightListener, boolean cancelable) {
        // leftText goes to the negative slot and rightText to the positive slot, through
        // showTwoButtons.
        return showTwoButtons(activity, title, message, leftText, leftListener, rightText, rightListener, cancelable);
    }

    public static Dialog showTwoButtons(Activity activity, String title, String message,
                                        String first, View.OnClickListener firstListener,
                                        String second, View.OnClickListener secondListener, boolean cancelable) {
        ConfirmDialog d = new ConfirmDialog(activity);
        // With cancelable false, the back key does not close the dialog.
        d.mDialog.setCancelable(cancelable);
        d.setText(title, message);
        // The first button takes the negative slot and the second the positive; the platform
        // decides their order on screen.
        d.setButton(DialogInterface.BUTTON_NEGATIVE, first, firstListener);
        d.setButton(DialogInterface.BUTTON_POSITIVE, second, secondListener);
        d.mDialog.show();
        return d.mDialog;
    }

    public static Dialog showThreeButtons(Activity activity, String title, String message,
                                          String first, View.OnClickListener firstListener,
                                          String second, View.OnClickListener secondListener,
                                          String third, View.OnClickListener thirdListener, boolean cancelable) {
        ConfirmDialog d = new ConfirmDialog(activity);
        d.mDialog.setCancelable(cancelable);
        d.setText(title, message);
        d.setButton(DialogInterface.BUTTON_NEGATIVE, first, firstListener);
        // The negative, neutral and positive slots take the three buttons in order.
        d.setButton(DialogInterface.BUTTON_NEUTRAL, second, secondListener);
        d.setButton(DialogInterface.BUTTON_POSITIVE, third, thirdListener);
        d.mDialog.show();
        return d.mDialog;
    }

    /** A waiting dialog, not cancelable by touch outside; the caller shows and dismisses it. */
    public static Dialog create(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        // Only touches outside are blocked, so the back key can still cancel it; no message is
        // set.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private void setText(String title, String message) {
        // An empty or null title keeps whatever title was set before, while the message is always
        // replaced, so null clears it.
        if (title != null && title.length() > 0) {
            mDialog.setTitle(title);
        }
        mDialog.setMessage(message);
    }

    private void setButton(int which, String text, final View.OnClickListener listener) {
        mDialog.setButton(which, text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int w) {
                if (listener != null) {
                    // The listener gets the dialog's Button for the pressed slot, and AlertDialog
                    // dismisses itself after the click.
                    listener.onClick(mDialog.getButton(w));
                }
            }
        });
    }

    private void setButton(int which, final String text, final DialogCallback callback, final boolean confirm) {
        mDialog.setButton(which, text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int w) {
                if (callback != null) {
                    // text is the label given for this slot, captured when the button was set.
                    callback.onFinish(confirm, text);
                }
            }
        });
    }

    /**
     * Types 1 and 2 give the alert icon; 0, 3 and any other value give the info icon.
     */
    static int iconOf(int type) {
        return type == 1 || type == 2 ? android.R.drawable.ic_dialog_alert : android.R.drawable.ic_dialog_info;
    }
}
