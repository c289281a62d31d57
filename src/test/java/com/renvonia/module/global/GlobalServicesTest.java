/*
 * Tests the global services taken from ServiceLocator, with a logged-in user and
 * AccountManagerActivity as the host that shows their dialogs. All checks go through the
 * CommonDialog that the services add under one tag. The tests cover the voice-code request, which
 * confirms first and then refuses again within a minute, and the safety info shared between
 * SecurityService and GlobalService. They also cover the login dialog, which posts a timeout event
 * through EventCenter and takes an optional message.
 */
package com.renvonia.module.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.TextView;

import com.obrorio.yylc.activity.register.LoginPhoneNumActivity;
import com.obrorio.yylc.server.BackendStandIn;
import com.renvonia.common.mis.ServiceLocator;
import com.obrorio.yylc.Stand;
import com.renvonia.module.base.R;
import com.renvonia.module.base.page.dialog.CommonDialog;
import com.renvonia.module.mine.account.manage.AccountManagerActivity;
import com.syvilor.common.event.EventCenter;
import com.syvilor.common.event.message.EventMessage;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The global services, found as the screens find them, with the stand-in answering. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GlobalServicesTest {
    private AccountManagerActivity host;

    @Before
    public void setUp() throws Exception {
        Stand.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit()
                .putString("userId", "1").putString("token", BackendStandIn.login("13800000000")).commit();
        host = Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
    }

    /**
     * Returns null while no dialog fragment is attached, so the tests can wait both for a dialog
     * to show and for it to go.
     */
    private CommonDialog dialog() {
        return (CommonDialog) host.getSupportFragmentManager().findFragmentByTag("CommonDialog");
    }

    @Test
    public void voiceCodeIsAskedAfterConfirmThenWaitsAMinute() throws Exception {
        SecurityService service = ServiceLocator.get(SecurityService.class);
        // The first request only shows a confirm dialog; the call is placed after its right button
        // is tapped.
        service.requestVoiceCode(host, "1", "t");
        Stand.await(() -> dialog() != null);
        assertEquals("获取语音验证码完成验证", ((TextView) dialog().getDialog().findViewById(R.id.textView)).getText().toString());
        dialog().getDialog().findViewById(R.id.dialog_btn_right).performClick();
        Stand.await(() -> "正在呼入中请等待...".equals(ShadowToast.getTextOfLatestToast()));

        // A second request is made only after the first dialog has gone, so the next dialog found
        // is the new one.
        Stand.await(() -> dialog() == null);
        service.requestVoiceCode(host, "1", "t");
        Stand.await(() -> dialog() != null);
        String text = ((TextView) dialog().getDialog().findViewById(R.id.textView)).getText().toString();
        // The repeat within the minute names the seconds left. A leading 6 or 5 accepts 60 or any
        // count in the fifties, since time passes between the two requests.
        assertEquals(true, text.startsWith("请6") || text.startsWith("请5"));
    }

    @Test
    public void safetyInfoAndConfigLoad() throws Exception {
        SecurityService security = ServiceLocator.get(SecurityService.class);
        GlobalService global = ServiceLocator.get(GlobalService.class);
        security.loadSafetyInfo();
        // safeDays must be all digits, and GlobalService must have picked up a value too, before
        // the two are compared.
        Stand.await(() -> security.getSafetyInfo().safeDays.matches("\\d+") && global.getSafeDays() != null);
        assertEquals(security.getSafetyInfo().safeDays, global.getSafeDays());
        assertEquals("安全运营" + global.getSafeDays() + "天", global.getSafeDes());
        assertEquals("1", global.getRealNamePeoples());
        final Boolean[] open = new Boolean[1];
        // The array starts null, so the wait can tell an answer not yet received from a false one.
        global.checkRealName(result -> open[0] = result);
        Stand.await(() -> open[0] != null);
        assertTrue(open[0]);
    }

    public static class Timeouts {
        /**
         * Names of every EventMessage received while registered, in order.
         */
        final List<String> names = new ArrayList<>();

        @Subscribe
        public void on(EventMessage message) {
            names.add(message.name);
        }
    }

    @Test
    public void loginDialogTellsOfTheTimeoutAndQueuesTheDialog() throws Exception {
        Timeouts timeouts = new Timeouts();
        // Registered before the dialog is asked for, so the event it posts is caught. It is
        // unregistered once the dialog is up, so later events add nothing.
        EventCenter.register(timeouts);
        ServiceLocator.get(LoginDialogService.class).showLoginDialog(host, null);
        Stand.await(() -> dialog() != null);
        EventCenter.unregister(timeouts);
        // Exactly one event, the dialog timeout, was posted.
        assertEquals("[event_dialog_time_out]", timeouts.names.toString());
        assertEquals("为保障账户信息，请重新登录", ((TextView) dialog().getDialog().findViewById(R.id.textView)).getText().toString());
        assertNotNull(dialog());

        // This button starts the login screen and closes the dialog.
        dialog().getDialog().findViewById(R.id.dialog_btn).performClick();
        assertEquals(LoginPhoneNumActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        Stand.await(() -> dialog() == null);
        // A non-null message replaces the default dialog text.
        ServiceLocator.get(LoginDialogService.class).showLoginDialog(host, "登录已失效");
        Stand.await(() -> dialog() != null);
        assertEquals("登录已失效", ((TextView) dialog().getDialog().findViewById(R.id.textView)).getText().toString());
    }
}
