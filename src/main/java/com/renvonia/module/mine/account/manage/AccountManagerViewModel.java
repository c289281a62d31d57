/*
 * Backs the account manager screen through LiveData fields that the screen observes and acts on.
 * onCreate loads the cached account list from AccountSwitcher. A tap on an account emits either a
 * relogin request or a password-login request whose listener switches accounts on success, and
 * falls back to the auth-failed event on failure. Delete calls the server first and only then
 * drops the local entry, while add checks the account limit before asking the screen to start a
 * login.
 */
package com.renvonia.module.mine.account.manage;

import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.renvonia.common.base.viewstate.ViewState;
import com.renvonia.common.model.HttpResult;
import com.renvonia.module.base.page.BizViewModel;
import com.renvonia.module.base.page.PageCallback2;
import com.renvonia.module.base.page.toast.ToastUtils;
import com.renvonia.module.base.util.MapUtil;
import com.renvonia.module.login.LoginData;
import com.renvonia.module.login.LoginListener;
import com.renvonia.module.mine.account.manage.data.AccountApi;
import com.renvonia.module.mine.account.manage.data.model.AccountSwitchState.AccountEntry;
import com.syvilor.common.util.StringUtils;

import java.util.List;

/**
 * Account manager: the accounts used on this device. A tap on another account signs in to it
 * (with the saved password, else through a relogin), delete forgets it on the server and here,
 * add starts a login of a new account (at most eight).
 */
public class AccountManagerViewModel extends BizViewModel {
    /**
     * Adding is refused once the list holds this many accounts.
     */
    private static final int MAX_ACCOUNT_COUNT = 8;

    /**
     * Filled once from the switcher's cache in onCreate; deletions are reported through
     * removedAccountData instead of by updating this list.
     */
    public final MutableLiveData<List<AccountEntry>> accountListData = new MutableLiveData<>();
    public final MutableLiveData<AccountEntry> removedAccountData = new MutableLiveData<>();
    /**
     * These three carry MapUtil parameter maps that the screen turns into login actions; this
     * class never starts a login itself.
     */
    public final MutableLiveData<MapUtil> authFailedData = new MutableLiveData<>();
    public final MutableLiveData<MapUtil> passwordLoginData = new MutableLiveData<>();
    public final MutableLiveData<MapUtil> reloginData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> addAccountData = new MutableLiveData<>();

    private final AccountSwitcher switcher = new AccountSwitcher();
    private final AccountApi api = new AccountApi();

    @Override
    public void onCreate() {
        // LiveData.setValue must run on the main thread, so onCreate is expected there.
        accountListData.setValue(switcher.loadCache().accounts);
    }

    public void onAccountClick(int position) {
        // position must index the loaded list; a null list or an index outside it throws.
        final AccountEntry account = accountListData.getValue().get(position);
        // Tapping the account that is already signed in does nothing.
        if (switcher.isCurrentAccount(account.accountId)) {
            return;
        }
        // isPassword records whether a credential is saved; this same map goes to reloginData, or
        // to authFailedData when the password login fails.
        final MapUtil params = new MapUtil().put("userId", account.accountId).put("phone", account.loginName)
                .put("isPassword", StringUtils.isNotEmpty(account.credential));
        // With no saved credential, the screen has to run a relogin.
        if (StringUtils.isEmpty(account.credential)) {
            reloginData.setValue(params);
            return;
        }
        // The listener travels inside the map; the screen passes the phone and password to the
        // password login, and this listener hears the outcome.
        passwordLoginData.setValue(new MapUtil().put("phone", account.loginName).put("password", account.credential)
                .put("listener", new LoginListener() {
                    @Override
                    public void onLoginSuccess(LoginData result) {
                        // Switches the device's current account using the fresh token and session,
                        // keeping the entry's type.
                        switcher.switchToAccount(getContext(), account.loginName, result.token, account.type, result, true);
                    }

                    @Override
                    public void onLoginFailed(String message) {
                        // A rejected saved password hands the screen the same parameters that a
                        // relogin uses.
                        authFailedData.setValue(params);
                    }
                }));
    }

    public void deleteAccount(final AccountEntry account) {
        // The local entry goes only after the server confirms, so a failed request leaves the list
        // and the cache untouched.
        api.deleteDevice(account.accountId, new PageCallback2<HttpResult>(getViewStateController()) {
            @Override
            protected void onSuccess(@NonNull HttpResult result) {
                switcher.removeAccount(account.accountId);
                removedAccountData.setValue(account);
            }

            @Override
            protected ViewState createViewState() {
                return ViewState.create();
            }

            @Override
            protected boolean isEmptyResult() {
                // A successful delete has no body to inspect, so it is never treated as empty.
                return false;
            }

            @Override
            protected boolean shouldShowToast() {
                return true;
            }
        });
    }

    public void onAddAccountClick() {
        // A null list is treated as having room; at eight or more accounts, a toast naming the
        // limit is shown instead.
        if (accountListData.getValue() != null && accountListData.getValue().size() >= MAX_ACCOUNT_COUNT) {
            ToastUtils.show("最多添加" + MAX_ACCOUNT_COUNT + "个账户");
            return;
        }
        // The screen observes this to start a new-account login.
        addAccountData.setValue(true);
    }
}
