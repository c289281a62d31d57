/*
 * Robolectric tests drive the tabbed home screen: tab titles and switching, login prompts for the
 * user centre and assets tabs, back key handling, signed-in user details, tab state after
 * recreate, a notice dialog, a server tab theme and an update prompt. setUp clears the user_info
 * preferences and the cached theme folder, so each test starts signed out with default tabs.
 * signIn writes a user id and token into those same preferences; it must run before start, which
 * builds the activity with a chosen current_tab. tabBar and tabTitle walk a fixed view nesting
 * inside IndexTabLayout to reach each tab and its title.
 */
package com.renvonia.module.index.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrorio.yylc.activity.others.VersionUpdateActivity;
import com.obrorio.yylc.activity.register.LoginPhoneNumActivity;
import com.obrorio.yylc.Stand;
import com.obrorio.yylc.server.BackendStandIn;
import com.renvonia.common.base.web.biz.activity.BizWebViewActivity;
import com.renvonia.module.base.cache.CacheDirs;
import com.renvonia.module.base.dialog.DialogQueue;
import com.renvonia.module.home.R;
import com.renvonia.module.index.tab.common.IndexTabLayout;
import com.renvonia.module.marketing.dialog.PictureDialog;
import com.renvonia.module.mine.account.manage.AccountManagerActivity;
import com.syvilor.common.util.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The other version's home: its tabs, the user centre tab, and leaving by double back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IndexTabActivityTest {
    /**
     * Both fields are set by start. controller is kept so a test can recreate the same activity,
     * after which home has to be reassigned.
     */
    private IndexTabActivity home;
    private ActivityController<IndexTabActivity> controller;

    @Before
    public void setUp() throws Exception {
        Stand.start();
        // With user_info cleared, a test stays signed out unless it calls signIn after this point.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().clear().commit();
        // the cache folder outlives a test: no theme of an earlier one is left
        FileUtils.deleteFilesInDir(CacheDirs.fileCache.getDir("theme"));
    }

    /**
     * Builds IndexTabActivity with the index of the tab to open in current_tab. Calling it twice,
     * as the theme test does, builds a second activity that reads whatever the first one left in
     * the cache.
     */
    private void start(int tab) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndexTabActivity.class).putExtra("current_tab", tab);
        controller = Robolectric.buildActivity(IndexTabActivity.class, intent);
        home = controller.setup().get();
        Stand.await(() -> true);
    }

    private ViewGroup tabBar() {
        IndexTabLayout layout = home.findViewById(R.id.tab_layout);
        // The tab strip is child 1 of IndexTabLayout, and each tab's title is child 1 of that
        // tab's first child group. Both helpers break if this view nesting changes.
        return (ViewGroup) layout.getChildAt(1);
    }

    private String tabTitle(int position) {
        ViewGroup tab = (ViewGroup) tabBar().getChildAt(position);
        return ((TextView) ((ViewGroup) tab.getChildAt(0)).getChildAt(1)).getText().toString();
    }

    @Test
    public void showsTheFiveTabsAndSwitchesToTheLoggedOutUserCentre() throws Exception {
        start(0);
        assertEquals(Color.WHITE, ((ColorDrawable) home.findViewById(R.id.status_padding_view).getBackground()).getColor());
        // Five tabs are expected: index 0 is the home tab and index 4 is the user centre, and the
        // later clicks reach both by position.
        assertEquals(5, tabBar().getChildCount());
        assertEquals("首页", tabTitle(0));
        assertEquals("我", tabTitle(4));
        assertEquals("首页", ((TextView) home.findViewById(R.id.tv_index_tab_title)).getText().toString());

        // After tab 4 is clicked, the current fragment must become MyFragment. With no session its
        // logged-out view turns visible, and its login button starts the phone login screen.
        tabBar().getChildAt(4).performClick();
        Stand.await(() -> home.getIndexTabManager().getCurrentFragment() instanceof MyFragment);
        View logout = home.getIndexTabManager().getCurrentFragment().getView().findViewById(R.id.view_logout);
        Stand.await(() -> logout.getVisibility() == View.VISIBLE);
        View login = logout.findViewById(R.id.btn_my_login);
        assertTrue(login.isShown());
        login.performClick();
        assertEquals(LoginPhoneNumActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void assetsTabAsksForLoginFirst() throws Exception {
        start(0);
        // Tab 2 needs a session. Without one, the click starts the phone login screen and the
        // selection stays on the default tab.
        tabBar().getChildAt(2).performClick();
        assertEquals(LoginPhoneNumActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.getIndexTabManager().isDefaultTabSelected());
    }

    private void back() {
        // A full press is a key down followed by a key up, so whichever of the two events the
        // activity acts on is delivered.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backGoesHomeThenTwiceLeaves() throws Exception {
        // Starting on tab 3, the first back only returns to the default tab. The second shows the
        // exit toast, and the third, the second in a row on the home tab, finishes the activity.
        start(3);
        assertFalse(home.getIndexTabManager().isDefaultTabSelected());
        back();
        assertTrue(home.getIndexTabManager().isDefaultTabSelected());
        assertFalse(home.isFinishing());

        back();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        back();
        assertTrue(home.isFinishing());
    }

    private void signIn(String phone) {
        // Writes user id 1001 and a token issued by BackendStandIn.login for the phone, under the
        // same keys setUp clears, so the next activity built sees a signed-in user.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit()
                .putString("userId", "1001").putString("token", BackendStandIn.login(phone)).commit();
    }

    @Test
    public void signedInUserCentreShowsTheUserAndItsLoginEntryOpens() throws Exception {
        signIn("13800000000");
        start(4);
        View my = home.getIndexTabManager().getCurrentFragment().getView();
        Stand.await(() -> "张三".contentEquals(((TextView) my.findViewById(R.id.tv_my_login_user_info_name)).getText()));
        assertEquals("138****0000", ((TextView) my.findViewById(R.id.tv_my_login_user_info_phone)).getText().toString());
        // The welfare block's texts are compared as one newline-joined string, so this assertion
        // fixes both the order and the number of its entries.
        assertEquals("我的红包\n2个可用\n自动投资\n未开启\n", Stand.texts(my.findViewById(R.id.layout_my_login_user_welfare)));
        assertTrue(Stand.texts(my.findViewById(R.id.layout_my_login_subsidiary)).startsWith("活动中心\n"));

        my.findViewById(R.id.view_login_my_service).performClick();
        assertEquals(AccountManagerActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTurnedScreenShowsEachTabItHadOpened() throws Exception {
        signIn("13800000000");
        start(0);
        // Tabs 1 to 4 are each opened before recreate. Afterwards every tab, including tab 0, must
        // show a visible fragment view when clicked again.
        for (int i = 1; i < 5; i++) {
            tabBar().getChildAt(i).performClick();
        }
        // recreate gives a new activity instance, so home is reassigned before tabBar reads its
        // views.
        home = controller.recreate().get();
        for (int i = 0; i < 5; i++) {
            tabBar().getChildAt(i).performClick();
            assertTrue(home.getIndexTabManager().getCurrentFragment().getView().isShown());
        }
    }

    @Test
    public void depositoryNoticeOfAUserWithoutACardShowsAndLeadsToTheBanks() throws Exception {
        signIn("13900001111");
        DialogQueue.getInstance().clearCurrent(); // a dialog left up by an earlier screen went with it
        start(0);
        // For this user the notice is added as a fragment under the PictureDialog tag, and its
        // picture gets a click listener only later. The test waits for both before clicking.
        Stand.await(() -> home.getSupportFragmentManager().findFragmentByTag("PictureDialog") != null);
        PictureDialog notice = (PictureDialog) home.getSupportFragmentManager().findFragmentByTag("PictureDialog");
        View picture = notice.getView().findViewById(R.id.picture_image_view);
        Stand.await(() -> picture.hasOnClickListeners());
        picture.performClick();
        Intent banks = shadowOf(home).getNextStartedActivity();
        assertTrue(banks.getStringExtra(BizWebViewActivity.KEY_URL).contains("bankcard/supportBanks.htm"));
    }

    @Test
    public void tabThemeOfTheServerShowsOnTheNextStart() throws Exception {
        // Even with a server theme set, the first start still shows the built-in title "投资" for
        // tab 1. A second start shows the server titles only after the theme's config.json has
        // been written to the cache.
        BackendStandIn.theme("首页", "理财", "资产", "发现", "我的");
        start(0);
        assertEquals("投资", tabTitle(1));
        Stand.await(() -> new File(CacheDirs.fileCache.getDir("theme"), "tabbar/config.json").exists());
        start(0);
        assertEquals("理财", tabTitle(1));
        assertEquals("我的", tabTitle(4));
        // the theme names no text colours: the titles keep the default ones
        TextView title = (TextView) ((ViewGroup) ((ViewGroup) tabBar().getChildAt(4)).getChildAt(0)).getChildAt(1);
        assertEquals(home.getResources().getColor(R.color.color_03), title.getCurrentTextColor());
    }

    @Test
    public void newerVersionOpensTheUpdateScreen() throws Exception {
        BackendStandIn.release("9.0.0");
        start(0);
        // With release 9.0.0 set on BackendStandIn, the home screen must start
        // VersionUpdateActivity without any click. peek checks for the intent without consuming
        // it, so the next line can still take it.
        Stand.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(VersionUpdateActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
