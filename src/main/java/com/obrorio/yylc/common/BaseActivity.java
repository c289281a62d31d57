/*
 * Screens extend this class and, in their onCreate after super, call setContentLayout; it wraps
 * their layout in a shared frame and sets the fields that the title, layer and message methods
 * use. Those methods do nothing until then. onCreate first copies the intent's String extras into
 * extraParams. If a screen's requiresLogin hook asks for it, onCreate then starts the login screen
 * and calls finish, but still returns normally. The loading and no-data layers exclude each other,
 * since showing one hides the other. Many methods are other names that forward unchanged to one
 * implementation.
 */
package com.obrorio.yylc.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.jsondata.global.ExtraParamsInfo;
import com.obrorio.yylc.busi.security.AccountSecurity;
import com.obrorio.yylc.busi.user.UserInfoManager;
import com.obrorio.yylc.utility.AppUtils;

/**
 * Base of most screens: a title bar over the content, a loading layer and a no-data layer over
 * it, a modal progress dialog, toasts, a login gate, close broadcasts and the intent's extras
 * as {@link ExtraParamsInfo}.
 */
public class BaseActivity extends FragmentActivity {
    /**
     * Both context and activity are set to this in onCreate, so subclasses and anonymous classes
     * can reach the screen without an outer-class reference.
     */
    protected Context context;
    protected Activity activity;
    /** The string extras the screen was started with. */
    protected ExtraParamsInfo extraParams = new ExtraParamsInfo();
    /**
     * Null until setContentLayout runs; every title setter checks for that and does nothing before
     * it.
     */
    protected TitleBarView titleBar;
    private FrameLayout contentFrame;
    private View loadingLayer;
    private View noDataLayer;
    /**
     * Created on the first showLoading(boolean) and reused after that; hideLoading allows for it
     * still being null.
     */
    private ProgressDialog progressDialog;
    /**
     * Each receiver is held only while it is registered, so the unregister methods know whether
     * there is anything to remove.
     */
    private BroadcastReceiver finishReceiver;
    private BroadcastReceiver actionReceiver;

