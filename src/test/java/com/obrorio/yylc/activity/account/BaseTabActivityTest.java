/*
 * Checks that a BaseTabActivity subclass gets one pager page for each tab that loadData adds, with
 * each page titled by its tab's name.
 */
package com.obrorio.yylc.activity.account;

import android.support.v4.app.Fragment;

import com.obrorio.yylc.common.ProductTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** A screen of paged tabs: one page a tab, titled by the tab. */
@RunWith(RobolectricTestRunner.class)
public class BaseTabActivityTest {

    /**
     * Minimal subclass: loadData supplies two tabs and createFragment gives each one an empty
     * fragment. The base class builds the pager from these.
     */
    public static class Screen extends BaseTabActivity {
        @Override
        protected void loadData() {
            tabs.add(new ProductTab("活期理财", "", "RYT"));
            tabs.add(new ProductTab("定期理财", "", "HW"));
        }

        @Override
        protected Fragment createFragment(ProductTab tab) {
            return new Fragment();
        }
    }

    @Test
    public void showsOnePageATab() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        // Two tabs give two pages. Page index 1 is the second tab, 定期理财.
        assertEquals(2, screen.viewPager.getAdapter().getCount());
        assertEquals("定期理财", screen.viewPager.getAdapter().getPageTitle(1).toString());
        screen.viewPager.setCurrentItem(1);
        assertEquals(1, screen.viewPager.getCurrentItem());
    }
}
