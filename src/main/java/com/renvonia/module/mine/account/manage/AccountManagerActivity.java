/*
 * Shows the account management screen. It lists the accounts the view model publishes, toggles an
 * edit mode in which rows animate to reveal their right part, and forwards taps, deletions and the
 * add-account button to the view model. The view model answers through observable fields watched
 * in onViewModelObserver. These launch password login, re-login or new-account login through
 * LoginService and, on RESULT_OK, hand the result to AccountSwitch. The edit-mode helpers need the
 * adapter set by the first account list emission.
 */
package com.renvonia.module.mine.account.manage;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;
import com.renvonia.common.base.page.DialogPage;
import com.renvonia.common.base.view.dialog.AgreementDialogs;
import com.renvonia.common.mis.ServiceLocator;
import com.renvonia.module.base.page.BizActivity;
import com.renvonia.module.base.page.dialog.CommonDialog;
import com.renvonia.module.base.util.MapUtil;
import com.renvonia.module.login.LoginData;
import com.renvonia.module.login.LoginListener;
import com.renvonia.module.login.LoginService;
import com.renvonia.module.mine.R;
import com.renvonia.module.mine.account.manage.data.model.AccountSwitchState.AccountEntry;
import com.renvonia.module.mine.account.manage.view.AccountListAdapter;
import com.renvonia.module.mine.account.manage.view.AutoHeightListView;
import com.syvilor.common.ui.click.DebouncedClickListener;
import com.syvilor.common.util.json.JsonUtils;

import java.util.List;

public class AccountManagerActivity extends BizActivity<AccountManagerViewModel> {

    /**
     * Length in milliseconds of each slide and fade when edit mode changes.
     */
    private static final int ANIM_DURATION = 300;

    private LinearLayout addAccountView;
    private AutoHeightListView accountListView;
    private AccountListAdapter accountAdapter;

    private boolean editMode = false; //true:编辑状态;false:正常状态

