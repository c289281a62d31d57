package com.renvonia.module.index.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrorio.yylc.activity.register.LoginPhoneNumActivity;
import com.obrorio.yylc.Stand;
import com.renvonia.module.home.R;
import com.renvonia.module.index.tab.common.IndexTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The other version's home: its tabs, the user centre tab, and leaving by double back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IndexTabActivityTest {
    private IndexTabActivity home;

    @Before
    public void setUp() throws Exception {
        Stand.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().clear().commit();
    }

    private void start(int tab) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndexTabActivity.class).putExtra("current_tab", tab);
        ActivityController<IndexTabActivity> controller = Robolectric.buildActivity(IndexTabActivity.class, intent);
        home = controller.setup().get();
        Stand.await(() -> true);
    }

    private ViewGroup tabBar() {
        IndexTabLayout layout = home.findViewById(R.id.tab_layout);
        return (ViewGroup) layout.getChildAt(1);
    }

    private String tabTitle(int position) {
        ViewGroup tab = (ViewGroup) tabBar().getChildAt(position);
        return ((TextView) ((ViewGroup) tab.getChildAt(0)).getChildAt(1)).getText().toString();
    }

    @Test
    public void showsTheFiveTabsAndSwitchesToTheLoggedOutUserCentre() throws Exception {
        start(0);
        assertEquals(5, tabBar().getChildCount());
        assertEquals("首页", tabTitle(0));
        assertEquals("我", tabTitle(4));
        assertEquals("首页", ((TextView) home.findViewById(R.id.tv_index_tab_title)).getText().toString());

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
        tabBar().getChildAt(2).performClick();
        assertEquals(LoginPhoneNumActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.getIndexTabManager().isDefaultTabSelected());
    }

    private void back() {
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backGoesHomeThenTwiceLeaves() throws Exception {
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
}
