/*
 * Builds the tab bar of an IndexTabLayout and keeps it in step with app state. The constructor
 * asks MarketingService for a tab configuration. The callback then builds either the five built-in
 * tabs or one tab per configured entry, with icons decoded from files in the given directory, and
 * after that calls setup, creates the select animation and selects the default tab. Each tab is
 * tagged with its position as a string and backed by a fragment that is reused or created by
 * position. As the layout's listener, it intercepts tab 2 until the user logs in and plays a scale
 * animation on selection. Between ON_CREATE and ON_DESTROY it also receives red-dot updates that
 * toggle tab 3's badge.
 */
package com.renvonia.module.index.tab;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.renvonia.common.mis.ServiceLocator;
import com.renvonia.module.base.AppContextHolder;
import com.renvonia.module.base.AccountUtil;
import com.renvonia.module.home.R;
import com.renvonia.module.index.tab.common.IndexTabLayout;
import com.renvonia.module.index.tab.common.TabBadge;
import com.renvonia.module.index.tab.common.TabItem;
import com.renvonia.module.index.tab.common.TabView;
import com.renvonia.module.index.tab.reddot.RedDotManager;
import com.renvonia.module.login.LoginService;
import com.renvonia.module.marketing.MarketingService;
import com.renvonia.module.marketing.MarketingTabConfig;
import com.syvilor.common.event.EventCenter;
import com.syvilor.common.util.StringUtils;
import com.syvilor.common.util.UICompatUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifDrawable;

public class IndexTabManager implements LifecycleObserver, IndexTabLayout.OnTabInterceptListener, IndexTabLayout.OnTabSelectListener {
    /**
     * One padding array shared by every TabItem, built-in and marketing alike.
     */
    private static final int[] TAB_PADDING = new int[] {0, 2, 0, 6};

    private FragmentActivity activity;
    private IndexTabLayout tabLayout;
    /**
     * Never reassigned here, so the default tab is always position 0. Back handling and the
     * selection after the config loads both use it.
     */
    private int defaultTab = 0;

    //Tab 动画是否展示
    private boolean animateOnSelect = true;

    /**
     * Null until the config callback runs initTabAnimation; the same instance is replayed on every
     * selected tab.
     */
    private AnimationSet tabAnimation;

    //运营配置及存放目录
    private MarketingTabConfig marketingConfig;
    /**
     * Directory that icon and background file names from the config are resolved against; it stays
     * null when the built-in tabs are used.
     */
    private String imageDirectory;

    /**
     * Lifecycle brings a late observer up to the current state, so ON_CREATE is still delivered
     * and onCreate registers with EventCenter even when this runs during or after the activity's
     * creation.
     */
    public IndexTabManager(FragmentActivity activity, IndexTabLayout tabLayout, Lifecycle lifecycle) {
        this.activity = activity;
        this.tabLayout = tabLayout;
        lifecycle.addObserver(this);
        setupTabs();
    }

    /**
     * After the activity is recreated, the FragmentManager already holds the restored tab
     * fragments. When it holds exactly five, they are reused by list index, which assumes the list
     * order matches the positions. With any other count a new fragment is made; for example,
     * position 3 gives a new DiscoveryFragment. A position outside 0..4 returns null.
     */
    private Fragment getOrCreateFragment(int position){
        FragmentManager fm = activity.getSupportFragmentManager();
        List<Fragment> fragments = fm.getFragments();
        boolean isFragmentCreate = (fragments != null && fragments.size() == 5);

        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = isFragmentCreate ? fragments.get(position) : new HomeFragment();
                break;
            case 1:
                fragment  = isFragmentCreate ? fragments.get(position) : new ProductNewFragment();
                break;
            case 2:
                fragment = isFragmentCreate ? fragments.get(position) : new AssetsFragment();
                break;
            case 3:
                fragment = isFragmentCreate ? fragments.get(position) : new DiscoveryFragment();
                break;
            case 4:
                fragment = isFragmentCreate ? fragments.get(position) : new MyFragment();
                break;
        }

