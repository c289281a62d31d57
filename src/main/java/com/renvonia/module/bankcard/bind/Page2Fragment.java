/*
 * Screen for the phone-verification step of card binding: it shows the card's bank, takes the
 * bank-reserved phone number and the SMS code, and drives Page2ViewModel. Typing in either input,
 * and the end of the send-code countdown, recompute which buttons are enabled. The send-code
 * button calls sendCode and the confirm button calls confirm. The view model's LiveData, in turn,
 * fills the bank info view and step indicator, locks the phone field once a code is sent, and
 * raises an error dialog whose buttons open a url or reset the inputs.
 */
package com.renvonia.module.bankcard.bind;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvonia.common.base.page.DialogPage;
import com.renvonia.common.base.view.BankInfoView;
import com.renvonia.common.base.view.GetVerificationCodeButton;
import com.renvonia.common.base.view.dialog.AgreementDialogs;
import com.renvonia.common.base.view.input.YYInputView;
import com.renvonia.common.mis.ServiceLocator;
import com.renvonia.common.router.Router;
import com.renvonia.module.bankcard.base.BaseBindCardFragment;
import com.renvonia.module.base.AccountUtil;
import com.renvonia.module.base.page.dialog.CommonDialog;
import com.renvonia.module.base.util.InputWatcher;
import com.renvonia.module.global.SecurityService;
import com.renvonia.module.mine.R;
import com.renvonia.module.mine.common.step.StepStateView;
import com.renvonia.module.mine.common.step.StepStateHelper;
import com.syvilor.common.ui.click.DebouncedClickListener;
import com.syvilor.common.ui.widget.ShapeButton;
import com.syvilor.common.util.PhoneUtils;
import com.syvilor.common.util.StringUtils;

import java.util.List;
import java.util.Map;

