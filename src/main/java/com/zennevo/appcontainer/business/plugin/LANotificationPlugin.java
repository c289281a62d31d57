/*
 * Shows native feedback for four page commands: "toast", "actionSheet", "alert" and "confirm".
 * Each handler reads its parameters from info.responseData through JsonUtils. When the user picks
 * an item or presses a button, the chosen position is wrapped in a SelectItemResultInfo. It is
 * then passed with status 0 through AppInfo.buildCallbackResult and AppInfo.sendCallback to the
 * activity's web view, under the command's callbackId. Toasts send no callback.
 */
package com.zennevo.appcontainer.business.plugin;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.zennevo.appcontainer.business.BridgePlugin;
import com.zennevo.appcontainer.business.CommandHandler;
import com.zennevo.appcontainer.business.jsondata.LACommandInfo;
import com.zennevo.appcontainer.business.jsondata.plugininfo.SelectItemResultInfo;
import com.zennevo.appcontainer.info.AppInfo;
import com.zennevo.appcontainer.util.JsonUtils;
import com.zennevo.appcontainerlib.R;
import com.zennevo.appkit.dialog.ConfirmDialog;
import com.zennevo.appkit.toast.ToastUtil;
import com.zennevo.appkit.views.select.SelectCallback;
import com.zennevo.appkit.views.select.SelectPopupView;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.math.NumberUtils;

import java.util.List;

public class LANotificationPlugin extends BridgePlugin {

    @CommandHandler(name = "toast")
    public void toast(final LACommandInfo info) {
        // A missing or non-numeric "type" falls back to 0 through the explicit default.
        int type = NumberUtils.toInt(JsonUtils.getString(info.responseData, "type"), 0);

        final String message = JsonUtils.getString(info.responseData, "message");
        // BooleanUtils accepts words such as "true", "yes" or "on" in any case; a missing or other
        // value gives false, which places the toast at the top.
        final boolean center = BooleanUtils.toBoolean(JsonUtils.getString(info.responseData, "center"));  //在中间？
        // The one-argument toInt returns 0 for a missing or non-numeric value, so the toast then
        // sits at the base position.
        int offSet = NumberUtils.toInt(JsonUtils.getString(info.responseData, "offSet"));              //高度偏移

        // A null or empty message shows nothing at all.
        if (!TextUtils.isEmpty(message)) {
            if (center) {
                ToastUtil.show(mActivity.getApplicationContext(), type, message, Gravity.CENTER, offSet,
                        Toast.LENGTH_SHORT);
            } else {
                // The top position always adds a base y offset of 100, so offSet 20 gives y = 120;
                // the centered branch uses offSet unchanged.
                ToastUtil.show(mActivity.getApplicationContext(), type, message, Gravity.TOP, 100 + offSet,
                        Toast.LENGTH_SHORT);
            }
        }
    }

    @CommandHandler(name = "actionSheet")
    public void actionSheet(final LACommandInfo info) {
        // The title and button labels are turned into popup data by SelectPopupView.buildData, in
        // list order.
        String title = JsonUtils.getString(info.responseData, "title");
        List<String> buttons = JsonUtils.getList(info.responseData, "buttons");
        SelectPopupView selectPopupView = new SelectPopupView(mActivity);
        selectPopupView.show(mActivity, SelectPopupView.buildData(title, buttons), new SelectCallback() {
            @Override
            public void onItemSelectedListener(View v, int index) {
                // The index given by the popup is reported with the fixed message "operation
                // success", not the label text.
                String resultInfo = AppInfo.buildCallbackResult(info.callbackId, 0
                        , new SelectItemResultInfo(index), "operation success");

                AppInfo.sendCallback(mActivity.getWebView(), resultInfo);
            }
        });
    }

