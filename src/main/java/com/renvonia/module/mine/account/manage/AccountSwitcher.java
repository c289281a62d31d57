/*
 * Keeps a cached list of remembered accounts, stored as one AccountSwitchState under the key
 * "AccountSwitchingCache", and drives switching between them. switchAccount picks a path from the
 * state code and the login's trusted flag. Untrusted logins first pass SecurityVerifier and then
 * resume in continueSwitch. State 1 may show a dialog asking whether to make the account common,
 * and every path ends in switchToAccount. switchToAccount saves the login through AccountService
 * and can register the device user, whose success callback marks the account current in the cache.
 * Each cache edit loads a fresh copy, changes it and writes the whole state back through
 * saveCache, so nothing persists without that final save.
 */
package com.renvonia.module.mine.account.manage;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.renvonia.common.base.page.DialogPage;
import com.renvonia.common.base.view.dialog.AgreementDialogs;
import com.renvonia.common.mis.ServiceLocator;
import com.renvonia.common.model.HttpResult;
import com.renvonia.common.router.Router;
import com.renvonia.module.account.AccountService;
import com.renvonia.module.base.AccountUtil;
import com.renvonia.module.base.cache.CacheDirs;
import com.renvonia.module.base.http.BaseHttpCallback;
import com.renvonia.module.base.page.dialog.CommonDialog;
import com.renvonia.module.base.page.toast.ToastUtils;
import com.renvonia.module.login.LoginData;
import com.renvonia.module.mine.account.manage.data.AccountApi;
import com.renvonia.module.mine.account.manage.data.model.AccountSwitchState;
import com.renvonia.module.mine.security.SecurityVerifier;
import com.syvilor.common.event.EventCenter;
import com.syvilor.common.event.message.EventMessage;
import com.syvilor.common.http.exception.HttpException;
import com.syvilor.common.http.request.HttpRequest;
import com.syvilor.common.util.StringUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AccountSwitcher implements AccountSwitch {

    /**
     * Cap on remembered accounts. saveAccount removes one entry per call when the list exceeds it,
     * so the cap holds only if the cached list was within it before the call.
     */
    private static final int MAX_ACCOUNT_COUNT = 8;

    /**
     * State 1 on a trusted login goes straight to the switch (type 0, device saved) when the
     * cached entry already has type 1, and otherwise asks via the dialog. State 2 on a trusted
     * login switches with type 1. Untrusted logins in either state go through verification first,
     * and any other state does nothing.
     */
    @Override
    public void switchAccount(Activity activity, String userId, String phone, int state, LoginData loginResultInfo) {
        if (state == 1) {
            if (loginResultInfo.userInfo.trusted) {
                // The common-account lookup uses the id inside the login result, not the userId
                // argument, which is passed on in the phone position of switchToAccount.
                if (!isCommonAccount(loginResultInfo.userInfo.userId)) {
                    askSetCommon(activity, userId, phone, loginResultInfo);
                } else {
                    switchToAccount(activity, userId, phone, 0, loginResultInfo, true);
                }
            } else {
                verifySecurityThen(activity, userId, state, loginResultInfo);
            }
        } else if (state == 2) {
            if (loginResultInfo.userInfo.trusted) {
                switchToAccount(activity, userId, phone, 1, loginResultInfo, true);
            } else {
                verifySecurityThen(activity, userId, state, loginResultInfo);
            }
        }
    }

    @Override
    public void openAccount(Context context, LoginData loginData, String userId, String phone, long timeInMillis, boolean makeSound, int state) {
        // The formatted name is used as the display name only when userId is empty.
        String maskCardNo = AccountUtil.formatName(loginData.userInfo.userName, userId);
        // Stores or refreshes the entry keyed by the login's user id. Its type is the given state,
        // its trusted flag comes from the login, userId becomes the login name, phone becomes the
        // credential, and the avatar is reset to "".
        saveAccount(context, loginData.userInfo.userId, state, userId, phone, "", maskCardNo, loginData.userInfo.trusted);
    }

    @Override
    public void saveDeviceUser(Context context, String userId, String forceUpdate) {
        AccountApi accountApi = new AccountApi();
        // isSuccess accepts every result, including null, so any response the base callback
        // delivers leads to markCurrent. The failure hooks are empty, so a failed request leaves
        // the cached current flag as it was.
        accountApi.saveDevice(userId, forceUpdate, new BaseHttpCallback<HttpResult>() {
            @Override
            protected boolean isSuccess(@Nullable HttpResult result) {
                return true;
            }

            @Override
            protected void onSuccess(@NonNull HttpResult result) {
                //标记当前帐号
                markCurrent(userId);
            }

            @Override
            public void onRequestFinished(boolean success) {

            }

            @Override
            public void onRequestFailed(@NonNull HttpRequest request, @NonNull HttpException error) {

            }

            @Override
            public void onRequestStart() {

            }
        });
    }

    /**
     * Overwrites the whole stored state in one write, so callers must pass the complete list they
     * loaded.
     */
    public void saveCache(AccountSwitchState state) {
        CacheDirs.cache.put("AccountSwitchingCache", state);
    }

    /**
     * Falls back to a new default state when nothing is cached, so callers never get null back.
     */
    public AccountSwitchState loadCache() {
        AccountSwitchState state = CacheDirs.cache.getObject("AccountSwitchingCache", AccountSwitchState.class);
        if (state == null) {
            state = new AccountSwitchState();
        }
        return state;
    }

    /**
     * Only the first entry with a matching accountId decides the result. An id absent from the
     * cache yields false.
     */
    public boolean isCurrentAccount(String userId) {
        AccountSwitchState accountSwitchState = loadCache();
        boolean isCurrent = false;
        for (int i = 0; i < accountSwitchState.accounts.size(); i++) {
            if (accountSwitchState.accounts.get(i).accountId.equals(userId)) {
                isCurrent = accountSwitchState.accounts.get(i).current;
                break;
            }
        }
        return isCurrent;
    }

    /**
     * Posts an empty event, saves the login through AccountService with -1L and true, optionally
     * registers the device user (which marks the account current on success), then routes to the
     * main tab's mine page and shows a toast. When saveUser is false, the current marker in the
     * cache is not updated by this call.
     */
    public void switchToAccount(Context context, String phone, String token, int state, LoginData loginData, boolean saveUser) {
        EventCenter.post(new EventMessage(""));
        ServiceLocator.get(AccountService.class).saveLoginInfo(context, loginData, phone, token, -1L, true, state);
        if (saveUser) saveDeviceUser(context, loginData.userInfo.userId, String.valueOf(true));
        Router.execute(context, "yylc://tab.ly/select?page=mainmine");
        ToastUtils.show("");
    }

    /**
     * Drops entries whose accountId matches, then saves even if nothing matched.
     */
    public void removeAccount(String accountId) {
        AccountSwitchState accountSwitchState = loadCache();
        for (int i = 0; i < accountSwitchState.accounts.size(); i++) {
            if (StringUtils.equals(accountSwitchState.accounts.get(i).accountId, accountId)) {
                accountSwitchState.accounts.remove(i);
            }
        }
        saveCache(accountSwitchState);
    }

    /**
     * The nickName value is written into the first matching entry's avatar field, the same field
     * AccountListAdapter passes to ImageLoader.
     */
    public void updateAccountName(String userId, String nickName) {
        AccountSwitchState accountSwitchState = loadCache();
        for (int i = 0; i < accountSwitchState.accounts.size(); i++) {
            if (!StringUtils.equals(userId, accountSwitchState.accounts.get(i).accountId)) {
                continue;
            } else {
                accountSwitchState.accounts.get(i).avatar = nickName;
                break;
            }
        }
        saveCache(accountSwitchState);
    }

    /**
     * An account counts as common when any cached entry with that id has type 1. The type comes
     * from the state passed to saveAccount, so confirming the dialog (state 1) produces it.
     */
    private boolean isCommonAccount(String userId) {
        boolean checkResult = false;
        AccountSwitchState accountSwitchState = loadCache();
        for (int i = 0; i < accountSwitchState.accounts.size(); i++) {
            if (StringUtils.equals(accountSwitchState.accounts.get(i).accountId, userId) && accountSwitchState.accounts.get(i).type == 1) {
                checkResult = true;
            }
        }
        return checkResult;
    }

    /**
     * All flags are cleared on the loaded copy first, so the inner check is true whenever a match
     * exists. The state is saved only when a matching entry is found. With no match, the cleared
     * flags are discarded and the cache keeps its previous current account.
     */
    private void markCurrent(String userId) {
        AccountSwitchState accountSwitchState = loadCache();
        for (AccountSwitchState.AccountEntry account : accountSwitchState.accounts) {
            account.current = false;
        }
        for (int i = 0; i < accountSwitchState.accounts.size(); i++) {
            if (accountSwitchState.accounts.get(i).accountId.equals(userId)) {
                if (!accountSwitchState.accounts.get(i).current) {
                    accountSwitchState.accounts.get(i).current = true;
                    saveCache(accountSwitchState);
                }
                break;
            }
        }
    }

    /**
     * Verification is keyed on the login result's user id. Only RESULT_OK continues; any other
     * code ends the switch without feedback here. The verifier's data string becomes the token for
     * the rest of the switch, and the userId argument travels in the phone field of
     * AccountChangeInfo.
     */
    private void verifySecurityThen(final Activity activity, final String userId, final int state, final LoginData loginData) {
        ServiceLocator.get(SecurityVerifier.class).verify(activity, loginData.userInfo.userId, new SecurityVerifier.SecurityVerifyCallback() {

            @Override
            public void onResult(Activity activity, int code, String data) {
                if (code == Activity.RESULT_OK) {
                    AccountChangeInfo accountChangeInfo = new AccountChangeInfo();
                    accountChangeInfo.changeState = state;
                    accountChangeInfo.phone = userId;
                    accountChangeInfo.loginResultInfo = loginData;
                    continueSwitch(activity, accountChangeInfo, data);
                }
            }
        });
    }

    /**
     * After verification, state 1 always shows the common-account dialog, without the
     * isCommonAccount check used for trusted logins. State 2 switches with type 1 but skips device
     * registration.
     */
    private void continueSwitch(Activity activity, AccountChangeInfo accountChangeInfo, String identity) {
        if (accountChangeInfo.changeState == 1) {
            askSetCommon(activity, accountChangeInfo.phone, identity, accountChangeInfo.loginResultInfo);
        } else if (accountChangeInfo.changeState == 2) {
            switchToAccount(activity, accountChangeInfo.phone, identity, 1, accountChangeInfo.loginResultInfo, false);
        }
    }

    /**
     * Both buttons perform the switch before deferring to the default dismiss decision. Cancel
     * switches with type 0 and no device save; confirm switches with type 1 and saves the device
     * user.
     */
    private void askSetCommon(final Activity activity, final String phone, final String token, final LoginData data) {
        AgreementDialogs.show((FragmentActivity) activity, "\u662f\u5426\u5c06\u8be5\u8d26\u53f7\u8bbe\u7f6e\u6210\u5e38\u7528\u8d26\u6237\uff1f", new CommonDialog.DialogButton[]{new CommonDialog.CancelButton() {
            @Override
            public boolean canDismiss(DialogPage page) {
                switchToAccount(activity, phone, token, 0, data, false);
                return super.canDismiss(page);
            }
        }, new CommonDialog.ConfirmButton() {
            @Override
            public boolean canDismiss(DialogPage page) {
                switchToAccount(activity, phone, token, 1, data, true);
                return super.canDismiss(page);
            }
        }});
    }

    private void saveAccount(Context context, String cardId, int chanelId, String userId, String phone, String nickName, String cardNo, boolean common) {
        AccountSwitchState.AccountEntry accountEntry = new AccountSwitchState.AccountEntry();
        if (StringUtils.isNotEmpty(userId)) {
            // Masks an 11-digit run by keeping the first three and last four digits, for example
            // "12345678901" becomes "123****8901". A string with no such run is shown unchanged.
            accountEntry.showName = userId.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        } else {
            // Without a userId the display name falls back to cardNo, or "" when that is empty
            // too.
            if (!StringUtils.isNotEmpty(cardNo)) {
                accountEntry.showName = "";
            } else {
                accountEntry.showName = cardNo;
            }
        }
        accountEntry.accountId = cardId;
        accountEntry.type = chanelId;
        accountEntry.lastLoginTime = System.currentTimeMillis();
        if (!StringUtils.isNotEmpty(userId)) {
            accountEntry.loginName = "";
        } else {
            accountEntry.loginName = userId;
        }
        if (!StringUtils.isNotEmpty(phone)) {
            accountEntry.credential = "";
        } else {
            accountEntry.credential = phone;
        }
        accountEntry.avatar = nickName;
        accountEntry.trusted = common;
        accountEntry.current = false;

        // Every entry matching the id gets its fields overwritten and its lastLoginTime refreshed.
        // Its addTime and current flag are kept, so an existing account keeps its place in the
        // list.
        boolean accountExisted = false;
        AccountSwitchState accountSwitchState = loadCache();
        for (int i = 0; i < accountSwitchState.accounts.size(); i++) {
            if (StringUtils.equals(accountSwitchState.accounts.get(i).accountId, accountEntry.accountId)) {
                accountSwitchState.accounts.get(i).avatar = accountEntry.avatar;
                accountSwitchState.accounts.get(i).loginName = accountEntry.loginName;
                accountSwitchState.accounts.get(i).showName = accountEntry.showName;
                accountSwitchState.accounts.get(i).type = accountEntry.type;
                accountSwitchState.accounts.get(i).credential = accountEntry.credential;
                accountSwitchState.accounts.get(i).trusted = accountEntry.trusted;
                accountSwitchState.accounts.get(i).lastLoginTime = System.currentTimeMillis();
                accountExisted = true;
            }
        }
        // Only brand-new entries get an addTime, which the sort and the eviction below depend on.
        if (!accountExisted) {
            accountEntry.addTime = System.currentTimeMillis();
            accountSwitchState.accounts.add(accountEntry);
        }
        // After sorting by addTime ascending, index 0 holds the earliest-added account. With 8
        // stored and a ninth added, the size becomes 9 and removing index 0 brings it back to 8.
        sortAccounts(accountSwitchState.accounts);
        if (accountSwitchState.accounts.size() > MAX_ACCOUNT_COUNT) {
            accountSwitchState.accounts.remove(0);
        }
        saveCache(accountSwitchState);
    }

    private void sortAccounts(List<AccountSwitchState.AccountEntry> list) {
        // Orders by addTime ascending. Collections.sort is stable, so entries with equal times
        // keep their existing order.
        Collections.sort(list, new Comparator<AccountSwitchState.AccountEntry>() {

            @Override
            public int compare(AccountSwitchState.AccountEntry first, AccountSwitchState.AccountEntry second) {
                if (first.addTime > second.addTime) {
                    return 1;
                } else if (first.addTime == second.addTime) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
    }
}
