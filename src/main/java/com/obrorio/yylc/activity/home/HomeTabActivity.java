/*
 * Hosts four tabs, each an Activity started from an intent, at indices 0 to 3 in the order home,
 * fund, mine and more, and keeps the int currentTab in step with those tags. Another screen asks
 * for a tab through startTab; a later onNewIntent stores the index and onResume applies it through
 * updateCurrentTab, which sends a logged-out user from mine back to home. A cursor image is
 * animated under the tabs using offsets measured from the current tab view's width. onCreate
 * registers the message receiver and EventBus and creates the message manager; onDestroy releases
 * them.
 */
package com.obrorio.yylc.activity.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.activity.register.LoginPhoneNumActivity;
import com.obrorio.yylc.base.BaseApplication;
import com.obrorio.yylc.busi.message.MessageManager;
import com.obrorio.yylc.busi.push.PushManager;
import com.obrorio.yylc.busi.startup.AppStartupHelper;
import com.obrorio.yylc.busi.statistics.StatisticsManager;
import com.obrorio.yylc.busi.config.ConfigManager;
import com.obrorio.yylc.busi.user.UserInfoManager;
import com.obrorio.yylc.tab.BaseTabActivity;
import com.obrorio.yylc.utility.AppUtils;
import de.greenrobot.event.EventBus;
import com.zennevo.appkit.jsondata.CommonEventInfo;
import org.apache.commons.lang3.StringUtils;

/**
 * 应用首页, 包含首页、基金、我的和更多四个Tab.
 */
public class HomeTabActivity extends BaseTabActivity {
	/**
	 * Left offset of each tab, which measureTabs computes as index times one tab's width; static,
	 * so all instances share it.
	 */
	private static int[] tabWidths = new int[4];
	private static int tabWidth = 0;
	private ImageView cursorView;
	/**
	 * While false, onTabSelected ignores selections; static, so setTabsEnabled affects every
	 * instance.
	 */
	static boolean tabsEnabled = true;
	TabHost tabHost;
	boolean tabsMeasured = false;

	protected int currentTab;
	/**
	 * X offset where the cursor sits after its last animation, and so the start point of the next
	 * one.
	 */
	private int cursorOffset = 0;

	private MessageManager messageManager;
	private BroadcastReceiver messageReceiver;
	/**
	 * True between onPause and onResume; handleGlobalDialog uses it to delay the dialog.
	 */
	boolean paused = false;
	private PushManager pushManager = new PushManager();

	private View createTabView(int drawId, int textId) {
		View view = getLayoutInflater().inflate(R.layout.layout_tab_item, null);
		ImageView iconView = (ImageView) view.findViewById(R.id.img_tab_icon);
		iconView.setImageResource(drawId);
		TextView titleView = (TextView) view.findViewById(R.id.tv_tab_title);
		titleView.setText(textId);
		return view;
	}

	/**
	 * 这个方法供其他 Activity 使用, 转到首页上指定的Tab页.
	 * 
	 * @param from 用户从哪个 activity 转过来.
	 * @param tab 需要转到的 Tab 页.
	 */
	public static void startTab(Activity from, int tab) {
		Intent intent = new Intent();
		intent.setClass(from, BaseApplication.instance.homeTabActivityClass);
		// The tab index is read back in initTabs or onNewIntent. CLEAR_TOP removes the activities
		// above an existing instance of the home class.
		intent.putExtra("current_tab", tab);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		from.startActivity(intent);
		StatisticsManager.recordJump();
	}

	private void addTab(Class<?> clazz, String tag, int drawId, int textId) {
		Intent intent = new Intent().setClass(this, clazz);
		TabHost.TabSpec tabspec = tabHost.newTabSpec(tag)
				.setIndicator(createTabView(drawId, textId)).setContent(intent);
		tabHost.addTab(tabspec);
	}

	void setCurrentTabFromTag(String tabName) {
		// tabName must be non-null; an unknown tag leaves currentTab unchanged. The indices match
		// the order in which initTabs adds the tabs.
		if (tabName.equals("home")) {
			currentTab = 0;
		} else if (tabName.equals("fund")) {
			currentTab = 1;
		} else if (tabName.equals("mine")) {
			currentTab = 2;
		} else if (tabName.equals("more")) {
			currentTab = 3;
		}
	}

