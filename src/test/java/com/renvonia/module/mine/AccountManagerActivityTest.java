/*
 * Robolectric tests drive the account management screen, which lists accounts held in
 * AccountSwitcher's cache: deleting one in edit mode, keeping it when the session has expired,
 * switching to another account, and listing accounts signed in on the device. setUp saves a
 * two-entry cache before every test. open then writes a user id and token to user_info and routes
 * to the screen, so the list reflects that cache under that session. Tests that need a different
 * cache save it before calling open.
 */
package com.renvonia.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.obrorio.yylc.server.BackendStandIn;
import com.renvonia.common.mis.ServiceLocator;
import com.renvonia.common.router.Router;
import com.obrorio.yylc.Stand;
import com.renvonia.module.index.tab.IndexTabActivity;
import com.renvonia.module.index.tab.MyFragment;
import com.renvonia.module.login.LoginData;
import com.renvonia.module.login.LoginListener;
import com.renvonia.module.login.LoginService;
import com.renvonia.module.mine.account.manage.AccountManagerActivity;
import com.renvonia.module.mine.account.manage.AccountSwitcher;
import com.renvonia.module.mine.account.manage.data.model.AccountSwitchState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountManagerActivityTest {
    private AccountManagerActivity page;

    @Before
    public void setUp() throws Exception {
        Stand.start();
        // Ids 1 and 7 with masked names. List position 1 is the second entry, which both delete
        // tests target.
        AccountSwitchState state = new AccountSwitchState();
        state.accounts.add(entry("1", "138****0000"));
        state.accounts.add(entry("7", "139****1111"));
        new AccountSwitcher().saveCache(state);
    }

    private static AccountSwitchState.AccountEntry entry(String id, String name) {
        AccountSwitchState.AccountEntry entry = new AccountSwitchState.AccountEntry();
        entry.accountId = id;
        entry.showName = name;
        return entry;
    }

    /**
     * The token decides how the backend answers: one from BackendStandIn.login acts as a live
     * session, and the literal "expired" is used where a refusal is expected.
     */
    private void open(String token) {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("user_info", 0).edit().putString("userId", "1").putString("token", token).commit();
        assertTrue(Router.execute(app, "yylc://app.example/account/manage"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        page = Robolectric.buildActivity(AccountManagerActivity.class, intent).setup().get();
    }

    private ListView list() {
        return page.findViewById(R.id.listview_account_manage);
    }

    @Test
    public void editThenDeleteRemovesTheAccount() throws Exception {
        open(BackendStandIn.login("13800000000"));
        assertEquals(2, list().getAdapter().getCount());
        assertEquals("139****1111", ((TextView) list().getChildAt(1).findViewById(R.id.iv_left_title)).getText().toString());

        // The toolbar's right button is clicked before a row's delete_account control is used,
        // matching the edit-then-delete order the test names.
        page.findViewById(com.obrorio.yylc.R.id.in_toolbar_right).performClick();
        list().getChildAt(1).findViewById(R.id.delete_account).performClick();
        Stand.await(() -> list().getAdapter().getCount() == 1);
        // The removal must reach the saved cache as well as the adapter: reloading the cache finds
        // one account.
        assertEquals(1, new AccountSwitcher().loadCache().accounts.size());
    }

    @Test
    public void expiredSessionKeepsTheAccountAndSaysWhy() throws Exception {
        open("expired");
        // With the expired token, the delete ends in a toast and both rows remain.
        list().getChildAt(1).findViewById(R.id.delete_account).performClick();
        Stand.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(2, list().getAdapter().getCount());
    }

    @Test
    public void switchKeepsTheNewLoginsTokenAndLandsOnTheMineTab() throws Exception {
        // This test replaces the setUp cache. Entry 1001 carries a login name and a stored
        // credential, and entry 7 is marked current, matching the session opened below.
        AccountSwitchState state = new AccountSwitchState();
        AccountSwitchState.AccountEntry saved = entry("1001", "138****0000");
        saved.loginName = "13800000000";
        saved.credential = "abc123";
        state.accounts.add(saved);
        AccountSwitchState.AccountEntry earlier = entry("7", "139****1111");
        earlier.current = true;
        state.accounts.add(earlier);
        new AccountSwitcher().saveCache(state);
        open(BackendStandIn.login("13900001111"));

        // Clicking row 0 switches to entry 1001. The home intent that follows is read from the
        // application's shadow.
        list().getChildAt(0).performClick();
        Application app = RuntimeEnvironment.getApplication();
        Stand.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(IndexTabActivity.class.getName(), home.getComponent().getClassName());
        // The saved token must differ from the stored credential, so the session written by the
        // switch is not simply the cached value.
        assertNotEquals("abc123", app.getSharedPreferences("user_info", 0).getString("token", ""));

        IndexTabActivity tabs = Robolectric.buildActivity(IndexTabActivity.class, home).setup().get();
        // The home intent opens on the user centre tab, whose name view then fills in for the
        // switched user.
        assertTrue(tabs.getIndexTabManager().getCurrentFragment() instanceof MyFragment);
        TextView name = tabs.getIndexTabManager().getCurrentFragment().getView()
                .findViewById(com.renvonia.module.home.R.id.tv_my_login_user_info_name);
        Stand.await(() -> "张三".contentEquals(name.getText()));
        // only the account switched to is the current one, so the earlier one can be switched back to
        Stand.await(() -> new AccountSwitcher().isCurrentAccount("1001"));
        assertFalse(new AccountSwitcher().isCurrentAccount("7"));
    }

    @Test
    public void accountsSignedInOnTheDeviceAreListed() throws Exception {
        // An empty cache and an empty token make the list start from nothing, so both entries
        // counted later come from the two logins below.
        new AccountSwitcher().saveCache(new AccountSwitchState());
        open("");
        // One-element arrays carry results out of the callbacks, because local variables captured
        // by them must be effectively final.
        final LoginData[] first = new LoginData[1];
        ServiceLocator.get(LoginService.class).login(page, "13800000000", "abc123", new LoginListener() {
            @Override
            public void onLoginSuccess(LoginData result) {
                first[0] = result;
            }

            @Override
            public void onLoginFailed(String message) {
            }
        });
        Stand.await(() -> first[0] != null);

        final int[] second = new int[1];
        // This login form opens the login screen, and the test does that screen's work itself: it
        // writes the new session and the remembered phone, then delivers RESULT_OK back to the
        // page.
        ServiceLocator.get(LoginService.class).login(page, (activity, resultCode, bundle) -> second[0] = resultCode);
        Intent login = shadowOf(page).getNextStartedActivity();
        // the login screen signs another phone in and saves its session
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("user_info", 0).edit().putString("userId", "2").putString("token", BackendStandIn.login("13911112222")).commit();
        app.getSharedPreferences("user_remember_info", 0).edit().putString("login_phone", "13911112222").commit();
        shadowOf(page).receiveResult(login, Activity.RESULT_OK, null);
        Stand.await(() -> second[0] == Activity.RESULT_OK);

        // Reopening with the second session's token lists both phones: first the one from the
        // direct login, then the one from the login screen.
        open(app.getSharedPreferences("user_info", 0).getString("token", ""));
        assertEquals(2, list().getAdapter().getCount());
        assertEquals("138****0000\n139****2222\n", Stand.texts(list().getChildAt(0).findViewById(R.id.iv_left_title))
                + Stand.texts(list().getChildAt(1).findViewById(R.id.iv_left_title)));
    }
}
