/*
 * Tests the login service, fetched from ServiceLocator, with an AccountManagerActivity as the
 * host. The screen-based login must start LoginPhoneNumActivity. Once that activity returns, it
 * must report RESULT_OK with the stored session as a JSON loginResult. The password login must
 * report failure for a wrong password, and success with a saved session otherwise.
 * AccountService.toLogin must start the same login activity.
 */
package com.renvonia.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.obrorio.yylc.activity.register.LoginPhoneNumActivity;
import com.renvonia.common.mis.ServiceLocator;
import com.obrorio.yylc.Stand;
import com.renvonia.module.account.AccountService;
import com.renvonia.module.mine.account.manage.AccountManagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The login services over the app's login screen and stored session. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginServicesTest {
    private AccountManagerActivity host;

    @Before
    public void setUp() throws Exception {
        Stand.start();
        host = Robolectric.buildActivity(AccountManagerActivity.class).setup().get();
    }

    @Test
    public void loginOpensTheLoginScreenAndReportsTheSession() throws Exception {
        // Slot 0 receives the boxed result code and slot 1 the loginResult string, so the
        // anonymous callback can hand them back. result[0] stays null until the callback runs, and
        // the wait below is on exactly that.
        final Object[] result = new Object[2];
        ServiceLocator.get(LoginService.class).login(host, new LoginService.ResultCallback() {
            @Override
            public void onResult(Activity activity, int resultCode, Bundle bundle) {
                result[0] = resultCode;
                result[1] = bundle.getString("loginResult");
            }
        });
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginPhoneNumActivity.class.getName(), started.getComponent().getClassName());

        // The session is written before the result arrives. The test then expects token t1 in the
        // reported loginResult, while the delivered result intent is null, so the reported session
        // must come from these preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit()
                .putString("userId", "1").putString("token", "t1").commit();
        // The screen returns RESULT_CANCELED, yet RESULT_OK is expected below. The reported code
        // therefore follows the saved session, not the code the login screen returned.
        shadowOf(host).receiveResult(started, Activity.RESULT_CANCELED, null);
        Stand.await(() -> result[0] != null);
        assertEquals(Activity.RESULT_OK, result[0]);
        assertEquals("t1", JSON.parseObject((String) result[1], LoginData.class).token);
    }

    @Test
    public void passwordLoginSavesTheSessionAndWrongPasswordFails() throws Exception {
        final String[] failed = new String[1];
        final LoginData[] done = new LoginData[1];
        LoginListener listener = new LoginListener() {
            @Override
            public void onLoginSuccess(LoginData result) {
                done[0] = result;
            }

            @Override
            public void onLoginFailed(String message) {
                failed[0] = message;
            }
        };
        // The wrong password is tried first, and the failure slot must hold the wrong-credentials
        // message before the correct password is tried with the same listener.
        ServiceLocator.get(LoginService.class).login(host, "13800000000", "wrong", listener);
        Stand.await(() -> failed[0] != null);
        assertEquals("手机号或密码错误", failed[0]);

        ServiceLocator.get(LoginService.class).login(host, "13800000000", "abc123", listener);
        Stand.await(() -> done[0] != null);
        assertNotNull(done[0].token);
        // A successful password login must leave its own userId in the host's user_info
        // preferences.
        assertEquals(done[0].userId, host.getSharedPreferences("user_info", 0).getString("userId", null));
    }

    @Test
    public void toLoginOpensTheLoginScreen() {
        // The started intent is read right after the call with no wait, so toLogin must start the
        // login activity before it returns.
        ServiceLocator.get(AccountService.class).toLogin(host);
        assertEquals(LoginPhoneNumActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