	protected ImageView tabIconView;

	private View createTabViewWithCursor(int drawId, int textId) {
		View view = getLayoutInflater().inflate(R.layout.layout_more_tab_item,
				null);
		// The more tab's view is the only one that fills tabIconView.
		tabIconView = (ImageView) view.findViewById(R.id.img_title);
		ImageView iconView = (ImageView) view.findViewById(R.id.img_tab_icon);
		iconView.setImageResource(drawId);
		TextView titleView = (TextView) view.findViewById(R.id.tv_tab_title);
		titleView.setText(textId);
		return view;
	}

	private void addTabWithCursor(Class<?> clazz, String name, int drawId,
			int textId) {
		Intent intent = new Intent().setClass(this, clazz);
		TabHost.TabSpec tabspec = tabHost.newTabSpec(name)
				.setIndicator(createTabViewWithCursor(drawId, textId))
				.setContent(intent);
		tabHost.addTab(tabspec);
	}

	final void measureTabs() {
		// Every tab is taken to be as wide as the current tab view: with a width of 270, the
		// offsets are 0, 270, 540 and 810.
		int width = tabHost.getCurrentTabView().getWidth();
		for (int i = 0; i < 4; i++) {
			tabWidths[i] = 0 + (i * width);
		}
		tabWidth = width;
		tabsMeasured = true;
	}

	/**
	 * 在切换Tab的时候, 用动画移动光标.
	 */
	final void moveCursor() {
		if (cursorView == null)
			initCursor();

		// This local reads the index TabHost shows, not the currentTab field. The animation runs
		// from the last offset to the target and keeps its end position, and storing the target as
		// the new offset makes the next move start where this one ended.
		int currentTab = tabHost.getCurrentTab();
		int to = tabWidths[currentTab];
		TranslateAnimation translateAnimation = new TranslateAnimation(
				cursorOffset, to, 0, 0);
		translateAnimation.setDuration(300);
		translateAnimation.setFillAfter(true);
		cursorView.startAnimation(translateAnimation);
		cursorOffset = to;
	}