public class Page2Fragment extends BaseBindCardFragment<Page2ViewModel>
        implements GetVerificationCodeButton.OnGetCodeButtonClickListener {

    protected BankInfoView bankInfoView;
    protected ImageView phoneHintIcon;
    protected YYInputView phoneInput, code;
    protected GetVerificationCodeButton sendCodeButton;

    protected TextView noReceiveHint;

    protected ShapeButton confirmButton;

    protected StepStateView viewStateView;

    /**
     * Shared by both inputs, so any edit re-evaluates both buttons together.
     */
    private InputWatcher inputWatcher = new InputWatcher() {
        @Override
        public void onInputChanged(boolean empty) {
            updateButtonsState();
        }
    };

    private DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        public void onSingleClick(View v) {
            // The info dialog explains that the reserved number is the one given when the card was
            // opened, and that a missing, forgotten or disabled number must be updated through the
            // bank's customer service.
            if (v == phoneHintIcon) {
                AgreementDialogs.show(getActivity(), "手机号说明",
                        "银行预留的手机号码是办理该银行卡时所填写的手机号码。没有预留、手机号忘记或者已停用，请联系银行客服更新处理",
                        new CommonDialog.DialogButton[]{new CommonDialog.SimpleDialogButton("知道了")});
            } else if (v == confirmButton) {
                getViewModel().confirm(phoneInput.getTextValue(), code.getTextValue());
            } else if (v == noReceiveHint) {
                // The voice-code request is only sent when a code was sent and its
                // token is kept; otherwise the tap does nothing.
                if (StringUtils.isNotEmpty(getViewModel().getBindContext().info.verifyToken)) {
                    ServiceLocator.get(SecurityService.class).requestVoiceCode(
                            getActivity(),AccountUtil.getUserId(getContext()), getViewModel().getBindContext().info.verifyToken
                    );
                }
            }
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_card_page2;
    }

    @Override
    public void bindView(View view) {
        // Each cast assumes the matching id in activity_bind_card_page2 has that view type; a
        // mismatch fails here with a ClassCastException.
        bankInfoView = (BankInfoView) findViewById(R.id.view_bc_bankcard_info);
        phoneHintIcon = (ImageView) findViewById(R.id.iv_bc_phone_hint);
        phoneInput = (YYInputView) findViewById(R.id.input_bc_phone_number);
        code = (YYInputView) findViewById(R.id.input_bc_phone_code);
        sendCodeButton = (GetVerificationCodeButton) findViewById(R.id.btn_bc_send_code);
        noReceiveHint = (TextView) findViewById(R.id.uv_txt_no_receive_phone_code);
        confirmButton = (ShapeButton) findViewById(R.id.btn_bc_confirm);
        viewStateView = (StepStateView) findViewById(R.id.viewStepState);
    }

    @Override
    public void afterViewBind(View view, @Nullable Bundle savedInstanceState) {
        // The base class setup runs before listeners are attached.
        super.afterViewBind(view, savedInstanceState);
        bankInfoView.setBankInfoColor(getResources().getColor(R.color.color_01));
        code.addInputWatcher(inputWatcher);
        phoneInput.addInputWatcher(inputWatcher);
        phoneHintIcon.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
        noReceiveHint.setOnClickListener(clickListener);
        sendCodeButton.setOnGetCodeButtonClickListener(this);

        // The confirm label is always btn_ok on this page, whereas Page1ViewModel picks between
        // next and ok.
        confirmButton.setText(R.string.btn_ok);
    }

    /**
     * 视图层相关层的观察
     */
    @Override
    public void onViewModelObserver() {

        // The map must carry the keys bankIcon, bankName and showBankAccount; a null map leaves
        // the view unchanged.
        getViewModel().bankInfoData.observe(this, new Observer<Map<String, String>>() {
            @Override
            public void onChanged(@Nullable Map<String, String> stringObjectMap) {
                if (stringObjectMap != null) {
                    bankInfoView.setBankInfo(
                            stringObjectMap.get("bankIcon"),
                            stringObjectMap.get("bankName"),
                            stringObjectMap.get("showBankAccount")
                    );
                }
            }
        });

        getViewModel().stepStatusData.observe(this, new Observer<Map<String, Object>>() {
            @Override
            public void onChanged(@Nullable Map<String, Object> stringObjectMap) {
                if (stringObjectMap != null) {
                    // Unchecked casts: userStatus must be a List<String> and pageId a String, or
                    // this throws ClassCastException.
                    StepStateHelper.update(viewStateView, (List<String>) stringObjectMap.get("userStatus"), (String) stringObjectMap.get("pageId"));
                }
            }
        });

        getViewModel().codeSentData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean codeSent) {
                // Null or false is ignored. True locks the phone field so the number cannot change
                // after a code was sent, moves focus to the code field and starts the countdown.
                // The no-receive hint appears only if a verifyToken was kept.
                if (codeSent != null && codeSent) {
                    phoneInput.setLocked(true);
                    code.requestFocus();
                    sendCodeButton.startCountDown();
                    setHintVisible(noReceiveHint, getViewModel().getBindContext().info.verifyToken);
                }
            }
        });

        getViewModel().errorDialogData.observe(this, new Observer<Map<String, Object>>() {
            @Override
            public void onChanged(@Nullable Map<String, Object> values) {
                if (values != null) {
                    showErrorDialog((String) values.get("message"), (String) values.get("url"));
                }
            }
        });
    }

    /**
     * The countdown is not cancelled here, so the send button stays disabled until it runs out
     * even though the phone field is editable again.
     */
    public void resetInputs() {
        phoneInput.setLocked(false);
        code.setTextValue("");
        phoneInput.requestInputFocus();
    }

    private void updateButtonsState() {
        // Example: with a valid mobile number and 30 seconds left on the countdown,
        // getMillisUntilFinished is non-zero and the button stays disabled. onCountDownFinish then
        // recomputes it to enabled.
        sendCodeButton.setEnabled(PhoneUtils.isMobile(phoneInput.getTextValue())
                && sendCodeButton.getMillisUntilFinished() == 0);
        // Any non-empty code is accepted; no length check is done on it.
        if (PhoneUtils.isMobile(phoneInput.getTextValue()) && code.getTextValue().length() > 0) {
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setEnabled(false);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the countdown so it does not keep running after the fragment is destroyed.
        sendCodeButton.cancelCountDown();
        super.onDestroy();
    }

    @Override
    public void onCountDownFinish() {
        updateButtonsState();
    }

    /**
     * Sends whatever the phone field holds. The countdown starts only when the view model later
     * posts codeSentData true, not on the click itself.
     */
    @Override
    public void onClick(View v) {
        getViewModel().sendCode(phoneInput.getTextValue());
    }

    /**
     * The expand animation plays only when the view turns visible from another state; empty
     * content hides the view and clears any running animation.
     */
    public void setHintVisible(TextView view, String content) {
        if (StringUtils.isNotEmpty(content)) {
            if (view.getVisibility() != View.VISIBLE) {
                view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim
                        .anim_expand));
                view.setVisibility(View.VISIBLE);
            }
        } else {
            view.setVisibility(View.GONE);
            view.clearAnimation();
        }
    }

    /**
     * canDismiss serves as the click hook for both buttons. "Contact support" routes to the url,
     * which may be null if the map lacked it, and "Re-enter" resets the inputs. Both then leave
     * the dismiss decision to the base button.
     */
    void showErrorDialog(String errMsg, final String url) {
        AgreementDialogs.show(getActivity(), errMsg, new CommonDialog.DialogButton[]{
                new CommonDialog.SimpleDialogButton("联系客服"){
                    @Override
                    public boolean canDismiss(DialogPage dialog) {
                        Router.execute(getActivity(),url);
                        return super.canDismiss(dialog);
                    }
                },
                new CommonDialog.SimpleDialogButton("重新输入"){
                    @Override
                    public boolean canDismiss(DialogPage dialog) {
                        resetInputs();
                        return super.canDismiss(dialog);
                    }
                }
        });
    }
}