    /**
     * Picks a dialog form by the number of buttons (0 to 3). Any other count shows no dialog and
     * sends no callback.
     */
    @CommandHandler(name = "alert")
    public void alert(final LACommandInfo info) {
        String title = JsonUtils.getString(info.responseData, "title");
        String message = JsonUtils.getString(info.responseData, "message");
        final List<String> buttons = JsonUtils.getList(info.responseData, "buttons");

        // This instance is used only in the 0- and 1-button cases; the 2- and 3-button cases call
        // static ConfirmDialog methods instead.
        ConfirmDialog confirmDialog = new ConfirmDialog(mActivity);

        if (buttons.size() == 0) {
            // With no buttons, the dialog shows the R.string.btn_ok label and reports index 0 with
            // the literal text "确定" as its message.
            confirmDialog.showOkDialog(title, message, R.string.btn_ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String resultInfo = AppInfo.buildCallbackResult(info.callbackId, 0
                            , new SelectItemResultInfo(0), "确定");
                    AppInfo.sendCallback(mActivity.getWebView(), resultInfo);
                }
            });
        } else if (buttons.size() == 1) {
            confirmDialog.showSingleButton(title, message, buttons.get(0), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The single button reports index 0 and echoes its own label as the message.
                    String resultInfo = AppInfo.buildCallbackResult(info.callbackId, 0
                            , new SelectItemResultInfo(0), buttons.get(0));
                    AppInfo.sendCallback(mActivity.getWebView(), resultInfo);
                }
            });
        } else if (buttons.size() == 2) {
            // Each of the two buttons reports its list position (0 or 1) and its label. The final
            // true is where confirm passes false.
            ConfirmDialog.showTwoButtons(mActivity, title, message, buttons.get(0), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String resultInfo = AppInfo.buildCallbackResult(info.callbackId, 0
                            , new SelectItemResultInfo(0), buttons.get(0));
                    AppInfo.sendCallback(mActivity.getWebView(), resultInfo);
                }
            }, buttons.get(1), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String resultInfo = AppInfo.buildCallbackResult(info.callbackId, 0
                            , new SelectItemResultInfo(1), buttons.get(1));
                    AppInfo.sendCallback(mActivity.getWebView(), resultInfo);
                }
            }, true);
        } else if (buttons.size() == 3) {
            // Three buttons map to indexes 0, 1 and 2 in list order; e.g. ["A","B","C"] pressing
            // "C" sends index 2 with message "C".
            ConfirmDialog.showThreeButtons(mActivity, title, message, buttons.get(0), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String resultInfo = AppInfo.buildCallbackResult(info.callbackId, 0
                            , new SelectItemResultInfo(0), buttons.get(0));
                    AppInfo.sendCallback(mActivity.getWebView(), resultInfo);
                }
            }, buttons.get(1), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String resultInfo = AppInfo.buildCallbackResult(info.callbackId, 0
                            , new SelectItemResultInfo(1), buttons.get(1));
                    AppInfo.sendCallback(mActivity.getWebView(), resultInfo);
                }
            }, buttons.get(2), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String resultInfo = AppInfo.buildCallbackResult(info.callbackId, 0
                            , new SelectItemResultInfo(2), buttons.get(2));
                    AppInfo.sendCallback(mActivity.getWebView(), resultInfo);
                }
            }, true);
        }
    }

    /**
     * Mirrors alert button for button, with two differences. The 0- and 1-button dialogs are set
     * not cancelable before they are shown. The 2- and 3-button calls pass false where alert
     * passes true.
     */
    @CommandHandler(name = "confirm")
    public void confirm(final LACommandInfo info) {
        String title = JsonUtils.getString(info.responseData, "title");
        String message = JsonUtils.getString(info.responseData, "message");
        final List<String> buttons = JsonUtils.getList(info.responseData, "buttons");

        if (buttons.size() == 0) {
            ConfirmDialog confirmDialog = new ConfirmDialog(mActivity);
            // setCancelable must be called before showOkDialog, because the dialog object is
            // obtained through getDialog() first.
            confirmDialog.getDialog().setCancelable(false);
            confirmDialog.showOkDialog(title, message, R.string.btn_ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String resultInfo = AppInfo.buildCallbackResult(info.callbackId, 0
                            , new SelectItemResultInfo(0), "确定");
                    AppInfo.sendCallback(mActivity.getWebView(), resultInfo);
                }
            });
        } else if (buttons.size() == 1) {
            ConfirmDialog confirmDialog = new ConfirmDialog(mActivity);
            confirmDialog.getDialog().setCancelable(false);
            confirmDialog.showSingleButton(title, message, buttons.get(0), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String resultInfo = AppInfo.buildCallbackResult(info.callbackId, 0
                            , new SelectItemResultInfo(0), buttons.get(0));
                    AppInfo.sendCallback(mActivity.getWebView(), resultInfo);
                }
            });
        } else if (buttons.size() == 2) {
            // As in alert, each callback captures the final buttons list and reads the label again
            // when clicked.
            ConfirmDialog.showTwoButtons(mActivity, title, message, buttons.get(0), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String resultInfo = AppInfo.buildCallbackResult(info.callbackId, 0
                            , new SelectItemResultInfo(0), buttons.get(0));
                    AppInfo.sendCallback(mActivity.getWebView(), resultInfo);
                }
            }, buttons.get(1), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String resultInfo = AppInfo.buildCallbackResult(info.callbackId, 0
                            , new SelectItemResultInfo(1), buttons.get(1));
                    AppInfo.sendCallback(mActivity.getWebView(), resultInfo);
                }
            }, false);
        } else if (buttons.size() == 3) {
            ConfirmDialog.showThreeButtons(mActivity, title, message, buttons.get(0), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String resultInfo = AppInfo.buildCallbackResult(info.callbackId, 0
                            , new SelectItemResultInfo(0), buttons.get(0));
                    AppInfo.sendCallback(mActivity.getWebView(), resultInfo);
                }
            }, buttons.get(1), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String resultInfo = AppInfo.buildCallbackResult(info.callbackId, 0
                            , new SelectItemResultInfo(1), buttons.get(1));
                    AppInfo.sendCallback(mActivity.getWebView(), resultInfo);
                }
            }, buttons.get(2), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String resultInfo = AppInfo.buildCallbackResult(info.callbackId, 0
                            , new SelectItemResultInfo(2), buttons.get(2));
                    AppInfo.sendCallback(mActivity.getWebView(), resultInfo);
                }
            }, false);
        }
    }

    @Override
    protected void onCommand(LACommandInfo info) {

    }
}
