/*
 * Holds one bind-card screen's shared state: the launch extras, the card data from
 * bankcard/bindInfo.do, and the fields each page fills in. Pages call load with a callback that
 * runs once the data is there, and a single request serves every caller that asks before it
 * returns. When the pages have set phone, code and token, submit posts everything to
 * bankcard/bind.do. Success sets boundData, while any failure reaches the page's SubmitCallback
 * with a non-null SubmitResult.
 */
package com.renvonia.module.bankcard.base;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvonia.module.bankcard.bind.data.model.SubmitResult;
import com.renvonia.module.base.AccountUtil;
import com.renvonia.module.base.AppContextHolder;
import com.renvonia.module.base.http.BaseHttpCallback;
import com.renvonia.module.base.http.HttpClient;
import com.renvonia.module.base.http.HttpConfig;
import com.syvilor.common.http.exception.HttpException;
import com.syvilor.common.http.request.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The bind context the pages of one bind-card screen share (kept by the host activity): what the
 * launch asked for (bizCode, source, productCode, cardType), the user's card data loaded from the
 * server and filled in by the pages, and the one submit of the bind.
 */
public class BaseCardViewModel extends ViewModel {

    /** Set true when the card is bound; the host closes with RESULT_OK. */
    public final MutableLiveData<Boolean> boundData = new MutableLiveData<>();

    /**
     * Shared by every page: load fills the server's fields, and the pages set mobile, verifyCode
     * and verifyToken before submit reads them all.
     */
    public final BindInfo info = new BindInfo();
    /**
     * Stays empty until load receives non-null extras, so the getters below return "" rather than
     * failing before then.
     */
    private Bundle extras = new Bundle();
    /**
     * Set only by a successful load and never reset, so the card data is fetched once per
     * ViewModel.
     */
    private boolean loaded;
    /**
     * Callbacks queued while the first load is in flight; they run in the order added and are then
     * cleared.
     */
    private final List<Runnable> waiting = new ArrayList<>();
    /**
     * Guards against a second bindInfo request while one is running.
     */
    private boolean requesting;

    public static class BindInfo {
        public String realName;
        public String bankAccount;
        public String showBankAccount;
        public List<String> userStatus;
        public String limitInfo;
        public String bankId;
        public String bankCode;
        public String bankName;
        public String mobile;
        public String verifyCode;
        public String verifyToken;
    }

    /**
     * Only failures come through here; success is reported through boundData instead.
     */
    public interface SubmitCallback {
        void onFailed(SubmitResult submitResult);
    }

    /** The server's card data of the user, as the bind pages start from it. */
    public static class BindInfoResult extends com.renvonia.common.model.HttpResult {
        public String realName;
        public String bankAccount;
        public String showBankAccount;
        public String bankCode;
        public String bankName;
        public List<String> userStatus;
        public String limitInfo;
    }

    /** Loads the card data once; then runs what waits for it (each page's first data). */
    public void load(Bundle launchExtras, Runnable then) {
        // A null bundle keeps the extras from an earlier call.
        if (launchExtras != null) extras = launchExtras;
        if (loaded) {
            then.run();
            return;
        }
        // Queued before the in-flight check, so a second page that calls load while the request
        // runs still gets its callback once the data arrives.
        waiting.add(then);
        if (requesting) return;
        requesting = true;
        HttpClient.getInstance().url(HttpConfig.BASE_URL + "bankcard/bindInfo.do").param("bizCode", getBizCode())
                .enqueue(new BaseHttpCallback<BindInfoResult>() {
                    @Override
                    protected void onSuccess(@NonNull BindInfoResult result) {
                        info.realName = result.realName;
                        info.bankAccount = result.bankAccount;
                        info.showBankAccount = result.showBankAccount;
                        info.bankCode = result.bankCode;
                        info.bankName = result.bankName;
                        info.userStatus = result.userStatus;
                        info.limitInfo = result.limitInfo;
                        loaded = true;
                        for (Runnable r : waiting) r.run();
                        waiting.clear();
                    }

                    @Override
                    public void onRequestFinished(boolean success) {
                        // Reset after a failure too, so the next load call sends a new request;
                        // callbacks queued before a failure stay queued and run with the next
                        // success.
                        requesting = false;
                    }
                });
    }

    public boolean isShowStepState() {
        // A null or empty status list means the step indicator is not shown.
        return info.userStatus != null && !info.userStatus.isEmpty();
    }

    /** Sends the card, phone and SMS code filled in on page {@code step}; success closes the screen. */
    public void submit(int step, final SubmitCallback callback) {
        // Every value comes from the shared info; the card number passes through
        // AccountUtil.encrypt, which sends "" while bankAccount is still null.
        HttpClient.getInstance().url(HttpConfig.BASE_URL + "bankcard/bind.do").param("step", String.valueOf(step))
                .param("bizCode", getBizCode()).param("realName", info.realName)
                .param("bankAccount", AccountUtil.encrypt(AppContextHolder.getContext(), info.bankAccount))
                .param("bankCode", info.bankCode).param("mobile", info.mobile).param("verifyCode", info.verifyCode)
                .param("verifyToken", info.verifyToken)
                .enqueue(new BaseHttpCallback<SubmitResult>() {
                    @Override
                    protected void onSuccess(@NonNull SubmitResult result) {
                        boundData.setValue(true);
                    }

                    @Override
                    protected void onResponseError(int errorCode, @NonNull HttpRequest request, @Nullable SubmitResult result) {
                        // Fills a missing message from the base result's error text, so the page
                        // can toast it.
                        if (result != null && result.message == null) result.message = result.getErrorMsg();
                        // A response without a body becomes an empty SubmitResult, so the callback
                        // never receives null.
                        callback.onFailed(result != null ? result : new SubmitResult());
                    }

                    @Override
                    public void onRequestFailed(@NonNull HttpRequest request, @NonNull HttpException error) {
                        // A transport failure carries no code or message, so pages fall back to
                        // their generic error.
                        callback.onFailed(new SubmitResult());
                    }
                });
    }

    public String getBizCode() {
        // Each getter defaults to "", so request parameters built from them are never null.
        return extras.getString("bizCode", "");
    }

    public String getSource() {
        return extras.getString("source", "");
    }

    public String getProductCode() {
        return extras.getString("productCode", "");
    }

    public String getCardType() {
        return extras.getString("cardType", "");
    }
}
