/*
 * Dialog whose button sends the trimmed code to its view model's exchange, then reacts to two
 * LiveData: toastMessage is shown as a toast, and a non-null exchangeResult shows a success toast,
 * closes the dialog and calls the listener. Cancel only dismisses. The listener is optional and
 * set through a chainable setter.
 */
package com.renvonia.module.financing.coupon;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.renvonia.module.base.page.BizDialogFragment;
import com.renvonia.module.base.page.toast.ToastUtils;
import com.renvonia.module.financing.R;
import com.renvonia.module.financing.coupon.data.model.CouponExchangeResult;

/**
 * The exchange-code dialog: the code typed is exchanged for a coupon; a success closes the dialog
 * and tells the listener, a failure shows its message.
 */
public class CouponExchangeDialog extends BizDialogFragment<CouponExchangeViewModel> {
    private EditText codeInput;
    /**
     * May stay null; the success path checks it.
     */
    private OnExchangeListener listener;

    public interface OnExchangeListener {
        void onExchanged();
    }

    public CouponExchangeDialog setOnExchangeListener(OnExchangeListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_coupon_exchange;
    }

    @Override
    public void bindView(View rootView) {
        codeInput = rootView.findViewById(R.id.edit_coupon_exchange_code);
    }

    @Override
    public void afterViewBind(View rootView, Bundle savedInstanceState) {
        rootView.findViewById(R.id.btn_coupon_exchange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is trimmed, so " ab12 " is sent as "ab12"; an empty code is still sent.
                getViewModel().exchange(codeInput.getText().toString().trim());
            }
        });
        rootView.findViewById(R.id.btn_coupon_exchange_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onViewModelObserver() {
        getViewModel().toastMessage.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String message) {
                ToastUtils.show(message);
            }
        });
        getViewModel().exchangeResult.observe(this, new Observer<CouponExchangeResult>() {
            @Override
            public void onChanged(@Nullable CouponExchangeResult result) {
                // A null result is ignored, so only a real answer closes the dialog.
                if (result == null) return;
                ToastUtils.show("兑换成功");
                // dismiss is called before the listener runs.
                dismiss();
                if (listener != null) {
                    listener.onExchanged();
                }
            }
        });
    }
}
