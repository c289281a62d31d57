/*
 * Receives prompt() calls from the page. Those whose default value is the bridge tag are treated
 * as commands; other prompts get the default handling. A command's JSON is parsed into
 * LACommandInfo, shown to the activity's PluginCallback, then passed to the plugin in the
 * activity's registry. Answers go back separately through AppInfo.sendCallback, keyed by
 * callbackId, not through the prompt's return value. Progress and title callbacks update the
 * activity's progress bar and title bar when they exist.
 */
package com.zennevo.appcontainer.business;

import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zennevo.appcontainer.business.jsondata.LACommandInfo;
import com.zennevo.appcontainer.business.jsondata.ResponseDataInfo;
import com.zennevo.appcontainer.info.AppInfo;
import com.zennevo.appkit.util.Logger;

/**
 * The page's way in: a page sends a command as
 * {@code prompt(JSON.stringify({plugin, handName, callbackId, responseData}), "labridge:")};
 * it is routed to the plugin registered under that name. Also drives the progress bar.
 */
public class LABridgeChromeClient extends WebChromeClient {

    /**
     * The page passes this as prompt's second argument, and it must match exactly.
     */
    public static final String PROMPT_TAG = "labridge:";

    private final LABridgeActivity mActivity;

    public LABridgeChromeClient(LABridgeActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (!PROMPT_TAG.equals(defaultValue)) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
        // Confirming gives the page's prompt call an empty string, and returning true tells the
        // web view the dialog was handled, so no prompt box appears.
        result.confirm("");
        dispatch(message);
        return true;
    }

    /** Routes one command (JSON text) to its plugin; an unknown plugin is answered code 2. */
    public void dispatch(String commandJson) {
        LACommandInfo info = LACommandInfo.initWithJsonEntry(commandJson);
        Logger.debug("bridge command " + info.plugin + "." + info.handName);
        // The callback sees every command, including those for unknown plugins, before routing.
        if (mActivity.getPluginCallback() != null) {
            mActivity.getPluginCallback().onCommand(info);
        }
        // A null plugin name counts as unknown without a registry lookup.
        BridgePlugin plugin = info.plugin == null ? null : mActivity.getRegistry().get(info.plugin);
        if (plugin == null) {
            AppInfo.sendCallback(mActivity.getWebView(), AppInfo.buildCallbackResult(info.callbackId,
                    ResponseDataInfo.CODE_PLUGIN_RESULT_PLUGIN_ERROR, null, "no plugin " + info.plugin));
            return;
        }
        plugin.execute(info);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (mActivity.getProgressBar() != null) {
            mActivity.getProgressBar().setProgress(newProgress);
            // The bar is shown below 100 and hidden from 100 on: progress 35 shows it, 100 hides
            // it.
            mActivity.getProgressBar().setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Titles that begin like a file or web address are not shown, so the bar keeps its
        // previous title.
        if (mActivity.getTitleBar() != null && title != null && !title.startsWith("file:")
                && !title.startsWith("http")) {
            mActivity.getTitleBar().setTitleText(title);
        }
    }
}