	final void initCursor() {
		cursorView = (ImageView) findViewById(R.id.iv_tab_cursor);
		cursorView.setImageResource(R.drawable.ic_low_tab_cursor);
		// The cursor takes tabWidth, which stays 0 until measureTabs has run, and the current tab
		// view's height.
		int height = tabHost.getCurrentTabView().getHeight();
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				tabWidth, height);
		cursorView.setLayoutParams(layoutParams);
	}

	/**
	 * 注册广播接收器, 用来接收通知消息同步的广播.
	 */
	private void registerMessageReceiver() {
		messageReceiver = new NotificationMessageReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_sysn_notification_message");

		registerReceiver(messageReceiver, filter);
	}

	private void unregisterMessageReceiver() {
		unregisterReceiver(messageReceiver);
	}

	void refreshPushState() {
		messageManager.loadMessageState(this, new MessageStateCallback(this));
	}

	private void handleGlobalDialog() {
		//处理全局弹窗
		Runnable r = new GlobalDialogRunnable(this);
		
		// While paused, the runnable goes through a handler with a 500 ms delay; otherwise it runs
		// on the UI thread.
		if (paused) {
			// 暂停状态下延迟执行
			new DelayedRunHandler(this, r).sendEmptyMessageDelayed(0, 500);
		} else {
			runOnUiThread(r);
		}
	}

	protected void updateCurrentTab() {
		// Values outside 0 to 3 change no tab, but refreshTabState still runs. Index 2 selects
		// mine only for a logged-in user, so a logged-out selection lands on home.
		switch (currentTab) {
		case 0:
			tabHost.setCurrentTabByTag("home");
			break;
		case 1:
			tabHost.setCurrentTabByTag("fund");
			break;
		case 2:
			if(!AppUtils.isLoggedIn(this)){
				tabHost.setCurrentTabByTag("home");
			}else{
				tabHost.setCurrentTabByTag("mine");
			}
			break;
		case 3:
			tabHost.setCurrentTabByTag("more");
			break;
		}
		refreshTabState();
	}

	void setCurrentTab(int newIndex) {
		currentTab = newIndex;
		updateCurrentTab();
	}

	public void setTabsEnabled(boolean value) {
		tabsEnabled = value;
	}

	/**
	 * 选中首页Tab.
	 */
	void selectHomeTab() {
		setCurrentTab(0);
	}

	@Override
	protected void onTabSelected(int index) {
		if (tabsEnabled) {
			setCurrentTab(index);
			// Choosing mine while logged out first falls back to home through setCurrentTab, then
			// opens the phone login screen with go_tab set to mine.
			if (index == 2 && !AppUtils.isLoggedIn(this)) {
				Intent intent = new Intent();
				intent.setClass(this, LoginPhoneNumActivity.class);
				intent.putExtra("go_tab", "mine");
				startActivity(intent);
			}
		}
	}

	protected void initTabs() {
		setContentView(R.layout.activity_home_tab);
		// setContentView must come before getTabHost. Tabs are added in the order that gives them
		// indices 0 to 3.
		currentTab = getIntent().getIntExtra("current_tab", 0);
		tabHost = getTabHost();
		addTab(HomeActivity.class, "home",
				R.drawable.selector_tab_item_home,
				R.string.home_button_name);
		addTab(ProductListActivity.class, "fund",
				R.drawable.selector_tab_fund_list,
				R.string.txt_fund);
		addTab(MineActivity1.class, "mine",
				R.drawable.selector_tab_item_my2, R.string.mine);
		addTabWithCursor(MoreActivity.class, "more",
				R.drawable.selector_tab_item_more1,
				R.string.txt_alive);
		// The initial tab is set by index before the change listener is attached.
		tabHost.setCurrentTab(currentTab);
		tabHost.setOnTabChangedListener(tabChangeListener);
		ViewTreeObserver vto = tabHost.getViewTreeObserver();
		vto.addOnPreDrawListener(new TabPreDrawListener(this));
		TabWidget tabWidget = tabHost.getTabWidget();
		for (int i = 0; i < tabWidget.getTabCount(); i++) {
			View tabIndicatorView = tabWidget.getChildAt(i);
			// Each indicator gets a click listener that carries its own index.
			tabIndicatorView.setOnClickListener(new TabClickListener(this, i));
		}
		setupRootView(findViewById(R.id.base_root_view));
	}

	private TabHost.OnTabChangeListener tabChangeListener = new HomeTabChangeListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTabs();
		AppStartupHelper.onHomeStarted(this);
		registerMessageReceiver();
		ConfigManager.getInstance().forceRefresh();
		UserInfoManager.initUserState(this);
		UserInfoManager.refreshUserInfo(this);
		// messageManager is created before refreshPushState, which uses it.
		messageManager = new MessageManager();
		refreshPushState();
		pushManager.init(this);
		//注册 EventBus
		EventBus.getDefault().register(this);
	}

	/**
	 * 销毁页面
	 */
	@Override
	protected void onDestroy() {
		// Undoes the receiver and EventBus registrations made in onCreate and cancels the message
		// manager.
		unregisterMessageReceiver();
		messageManager.cancel();
		//注销 EventBus
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void onEventMainThread(CommonEventInfo eventInfo) {
		// Only event_global_dialog events whose object is action_show_set_login_pwd lead to the
		// dialog.
		if (StringUtils.equals(eventInfo.action, "event_global_dialog")) {
			String type = (String) eventInfo.object;
			if(StringUtils.equals("action_show_set_login_pwd", type)){
				//弹窗
				handleGlobalDialog();
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only stores the index; the onResume that follows applies it.
		currentTab = intent.getIntExtra("current_tab", 0);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
		// Each resume reapplies currentTab, so a tab requested through onNewIntent, or a login
		// since the last visit, takes effect here.
		updateCurrentTab();
	}
}