    /** An intent for the screen carrying each parameter as a string extra. */
    public static Intent buildIntent(Context context, Class<?> cls, ExtraParamsInfo params) {
        // Only String values are carried, and parseExtraParams on the started screen reads only
        // String extras back, so every pair survives the round trip.
        Intent intent = new Intent(context, cls);
        // A null params or a null map gives an intent with no extras.
        if (params != null && params.params != null) {
            for (java.util.Map.Entry<String, String> entry : params.params.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        // Starting an activity from a context that is not an Activity, such as the application,
        // requires FLAG_ACTIVITY_NEW_TASK. From an Activity, the new screen joins the caller's
        // task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * This and buildActivityIntent are other names that forward to buildIntent unchanged.
     */
    public static Intent createIntent(Context context, Class<?> cls, ExtraParamsInfo params) {
        return buildIntent(context, cls, params);
    }

    public static Intent buildActivityIntent(Context context, Class<?> cls, ExtraParamsInfo params) {
        return buildIntent(context, cls, params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These are set before any hook runs, so hook overrides can already use context and
        // activity.
        context = this;
        activity = this;
        // Extras are parsed before the login hook runs, so requiresLogin overrides may read
        // extraParams.
        if (usesExtraParams()) {
            parseExtraParams();
        }
        // The screen is finished here, but onCreate still returns normally. Code after
        // super.onCreate must therefore check isFinishing, as BaseActivity2 does.
        if (requiresLogin() && !AppUtils.isLoggedIn(this)) {
            AccountSecurity.startLogin(this);
            finish();
        }
    }

    /** Reads the intent's string extras into extraParams; false when there are none. */
    protected boolean parseExtraParams() {
        // Each call makes a fresh instance, so re-parsing (for example through initParams) never
        // keeps pairs from an earlier parse.
        extraParams = new ExtraParamsInfo();
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                // Extras that are not Strings, such as ints or parcelables, are skipped.
                Object value = extras.get(key);
                if (value instanceof String) {
                    extraParams.addParam(key, (String) value);
                }
            }
        }
        return !extraParams.isAllEmpty();
    }

    /**
     * Same as parseExtraParams, under another name.
     */
    protected boolean initParams() {
        return parseExtraParams();
    }

    // ---- hooks ----

    /** A screen for logged-in users only sends others to the login screen. */
    protected boolean requiresLogin() {
        // With the default false, onCreate skips the login check.
        return false;
    }

    protected boolean isUpdateRequired() {
        return false;
    }

    /**
     * Returning false leaves extraParams as the empty instance from its field initializer.
     */
    protected boolean usesExtraParams() {
        return true;
    }

    protected boolean needsRefresh() {
        return false;
    }

    /**
     * BaseActivity2 overrides this and checks it right after super.onCreate.
     */
    protected boolean isParamsValid() {
        return true;
    }

    /**
     * Read in setContentLayout. False hides the bar with GONE, so the content takes its space.
     */
    protected boolean hasTitleBar() {
        return true;
    }

    /** Whether the title bar's left part is a back button. */
    protected boolean isHomeAsUpEnabled() {
        // Read in setContentLayout. False makes the left part INVISIBLE, which keeps its space so
        // the title does not shift.
        return true;
    }

    // ---- content and title bar ----

    /** Puts the layout under the title bar, with the loading and no-data layers over it. */
    public void setContentLayout(int layoutRes) {
        // Inflated without a parent; setContentView gives the root its window layout params.
        View root = LayoutInflater.from(this).inflate(R.layout.core_base_frame, null);
        titleBar = (TitleBarView) root.findViewById(R.id.core_title_bar);
        contentFrame = (FrameLayout) root.findViewById(R.id.core_content_frame);
        loadingLayer = root.findViewById(R.id.core_loading_layer);
        noDataLayer = root.findViewById(R.id.core_no_data_layer);
        // attachToRoot false still applies contentFrame's LayoutParams from the XML, but leaves
        // the view unattached so the next line can choose its index.
        View content = LayoutInflater.from(this).inflate(layoutRes, contentFrame, false);
        // Index 0 puts the content first among the frame's children, so any later children are
        // drawn over it.
        contentFrame.addView(content, 0);
        titleBar.setVisibility(hasTitleBar() ? View.VISIBLE : View.GONE);
        if (isHomeAsUpEnabled()) {
            // BackClickListener goes through onBackPressed, so a screen's own Back handling also
            // applies to this button.
            titleBar.setLeftClickListener(new BackClickListener(this));
        } else {
            titleBar.setLeftVisibility(View.INVISIBLE);
        }
        // Every call builds a new frame and replaces the fields, so calling it twice drops the old
        // layers and any title text set before.
        setContentView(root);
    }

    /** Puts the view under the title bar, as setContentLayout does with a layout. */
    public void setBodyView(View view) {
        // The body frame itself goes through setContentLayout, and the view is then added to its
        // core_body container.
        setContentLayout(R.layout.core_body_frame);
        ((FrameLayout) findViewById(R.id.core_body)).addView(view);
    }

    public TitleBarView getTitleBar() {
        return titleBar;
    }

    public void setTitleText(String title) {
        if (titleBar != null) {
            titleBar.setTitleText(title);
        }
    }

    /**
     * setHeaderTitle, setNavigationTitle and setPageTitle are other names for setTitleText.
     */
    public void setHeaderTitle(String title) {
        setTitleText(title);
    }

    public void setNavigationTitle(String title) {
        setTitleText(title);
    }

    /**
     * Replaces the BackClickListener that setContentLayout put on the left part.
     */
    public void setBackListener(View.OnClickListener listener) {
        setLeftClickListener(listener);
    }

    public void setPageTitle(String title) {
        setTitleText(title);
    }

    public void setRightText(String text) {
        if (titleBar != null) {
            titleBar.setRightText(text);
        }
    }

    public void setRightButtonText(String text) {
        setRightText(text);
    }

    public void setTitleRightText(String text) {
        setRightText(text);
    }

    public void setLeftText(String text) {
        if (titleBar != null) {
            titleBar.setLeftText(text);
        }
    }

    public void setLeftButtonText(String text) {
        setLeftText(text);
    }

    public void setBackText(String text) {
        setLeftText(text);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        if (titleBar != null) {
            titleBar.setRightClickListener(listener);
        }
    }

    /** A word (string resource) on the right of the title bar. */
    public void setRightButton(int textRes, View.OnClickListener listener) {
        // getString throws if textRes is not a string resource.
        setRightText(getString(textRes));
        setRightClickListener(listener);
    }

    public void setRightButtonListener(View.OnClickListener listener) {
        setRightClickListener(listener);
    }

    public void setTitleRightListener(View.OnClickListener listener) {
        setRightClickListener(listener);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        if (titleBar != null) {
            titleBar.setLeftClickListener(listener);
        }
    }

    public void setTitleRightVisibility(int visibility) {
        if (titleBar != null) {
            titleBar.setRightVisibility(visibility);
        }
    }

    public void setRightButtonVisibility(int visibility) {
        setTitleRightVisibility(visibility);
    }

    public void setBackVisibility(int visibility) {
        if (titleBar != null) {
            titleBar.setLeftVisibility(visibility);
        }
    }

    /** 0: the right part shows a view of its own without padding; otherwise padded text. */
    public void setRightStyle(int style) {
        if (titleBar != null) {
            // Any non-zero style gives 12 dp on both sides, converted to pixels by
            // AccountSecurity.dpToPx; vertical padding is always 0.
            int padding = style == 0 ? 0 : AccountSecurity.dpToPx(this, 12);
            titleBar.getRightView().setPadding(padding, 0, padding, 0);
        }
    }

    // ---- loading, no data, messages ----

    /** Shows the modal progress dialog; cancelable lets Back close it. hideLoading ends it. */
    public void showLoading(boolean cancelable) {
        // One dialog per screen, reused across calls.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        // The message is reset on every call because bindResultCallbackLoading replaces it after
        // showing.
        progressDialog.setMessage(getString(R.string.core_loading));
        progressDialog.setCancelable(cancelable);
        // No dialog opens on a finishing screen. A dialog that is already up stays up; only its
        // message and cancelable flag change.
        if (!isFinishing() && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /** Ends the progress dialog. */
    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** The progress dialog with the message; cancelable lets Back close it. */
    public void bindResultCallbackLoading(boolean cancelable, String message) {
        // After showLoading, progressDialog is never null; the custom message then replaces the
        // default one.
        showLoading(cancelable);
        progressDialog.setMessage(message);
    }

    public void showProgressDialog(boolean cancelable) {
        showLoading(cancelable);
    }

    public void showLoadingDialog(boolean cancelable) {
        showLoading(cancelable);
    }

    public void showProgress(boolean cancelable) {
        showLoading(cancelable);
    }

    /** Shows (View.VISIBLE) or hides the loading layer over the content. */
    public void showLoading(int visibility) {
        // -1 selects the default core_loading tip in showLoading(int, int).
        showLoading(visibility, -1);
    }

    /** The loading layer with a tip (a string resource; -1 for the default tip). */
    public void showLoading(int visibility, int tipRes) {
        // Before setContentLayout there are no layers, so the call does nothing.
        if (loadingLayer == null) {
            return;
        }
        ((TextView) loadingLayer.findViewById(R.id.core_loading_text))
                .setText(tipRes == -1 ? R.string.core_loading : tipRes);
        loadingLayer.setVisibility(visibility);
        // Only showing hides the no-data layer; hiding the loading layer leaves the no-data layer
        // as it was.
        if (visibility == View.VISIBLE) {
            noDataLayer.setVisibility(View.GONE);
        }
    }

    public void setLoadingVisibility(int visibility) {
        showLoading(visibility, -1);
    }

    public void showLoadingView(int visibility, int tipRes) {
        showLoading(visibility, tipRes);
    }

    public void showLoadingState(int visibility, int tipRes) {
        showLoading(visibility, tipRes);
    }

    public void showLoadingState(int visibility) {
        showLoading(visibility, -1);
    }

    public void setLoadState(int visibility, int tipRes) {
        showLoading(visibility, tipRes);
    }

    public void setLoadingState(int visibility, int tipRes) {
        showLoading(visibility, tipRes);
    }

    public void showRequestState(int visibility, int tipRes) {
        showLoading(visibility, tipRes);
    }

    public void showRequestState(int visibility) {
        showLoading(visibility, -1);
    }

    /**
     * In this name and the two after it, the boolean has no effect, so each behaves like
     * showLoading(visibility).
     */
    public void showLoadingView(int visibility, boolean unused) {
        showLoading(visibility, -1);
    }

    public void showLoadingPage(int visibility, boolean unused) {
        showLoading(visibility, -1);
    }

    public void showProgress(int visibility, boolean unused) {
        showLoading(visibility, -1);
    }

    /** Shows (View.VISIBLE) or hides the no-data layer; showing it ends the loading layer. */
    public void showNoDataView(int visibility) {
        if (noDataLayer == null) {
            return;
        }
        ((TextView) noDataLayer.findViewById(R.id.core_no_data_text)).setText(R.string.core_no_data);
        // Clears any retry listener that an earlier showReload set, so a plain no-data layer does
        // nothing on click.
        noDataLayer.setOnClickListener(null);
        noDataLayer.setVisibility(visibility);
        // Showing either layer hides the other, so after a VISIBLE call the two are never shown
        // together.
        if (visibility == View.VISIBLE) {
            loadingLayer.setVisibility(View.GONE);
        }
    }

    public void setNoDataVisibility(int visibility) {
        showNoDataView(visibility);
    }

    public void showEmptyView(boolean show) {
        showNoDataView(show ? View.VISIBLE : View.GONE);
    }

    /** Shows or hides the load-failed layer; a click on it runs the listener (a retry). */
    public void showReload(boolean show, View.OnClickListener retryListener) {
        // showNoDataView resets the text and listener first; the failed text and retry listener
        // are set after it, so they are what remains.
        showNoDataView(show ? View.VISIBLE : View.GONE);
        if (show) {
            ((TextView) noDataLayer.findViewById(R.id.core_no_data_text)).setText(R.string.core_load_failed);
            noDataLayer.setOnClickListener(retryListener);
        }
    }

    public void showToast(String message) {
        AppUtils.showToast(this, 1, message);
    }

    /** A toast; an error one stays longer. */
    public void showToast(String message, boolean error) {
        AppUtils.showToast(this, error ? 3 : 1, message);
    }

    /** A message with one "知道了" button, which runs the listener (may be null). */
    public void showTipDialog(String message, View.OnClickListener listener, boolean cancelable) {
        com.zennevo.appkit.dialog.ConfirmDialog dialog = new com.zennevo.appkit.dialog.ConfirmDialog(this);
        dialog.showSingleButton("", message, "知道了", listener);
        // The cancelable flag is set on the inner dialog after showSingleButton, so it applies to
        // the dialog already built.
        dialog.getDialog().setCancelable(cancelable);
    }

    public void showToastRes(int resId) {
        showToast(getString(resId), true);
    }

    public void showMessage(String message, boolean error) {
        showToast(message, error);
    }

    /** A question with OK and cancel; OK runs the listener. */
    public void showConfirmDialog(String message, android.content.DialogInterface.OnClickListener okListener, boolean cancelable) {
        // The negative button's null listener only closes the dialog.
        new android.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton("确定", okListener)
                .setNegativeButton("取消", null).setCancelable(cancelable).show();
    }

    public void showErrorMessage(String message, boolean error) {
        showToast(message, error);
    }

    // ---- the register screens' text and dialog forms ----

    /** The progress dialog with a text; the flag tells whether Back closes it. */
    public void showLoadingDialog(boolean cancelable, String text) {
        bindResultCallbackLoading(cancelable, text);
    }

    public void showProgressDialogWithText(boolean cancelable, String text) {
        bindResultCallbackLoading(cancelable, text);
    }

    public void showToast(int textRes) {
        showToast(getString(textRes));
    }

    public void showTip(int textRes) {
        showToast(getString(textRes));
    }

    public void showMessage(int textRes) {
        showToast(getString(textRes));
    }

    /** A message with one button. */
    public void showMessageDialog(int textRes) {
        new android.app.AlertDialog.Builder(this).setMessage(textRes).setPositiveButton("确定", null).show();
    }

    public void showMessageDialog(String message) {
        new android.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton("确定", null).show();
    }

    public void showErrorDialog(int textRes) {
        showMessageDialog(textRes);
    }

    public void showAlertDialog(String message, android.content.DialogInterface.OnClickListener listener, boolean cancelable) {
        new android.app.AlertDialog.Builder(this).setMessage(message).setCancelable(cancelable)
                .setPositiveButton("确定", listener).show();
    }

    public void setLeftButtonListener(View.OnClickListener listener) {
        setLeftClickListener(listener);
    }

    /** The loading layer; the colour is its background. */
    public void showLoadingWithColor(int visibility, int color) {
        // The colour stays on the layer after this call, and later showLoading calls keep it.
        showLoading(visibility);
        if (loadingLayer != null) {
            loadingLayer.setBackgroundColor(color);
        }
    }

    /** A question: the listener runs on 确定, 取消 only closes the dialog. */
    public void showConfirmDialog(int textRes, android.content.DialogInterface.OnClickListener listener) {
        new android.app.AlertDialog.Builder(this).setMessage(textRes).setNegativeButton("取消", null)
                .setPositiveButton("确定", listener).show();
    }

    /**
     * Reloads the logged-in user's profile, and the account state this screen reads under its class name, into the cache;
     * onAccountInfoRefreshed follows when the account state is back.
     */
    public void refreshUserInfo(int type, boolean fromWeb) {
        // Only the account refresh gets a callback, so onAccountInfoRefreshed marks that request's
        // completion, not the profile's.
        UserInfoManager.refreshUserInfo(this);
        UserInfoManager.refreshAccountInfo(this, getClass().getSimpleName(), new Runnable() {
            public void run() {
                onAccountInfoRefreshed();
            }
        });
    }

    /** The account state refreshUserInfo asked for is in the cache. */
    protected void onAccountInfoRefreshed() {
    }

    // ---- close broadcasts ----

    /** Closes this screen when one of the actions is broadcast. */
    public void registerFinishReceiver(String... actions) {
        // Unregistering first lets this be called again with other actions without leaving the old
        // receiver registered, where it would still close the screen.
        unregisterFinishReceiver();
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        // FinishReceiver closes the screen on any broadcast its filter lets through, whatever the
        // action.
        finishReceiver = new FinishReceiver(this);
        registerReceiver(finishReceiver, filter);
    }

    public void unregisterFinishReceiver() {
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
            // Set to null so a second call, or onDestroy after an explicit call, does not
            // unregister twice; unregistering twice throws IllegalArgumentException.
            finishReceiver = null;
        }
    }

    /**
     * Hands the actions, while they are registered, to onActionReceived; there an
     * "action_finish..." action closes the screen.
     */
    public void registerActions(String[] actions) {
        // Unregistering first keeps at most one action receiver registered.
        unregisterActions();
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        actionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onActionReceived(context, intent);
            }
        };
        registerReceiver(actionReceiver, filter);
    }

    public void unregisterActions() {
        if (actionReceiver != null) {
            unregisterReceiver(actionReceiver);
            // Set to null so a later call does not unregister the same receiver twice.
            actionReceiver = null;
        }
    }

    protected void onActionReceived(Context context, Intent intent) {
        // A prefix match: for example, both "action_finish" and "action_finish_all" close the
        // screen. Other actions are ignored unless a subclass overrides this.
        if (intent.getAction() != null && intent.getAction().startsWith("action_finish")) {
            finish();
        }
    }

    /** The android:onClick handler of the screen's layouts; screens override it. */
    public void onViewClick(View view) {
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the window goes away, so it does not outlive the screen.
        hideLoading();
        unregisterFinishReceiver();
        super.onDestroy();
    }
}
