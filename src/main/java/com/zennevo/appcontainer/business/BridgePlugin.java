/*
 * Base of a bridge plugin. A command routed here is matched by reflection to a public method whose
 * CommandHandler name or value equals the command's handName and whose only parameter is
 * LACommandInfo. execute calls that method with the command. A method that throws is logged and
 * answered CODE_UNKNOW. setActivity has to run before execute, since every answer goes out through
 * the activity's web view.
 */
package com.zennevo.appcontainer.business;

import com.zennevo.appcontainer.business.jsondata.LACommandInfo;
import com.zennevo.appcontainer.business.jsondata.ResponseDataInfo;
import com.zennevo.appcontainer.info.AppInfo;
import com.zennevo.appkit.util.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A named group of page commands. Each public method annotated {@link CommandHandler} handles the
 * command of that name; a command with no such method goes to {@link #onCommand} and the page is
 * answered {@link ResponseDataInfo#CODE_PLUGIN_RESULT_METHOD_ERROR}.
 */
public abstract class BridgePlugin {

    protected LABridgeActivity mActivity;

    public void setActivity(LABridgeActivity activity) {
        this.mActivity = activity;
    }

    public LABridgeActivity getActivity() {
        return mActivity;
    }

    protected abstract void onCommand(LACommandInfo info);

    /** Runs the command's handler; false when this plugin has none of that name. */
    public boolean execute(LACommandInfo info) {
        // The lookup runs on every command, scanning all public methods, including inherited ones,
        // each time.
        Method handler = findHandler(info.handName);
        if (handler == null) {
            onCommand(info);
            // This answer is sent after onCommand returns, whatever onCommand did.
            AppInfo.sendCallback(mActivity.getWebView(), AppInfo.buildCallbackResult(info.callbackId,
                    ResponseDataInfo.CODE_PLUGIN_RESULT_METHOD_ERROR, null, "no method " + info.handName));
            return false;
        }
        try {
            // The handler's return value is ignored; a handler answers the page itself.
            handler.invoke(this, info);
        } catch (InvocationTargetException e) {
            Logger.error("command " + info.plugin + "." + info.handName + " failed: " + e.getCause());
            AppInfo.sendCallback(mActivity.getWebView(), AppInfo.buildCallbackResult(info.callbackId,
                    ResponseDataInfo.CODE_UNKNOW, null, String.valueOf(e.getCause())));
        } catch (IllegalAccessException e) {
            // Only logged: the page gets no answer here, and execute still returns true.
            Logger.error(e.toString());
        }
        return true;
    }

    private Method findHandler(String handName) {
        // A null handName finds no method, so the command takes the missing-method path.
        if (handName == null) {
            return null;
        }
        for (Method m : getClass().getMethods()) {
            CommandHandler h = m.getAnnotation(CommandHandler.class);
            // Both attributes are compared, so @CommandHandler("getInfo") and @CommandHandler(name
            // = "getInfo") both match "getInfo". If several methods match, the first in getMethods
            // order wins.
            if (h != null && (handName.equals(h.name()) || handName.equals(h.value()))
                    && m.getParameterTypes().length == 1 && m.getParameterTypes()[0] == LACommandInfo.class) {
                return m;
            }
        }
        return null;
    }
}
