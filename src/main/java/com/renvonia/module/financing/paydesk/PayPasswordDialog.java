/*
 * Shows a numeric password dialog with the amount in its title. On confirm, the entry is
 * length-checked and then sent, together with every request field except url, to the url held in
 * the request. A successful answer goes to the callback, while server and network errors end in a
 * toast, and cancel goes straight to callback.onCancel. No state is kept between calls, so one
 * instance can show several dialogs.
 */
package com.renvonia.module.financing.paydesk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.renvonia.module.base.http.BaseHttpCallback;
import com.renvonia.module.base.http.HttpClient;
import com.renvonia.module.base.util.MapUtil;
import com.renvonia.module.financing.paydesk.data.model.PayPasswordResult;
import com.renvonia.module.financing.paydesk.view.password.PayPasswordCallback;
import com.syvilor.common.http.exception.HttpException;
import com.syvilor.common.http.request.HttpRequest;

import java.util.Map;

/**
 * Asks for the trade password of a payment and has the server check it: the request names its
 * url and the fields sent with the password (payPwd); the callback hears the answer.
 */
public class PayPasswordDialog {
    /**
     * A null hint uses a default hint, tip becomes the dialog message, and cancelable decides
     * whether the back key can close the dialog.
     */
    public void show(final FragmentActivity activity, final MapUtil request, String title, String amount, String tip,
                     boolean cancelable, String hint, final PayPasswordCallback callback) {
        final EditText input = new EditText(activity);
        // Digits only, masked as a password.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        input.setHint(hint == null ? "请输入6位交易密码" : hint);
        // For example, title "Pay" and amount "100.00" give the heading "Pay ￥100.00".
        new AlertDialog.Builder(activity).setTitle(title + " ￥" + amount).setMessage(tip).setView(input)
                .setCancelable(cancelable)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The text is read when the button is pressed; AlertDialog closes on this
                        // tap as usual, and check then works on its own.
                        check(activity, request, input.getText().toString(), callback);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callback.onCancel();
                    }
                }).show();
    }

    private void check(final FragmentActivity activity, MapUtil request, String password, final PayPasswordCallback callback) {
        // Exactly six characters are required; five digits, for example, show a toast and send
        // nothing.
        if (password.length() != 6) {
            Toast.makeText(activity, "请输入6位交易密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The request's url entry names the endpoint, and payPwd is added before the other fields.
        HttpRequest call = HttpClient.getInstance().url(request.getString("url")).param("payPwd", password);
        for (Map.Entry<String, Object> field : request.toMap().entrySet()) {
            // Every other entry is sent as text through String.valueOf, so numbers and booleans go
            // in their Java string form.
            if (!"url".equals(field.getKey())) call.param(field.getKey(), String.valueOf(field.getValue()));
        }
        // The request runs asynchronously; the three overrides handle success, a server error and
        // a network failure.
        call.enqueue(new BaseHttpCallback<PayPasswordResult>() {
            @Override
            protected void onSuccess(@NonNull PayPasswordResult result) {
                callback.onSuccess(result);
            }

            @Override
            protected void onResponseError(int errorCode, @NonNull HttpRequest request, @Nullable PayPasswordResult result) {
                // Shows the server's message when it is present, otherwise a generic failure text;
                // the callback is not called.
                String message = result == null ? null : result.getErrorMsg();
                Toast.makeText(activity, TextUtils.isEmpty(message) ? "交易密码校验失败" : message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRequestFailed(@NonNull HttpRequest request, @NonNull HttpException error) {
                // A network failure always shows the same fixed connection message.
                Toast.makeText(activity, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