        return fragment;
    }

    /**
     * A tag is the decimal position, e.g. tab 3 is "3"; addTab and selectTab use the same form.
     */
    private String tabTag(int position) {
        return String.valueOf(position);
    }

    public void selectTab(int position) {
        // Selects by tag, while selectDefaultTab and the config callback select by int position.
        tabLayout.setCurrentTab(String.valueOf(position));
    }

    public void setTabDotVisible(int position, boolean isVisible) {
        tabLayout.setDotVisible(tabTag(position), isVisible);
    }

    public boolean isDefaultTabSelected() {
        return tabLayout.getCurrentTabPosition() == defaultTab;
    }

    public void selectDefaultTab() {
        tabLayout.setCurrentTab(defaultTab);
    }

    public Fragment getCurrentFragment(){
        // Returns the current tab's page; callers in the activity check it for null or for its
        // type before use.
        return tabLayout.getCurrentPage();
    }

    private void setupTabs() {
        // The listeners are attached before any tab is added, so the first selection made in the
        // callback already reaches onTabSelected.
        tabLayout.setScrollEnabled(false)
                .setTabBarHeight(false, activity.getResources().getDimensionPixelOffset(R.dimen.main_tab_height))
                .setTabBackgroundResource(R.drawable.index_tab_bg)
                .setOnTabInterceptListener(this)
                .setOnTabSelectListener(this);

        //获取 Tab 配置,拿到配置后再构建 TAB
        ServiceLocator.get(MarketingService.class).loadTabConfig(new MarketingService.TabConfigCallback() {
            @Override
            public void onTabConfigLoaded(MarketingTabConfig marketingTabItemInfoList, String imagePath) {
                // A null config means there is no marketing setup, so the built-in tabs are used
                // with animation on.
                if (marketingTabItemInfoList == null) {
                    // 没有运营配置时根据本地配置初始化 TAB
                    animateOnSelect = true;
                    setupDefaultTabs();
                } else {
                    animateOnSelect = marketingTabItemInfoList.showAnimation;
                    marketingConfig = marketingTabItemInfoList;
                    imageDirectory = imagePath;
                    applyMarketingConfig(marketingConfig);
                }

                // The animation is created before the first tab is selected, which plays it.
                initTabAnimation();
                // 强制刷新当前 TAB
                tabLayout.setCurrentTab(defaultTab);
                // Sets tab 3's dot once the tabs, including the badge that addTab gives tab 3,
                // have been added.
                refreshSignPoint();
            }
        });
    }

    private void applyMarketingConfig(MarketingTabConfig marketingConfig) {
        // The list index becomes the tab position and tag, so entry 0 is backed by the fragment
        // for position 0, and so on.
        for (int index = 0; index < marketingConfig.tabs.size(); index++) {
            MarketingTabConfig.TabInfo tab = marketingConfig.tabs.get(index);
            addMarketingTab(index, tab);
        }

        // 设置 Tab 的背景图
        if (StringUtils.isNotEmpty(marketingConfig.backgroundImage)) {
            tabLayout.setTabBackground(new BitmapDrawable(activity.getResources(),
                    new File(imageDirectory,
                            marketingConfig.backgroundImage)
                            .getAbsolutePath()));
        }

        // setup runs only after every tab has been added, both here and in setupDefaultTabs.
        tabLayout.setup(activity.getSupportFragmentManager());
    }

    private void setupDefaultTabs() {
        addDefaultTab(0, "首页", R.drawable.selector_tab_home);
        addDefaultTab(1, "投资", R.drawable.selector_tab_product);
        addDefaultTab(2, "资产", R.drawable.selector_tab_assets);
        addDefaultTab(3, "发现", R.drawable.selector_tab_discovery);
        addDefaultTab(4, "我", R.drawable.selector_tab_my);

        tabLayout.setup(activity.getSupportFragmentManager());
    }

    private void addDefaultTab(int position, String title, int icId) {
        // All built-in tabs use the same colours, color_03 for the normal title and color_08 for
        // the selected one, and a 24 by 24 icon.
        addTab(position,
                title,
                ContextCompat.getColor(activity,
                        R.color.color_03),
                ContextCompat.getColor(activity,
                        R.color.color_08),
                ContextCompat.getDrawable(activity, icId),
                24,
                24,
                getOrCreateFragment(position));
    }

    private void addMarketingTab(int position, MarketingTabConfig.TabInfo tab) {
        // 新建一个 Selector
        StateListDrawable drawable = new StateListDrawable();

        if (!StringUtils.isEmpty(tab.selectedIcon)) {
            String imagePath = new File(imageDirectory, tab.selectedIcon).getAbsolutePath();

            Drawable d;
            // A GIF that fails to load as a GifDrawable falls back to a plain bitmap decode of the
            // same file.
            if (isGifFile(new File(imagePath))) {
                try {
                   // A loop count of 0 makes the GIF repeat without end.
                   d = new GifDrawable(imagePath);
                    ((GifDrawable) d).setLoopCount(0);
                }catch (Exception e){
                    Bitmap bm = BitmapFactory.decodeFile(imagePath);
                    d = new BitmapDrawable(activity.getResources(), bm);
                }
            } else {
                Bitmap bm = BitmapFactory.decodeFile(imagePath);
                d = new BitmapDrawable(activity.getResources(), bm);
            }

            // Used when the tab is both enabled and selected. An empty selectedIcon name leaves no
            // selected entry.
            drawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_selected}, d);
        }

        if (!StringUtils.isEmpty(tab.normalIcon)) {
            String imagePath = new File(imageDirectory, tab.normalIcon)
                    .getAbsolutePath();
            Drawable d;
            if (isGifFile(new File(imagePath))) {
                try {
                    d = new GifDrawable(imagePath);
                    ((GifDrawable) d).setLoopCount(0);
                }catch (Exception e){
                    Bitmap bm = BitmapFactory.decodeFile(imagePath);
                    d = new BitmapDrawable(activity.getResources(), bm);
                }
            } else {
                Bitmap bm = BitmapFactory.decodeFile(imagePath);
                d = new BitmapDrawable(activity.getResources(), bm);
            }

            // The empty state set matches any state, so this is the icon for every case the
            // selected entry does not cover.
            drawable.addState(new int[] {}, d);
        }

        // A parseColor result of -1 is taken to mean no usable colour, and a built-in default
        // replaces it: color_03 here, color_08 for the selected text.
        int normalTitleColor = UICompatUtils.parseColor(marketingConfig.normalTextColor);

        if(normalTitleColor == -1){
            normalTitleColor = UICompatUtils.getColor(AppContextHolder.getContext(),R.color.color_03);
        }

        int selectedTitleColor = UICompatUtils.parseColor(marketingConfig.selectedTextColor);

        if(selectedTitleColor == -1){
            selectedTitleColor = UICompatUtils.getColor(AppContextHolder.getContext(),R.color.color_08);
        }

        // Unlike the built-in tabs, this passes -1 for the icon width and height.
        addTab(position,
                tab.title,
                normalTitleColor,
                selectedTitleColor,
                drawable,
                -1,
                -1,
                getOrCreateFragment(position));
    }

    private void addTab(int position, String title, int titleColorNormal, int titleColorSelected, Drawable iconDrawable, int iconWidth, int iconHeight,
                        Fragment fragment) {
        // Every tab is built with the application context and a text size of 10.
        TabItem.Builder tabBuilder = new TabItem.Builder(activity.getApplicationContext())
                .setTitle(title)
                .setTextSize(10.f)
                .setNormalTextColor(titleColorNormal)
                .setSelectedTextColor(titleColorSelected)
                .setIcon(iconDrawable)
                .setIconWidth(iconWidth)
                .setIconHeight(iconHeight)
                .setPadding(TAB_PADDING);

        //为第 3 个 Tab 加上红点
        if (position == 3) {
            // Only tab 3 gets a badge, a 6 by 6 sign point at the bottom centre; refreshSignPoint
            // later shows or hides it.
            TabBadge signPoint = new TabBadge.Builder(activity.getApplicationContext())
                    .setDrawable(ContextCompat.getDrawable(activity.getApplicationContext(),
                            R.drawable.ic_tab_sign_point))
                    .setWidth(6)
                    .setHeight(6)
                    .setMargins(new int[] {12, 0, 0, 36})
                    .setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                    .build();

            tabBuilder.setBadge(signPoint);
        }

        // The tag is the position as a string, matching tabTag and selectTab.
        tabLayout.addTab(String.valueOf(position),
                tabBuilder.build(),
                fragment);
    }

    /**
     * Mirrors RedDotManager's item "04": its visible flag shows or hides tab 3's dot. It runs
     * after the tabs are built and on every UpdateEvent.
     */
    private void refreshSignPoint() {
        // 刷新红点
        boolean isAdVisible = RedDotManager.getInstance().getItem("04").visible;
        setTabDotVisible(3, isAdVisible);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
        // Registering lets onEventMainThread receive RedDotManager updates; onDestroy undoes it.
        EventCenter.register(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy() {
        EventCenter.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RedDotManager.UpdateEvent event) {
        refreshSignPoint();
    }

    /**
     * Selecting tab 2 while logged out returns true to intercept the selection and starts login
     * instead. On RESULT_OK, setCurrentTab(2) posts an event that the activity turns into
     * selectTab(2), so the selection comes through this check again after login.
     */
    @Override
    public boolean onInterceptTabSelect(int position, TabView tab) {
        if (position == 2 &&
                !AccountUtil.isLogin(activity.getApplicationContext())) {
            ServiceLocator.get(LoginService.class)
                    .login(activity, new LoginService.ResultCallback() {
                        @Override
                        public void onResult(@NonNull Activity login, int result, Bundle extra) {
                            if (result == Activity.RESULT_OK) {
                                IndexTabActivity.setCurrentTab(2);
                            }
                        }
                    });
            return true;
        }
        return false;
    }

    @Override
    public void onTabUnselected(int i, TabView tab) {
        // currently do nothing
    }

    @Override
    public void onTabSelected(int i, TabView tab) {
        // The icon view is animated only when the config, or the built-in default, allows it.
        if (animateOnSelect) {
            playTabAnimation(tab.getTabIconView());
        }
    }

    @Override
    public void onTabReselected(int i, TabView tab) {
        // currently do nothing
    }

    @Override
    public void onTabDoubleClicked(int i, TabView tab) {
        // currently do nothing
    }

    private void initTabAnimation() {
        // Scales from 70 % to full size around the view's centre in 100 ms; for example, a 40 px
        // icon grows from 28 px to 40 px.
        tabAnimation = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                0.7f,
                1f,
                0.7f,
                1f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
        );

        scaleAnimation.setDuration(100);
        tabAnimation.addAnimation(scaleAnimation);
    }

    private void playTabAnimation(View view) {
        // A tab with no icon view is not animated.
        if (view == null) {
            return;
        }
        view.startAnimation(tabAnimation);
    }

    /**
     * 图标可能是静态图也可能是gif图，根据文件头和结尾字节判断是否为 GIF
     * @param file
     * @return boolean
     */
    private boolean isGifFile(File file) {
        boolean isGif = false;
        FileInputStream is = null;
        try {
            is = new FileInputStream(file);
            // The first four bytes must read "GIF8", the start of every GIF header.
            int byte0 = is.read();
            int byte1 = is.read();
            int byte2 = is.read();
            int byte3 = is.read();
            // After four reads, available() is the number of bytes left, so skipping one less
            // lands on the last byte. For a 100-byte file, 96 are left, 95 are skipped and byte 99
            // is read. A GIF ends with the ';' trailer byte.
            is.skip(is.available() - 1);
            int byte4 = is.read();
            is.close();

            isGif = (byte0 == 'G' &&
                    byte1 == 'I' &&
                    byte2 == 'F' &&
                    byte3 == '8' &&
                    byte4 == ';');
        } catch (Exception e) {

        }

        // Any failure, such as a missing file, leaves the result false, and the icon is then
        // decoded as a bitmap.
        return isGif;
    }
}