    /**
     * The flag flips only after enterEditMode or exitEditMode runs, so inside them editMode still
     * holds the old mode.
     */
    private View.OnClickListener editClickListener = new DebouncedClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (editMode) {
                exitEditMode();
            } else {
                enterEditMode();
            }
            editMode = !editMode;
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Taps are ignored while editing, so tapping a row does not switch accounts during
            // deletion.
            if (!editMode) {
                getViewModel().onAccountClick(position);
            }
        }
    };

    /**
     * Deletion only asks the view model; the row leaves the list when removedAccountData reports
     * it.
     */
    private AccountListAdapter.OnAccountDeleteListener accountActionListener = new AccountListAdapter.OnAccountDeleteListener() {
        @Override
        public void onAccountDelete(AccountEntry account) {
            getViewModel().deleteAccount(account);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_manage;
    }

    @Override
    public void bindView(View contentView) {
        getTitleBar().setTitle("账户管理");
        // The right-hand text starts as the edit label and always uses editClickListener; the two
        // edit-mode methods swap only the label.
        getTitleBar().setRightText("编辑", editClickListener);

        accountListView = (AutoHeightListView) findViewById(R.id.listview_account_manage);
    }

    @Override
    public void afterViewBind(View contentView, Bundle savedInstanceState) {
        // A null divider removes the separator lines between rows.
        accountListView.setDivider(null);
        accountListView.setOnItemClickListener(itemClickListener);

        addAccountView = (LinearLayout) findViewById(R.id.view_add_account);
        addAccountView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                getViewModel().onAddAccountClick();
            }
        });
    }

    @Override
    public void onViewModelObserver() {
        getViewModel().accountListData.observe(this, new Observer<List<AccountEntry>>() {
            @Override
            public void onChanged(@Nullable List<AccountEntry> accounts) {
                if (accounts != null) {
                    // Each non-null list builds a fresh adapter, which drops any open swipe state;
                    // the swipe library's Single mode lets only one row be open at a time.
                    accountAdapter = new AccountListAdapter(getApplicationContext(), accounts, accountActionListener);
                    accountAdapter.setMode(Attributes.Mode.Single);
                    accountListView.setAdapter(accountAdapter);
                }
            }
        });

        getViewModel().removedAccountData.observe(this, new Observer<AccountEntry>() {
            @Override
            public void onChanged(@Nullable AccountEntry account) {
                if (account != null) {
                    // Requires accountAdapter from an earlier list emission. Open swipes are
                    // closed after the refresh so no other row stays revealed.
                    accountAdapter.removeAccount(account);
                    accountAdapter.notifyDataSetChanged();
                    accountAdapter.closeAllItems();
                }
            }
        });

        getViewModel().authFailedData.observe(this, new Observer<MapUtil>() {
            @Override
            public void onChanged(@Nullable final MapUtil map) {
                if (map != null) {
                    // The dialog asks the user to log in again; confirming starts a re-login with
                    // the userId, phone and isPassword from the map.
                    AgreementDialogs.show(getActivity(), "安全提示", "身份验证失败，请重新登录",
                            new CommonDialog.DialogButton[]{new CommonDialog.ConfirmButton() {
                        @Override
                        public boolean canDismiss(DialogPage page) {
                            ServiceLocator.get(LoginService.class).relogin(AccountManagerActivity.this,
                                    map.getString("userId"),
                                    map.getString("phone"),
                                    map.getBoolean("isPassword"),
                                    new LoginService.ResultCallback() {
                                        @Override
                                        public void onResult(Activity activity, int resultCode, Bundle bundle) {
                                            if (resultCode == Activity.RESULT_OK) {
                                                String password = bundle.getString("password");
                                                // The login result arrives as a JSON string in the
                                                // bundle and is parsed into LoginData. The phone
                                                // comes from the map, the password from the bundle,
                                                // and the switch is called with 1.
                                                LoginData loginResult = JsonUtils.parseObject(bundle.getString("loginResult"), LoginData.class);
                                                ServiceLocator.get(AccountSwitch.class).switchAccount(activity, map.getString("phone"), password, 1, loginResult);
                                            }
                                        }
                                    });
                            // Returns the button's default so the dialog closes as usual; the
                            // re-login has already been started by then.
                            return super.canDismiss(page);
                        }
                    }});
                }
            }
        });

        getViewModel().passwordLoginData.observe(this, new Observer<MapUtil>() {
            @Override
            public void onChanged(@Nullable MapUtil params) {
                if (params != null) {
                    // The map must hold a LoginListener under "listener", or the cast throws.
                    ServiceLocator.get(LoginService.class).login(AccountManagerActivity.this,
                            params.getString("phone"),
                            params.getString("password"),
                            (LoginListener) params.get("listener"));
                }
            }
        });

        getViewModel().reloginData.observe(this, new Observer<MapUtil>() {
            @Override
            public void onChanged(@Nullable final MapUtil map) {
                if (map != null) {
                    // Same re-login and switch as the auth-failure path, without a confirmation
                    // dialog first.
                    ServiceLocator.get(LoginService.class).relogin(AccountManagerActivity.this,
                            map.getString("userId"),
                            map.getString("phone"),
                            map.getBoolean("isPassword"),
                            new LoginService.ResultCallback() {
                                @Override
                                public void onResult(Activity activity, int resultCode, Bundle bundle) {
                                    if (resultCode == Activity.RESULT_OK) {
                                        String password = bundle.getString("password");
                                        LoginData loginResult = JsonUtils.parseObject(bundle.getString("loginResult"), LoginData.class);
                                        ServiceLocator.get(AccountSwitch.class).switchAccount(activity, map.getString("phone"), password, 1, loginResult);
                                    }
                                }
                            });
                }
            }
        });

        getViewModel().addAccountData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean confirmed) {
                // Only true starts the flow; null and false are ignored.
                if (confirmed != null && confirmed) {
                    ServiceLocator.get(LoginService.class).loginNewAccount(AccountManagerActivity.this, new LoginService.ResultCallback() {
                        @Override
                        public void onResult(Activity activity, int resultCode, Bundle bundle) {
                            if (resultCode == Activity.RESULT_OK) {
                                // Here the phone comes from the login result bundle, and the
                                // switch is called with 2 instead of 1.
                                String phone = bundle.getString("phone");
                                String password = bundle.getString("password");
                                LoginData loginResult = JsonUtils.parseObject(bundle.getString("loginResult"), LoginData.class);
                                ServiceLocator.get(AccountSwitch.class).switchAccount(activity, phone, password, 2, loginResult);
                            }
                        }
                    });
                }
            }
        });
    }

    private void exitEditMode() {
        // Relies on adapter row i being child i of the list, so every row must have a created
        // child view; getChildAt gives null past the last one.
        int childCount = accountAdapter.getCount();
        for (int i = 0; i < childCount; i++) {
            RelativeLayout item = (RelativeLayout) accountListView.getChildAt(i).findViewById(R.id.view_part);
            LinearLayout leftPart = (LinearLayout) item.findViewById(R.id.view_left_part);
            LinearLayout rightPart = (LinearLayout) item.findViewById(R.id.view_right_part);
            SwipeLayout swipeLayout = (SwipeLayout) accountListView.getChildAt(i).findViewById(R.id.account_switch_item);
            // The right part is disabled before it fades out so it cannot be tapped, and any
            // swiped-open row is closed.
            rightPart.setEnabled(false);
            swipeLayout.close();
            // The left part slides back from its shifted position to 0 while the right part fades
            // to GONE.
            slideOut(leftPart, ANIM_DURATION);
            fadeOut(rightPart, ANIM_DURATION);
        }
        // Leaving edit mode restores the edit label and the add-account row.
        getTitleBar().setRightText("编辑", editClickListener);
        addAccountView.setVisibility(View.VISIBLE);
    }

    private void enterEditMode() {
        int childCount = accountAdapter.getCount();
        for (int i = 0; i < childCount; i++) {
            RelativeLayout item = (RelativeLayout) accountListView.getChildAt(i).findViewById(R.id.view_part);
            LinearLayout leftPart = (LinearLayout) item.findViewById(R.id.view_left_part);
            LinearLayout rightPart = (LinearLayout) item.findViewById(R.id.view_right_part);
            // Enabled before fading in so the right part can be tapped once it is visible.
            rightPart.setEnabled(true);
            SwipeLayout swipeLayout = (SwipeLayout) accountListView.getChildAt(i).findViewById(R.id.account_switch_item);
            swipeLayout.close();
            // The left part moves right by the width of its first child. With a 40 px child it
            // ends drawn 40 px to the right, held there by fillAfter.
            slideIn(leftPart, ANIM_DURATION);
            fadeIn(rightPart, ANIM_DURATION);
        }
        // The label switches to the done text, and the add-account row is hidden while editing.
        getTitleBar().setRightText("完成", editClickListener);
        addAccountView.setVisibility(View.GONE);
    }

    private void fadeOut(final View view, int duration) {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(duration);
        // fillAfter keeps alpha at 0 until the listener sets GONE, so the view does not flash back
        // before it stops taking space.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }

    private void fadeIn(final View view, int duration) {
        // Made visible first, because a GONE view is not drawn and the fade would not show.
        view.setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(duration);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    private void slideOut(LinearLayout view, int duration) {
        // Starts at the first child's current width and ends at 0, the reverse of slideIn. An
        // unmeasured child gives width 0 and no movement.
        TranslateAnimation animation = new TranslateAnimation(
                view.getChildAt(0).getWidth(),
                0.0f,
                0.0f,
                0.0f
        );
        animation.setDuration(duration);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    private void slideIn(LinearLayout view, int duration) {
        // As with all view animations, this moves only the drawing, not the layout bounds or the
        // touch area.
        TranslateAnimation animation = new TranslateAnimation(
                0.0f,
                view.getChildAt(0).getWidth(),
                0.0f,
                0.0f
        );
        animation.setDuration(duration);
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

}
