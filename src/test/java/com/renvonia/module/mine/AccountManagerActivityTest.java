package com.renvonia.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.obrorio.yylc.server.BackendStandIn;
import com.renvonia.common.router.Router;
import com.obrorio.yylc.Stand;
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

        page.findViewById(com.obrorio.yylc.R.id.in_toolbar_right).performClick();
        list().getChildAt(1).findViewById(R.id.delete_account).performClick();
        Stand.await(() -> list().getAdapter().getCount() == 1);
        assertEquals(1, new AccountSwitcher().loadCache().accounts.size());
    }

    @Test
    public void expiredSessionKeepsTheAccountAndSaysWhy() throws Exception {
        open("expired");
        list().getChildAt(1).findViewById(R.id.delete_account).performClick();
        Stand.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(2, list().getAdapter().getCount());
    }
}
