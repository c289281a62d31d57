/*
 * Confirms a bank-card quick pay with the SMS code the user types. The caller builds the intent
 * with the static getIntent(...), which stores the order key, channel id and generate key as
 * extras. A debounced click on the confirm button reads the code, and confirm() posts it together
 * with those extras to quickPayConfirm.do. A paid answer sets RESULT_OK and finishes the page; the
 * pay desk's result listener then queries the pay result. Any error only shows a toast and leaves
 * the page open for another try.
 */
package com.renvonia.module.financing.paydesk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.renvonia.common.base.view.input.YYInputView;
import com.renvonia.module.base.http.BaseHttpCallback;
import com.renvonia.module.base.http.HttpClient;
import com.renvonia.module.base.http.HttpConfig;
import com.renvonia.module.base.page.BizActivity;
import com.renvonia.module.base.page.BizViewModel;
import com.renvonia.module.financing.R;
import com.renvonia.module.financing.paydesk.data.model.PayResult;
import com.syvilor.common.http.exception.HttpException;
import com.syvilor.common.http.request.HttpRequest;
import com.syvilor.common.ui.click.DebouncedClickListener;

/**
 * Bank card quick pay: the bank has sent an SMS code to the card's phone; the code entered here
 * confirms the payment, and the page closes with RESULT_OK once it is paid.
 */
public class QuickPayActivity extends BizActivity<BizViewModel> {
    private YYInputView codeInput;
    private View confirmButton;

    /**
     * Static factory that bundles the keys confirm() later reads back from the launch intent. It
     * overloads Activity.getIntent() by signature only and does not replace it.
     */
    public static Intent getIntent(Context context, String source, String orderKey, String channelApiId, String generateKey) {
        return new Intent(context, QuickPayActivity.class).putExtra("source", source).putExtra("orderKey", orderKey)
                .putExtra("channelApiId", channelApiId).putExtra("generateKey", generateKey);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_renvonia_quick_pay;
    }

    @Override
    public void bindView(View contentView) {
        codeInput = findViewById(R.id.input_quick_pay_code);
        confirmButton = findViewById(R.id.btn_quick_pay_confirm);
    }

    @Override
    public void afterViewBind(View contentView, Bundle savedInstanceState) {
        setTitle("银行卡支付");
        // Each onSingleClick reads the input's current text, so the code sent is the one typed at
        // the moment of the tap.
        confirmButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                confirm(codeInput.getTextValue());
            }
        });
    }

    @Override
    public void onViewModelObserver() {
    }

    private void confirm(String code) {
        // Only the empty string is stopped here, with a prompt and no request; any other text,
        // spaces included, is sent as is.
        if (code.isEmpty()) {
            showToast("请输入短信验证码");
            return;
        }
        // The no-argument getIntent() is Activity's launch intent, holding the extras the static
        // factory put in.
        Intent intent = getIntent();
        HttpClient.getInstance().url(HttpConfig.BASE_URL + "paydesk/quickPayConfirm.do")
                .param("orderKey", intent.getStringExtra("orderKey")).param("channelApiId", intent.getStringExtra("channelApiId"))
                .param("generateKey", intent.getStringExtra("generateKey")).param("smsCode", code)
                .enqueue(new BaseHttpCallback<PayResult>() {
                    @Override
                    public void onRequestStart() {
                        // Pairs with hideLoading in onRequestFinished, which ends the request on
                        // both success and failure.
                        showLoading();
                    }

                    @Override
                    protected void onSuccess(@NonNull PayResult result) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void onResponseError(int errorCode, @NonNull HttpRequest request, @Nullable PayResult result) {
                        // A server error with a parsed body shows that body's message; without a
                        // body a fixed pay-failed text is shown.
                        showToast(result == null ? "支付失败" : result.getErrorMsg());
                    }

                    @Override
                    public void onRequestFailed(@NonNull HttpRequest request, @NonNull HttpException error) {
                        // A transport failure gets the shared connection hint resource instead of
                        // a server message.
                        showToast(R.string.http_connect_fail_hint);
                    }

                    @Override
                    public void onRequestFinished(boolean success) {
                        hideLoading();
                    }
                });
    }
}
