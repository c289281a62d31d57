/*
 * Shows three guide pages in a ViewPager, above a row of dot indicators whose first dot starts
 * focused. The pager adapter, page-change listener and open-button listener each receive this
 * activity and share guideViews, indicators, selectedPage and currentPage with it. onCreate also
 * starts a background FUND_INFO request with the stored token. Its callback is given an editor for
 * the private "fund_info" preferences.
 */
package com.obrorio.yylc.activity.others;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.NetworkTask;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class SplashNewActivity extends Activity{
	private ViewGroup rootView;
	private ViewGroup indicatorGroup;
	private ViewPager guidePager;
	private ImageView indicatorView;
	ImageView openButton;

	/**
	 * Holds the inflated page views in order; their count decides how many indicator dots are
	 * created.
	 */
	ArrayList guideViews;
	ImageView[] indicators;
	/**
	 * selectedPage starts at 0 to match the dot that is focused first in onCreate.
	 */
	int selectedPage;
	int currentPage;

	/**
	 * enterType holds the "splash_enter" extra, or -1 when the extra is absent.
	 */
	int enterType;

	private void requestToken() {
		// The editor is opened here and passed to SplashTokenCallback, so the callback can write
		// the request's results into "fund_info".
		final SharedPreferences.Editor editor = getSharedPreferences("fund_info",
				MODE_PRIVATE).edit();
		final SplashTokenCallback readyCallback = new SplashTokenCallback(this, editor);
		final ArrayList<String> keys = new ArrayList<String>();
		final ArrayList<String> values = new ArrayList<String>();
		// Keys and values are parallel lists, so the token must sit at the same index as "token".
		keys.add("token");
		values.add(AppUtils.getToken(this));
		Thread t = new Thread(new NetworkTask(this, readyCallback, keys, values,
				NetworkTask.FUND_INFO));
		t.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.log("d", "SplashNewActivity->onCreate");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 使用户的屏幕方向一直保持为纵向的
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// 去掉Activity上面的状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		LayoutInflater inflater = getLayoutInflater();
		guideViews = new ArrayList();
		guideViews.add(inflater.inflate(R.layout.splash_new_1, null));
		guideViews.add(inflater.inflate(R.layout.splash_new_2, null));
		guideViews.add(inflater.inflate(R.layout.splash_new_3, null));
		// The array is sized only after all three pages are added, so index i of indicators lines
		// up with page i.
		indicators = new ImageView[guideViews.size()];

		// Inflating with a null parent means any layout_ parameters on the root element of
		// splash_new are not applied.
		rootView = (ViewGroup) inflater.inflate(R.layout.splash_new, null);
		indicatorGroup = (ViewGroup) rootView.findViewById(R.id.viewGroup);
		openButton = (ImageView) rootView.findViewById(R.id.open_yy_bt);
		openButton.setOnClickListener(new SplashOpenClickListener(this));

		guidePager = (ViewPager) rootView.findViewById(R.id.guidePages);

		for (int i = 0; i < guideViews.size(); i++) {
			indicatorView = new ImageView(this);
			// LayoutParams take pixels, so each dot is 20 by 20 pixels whatever the screen
			// density, with 20 pixels of padding on each side.
			indicatorView.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
			indicatorView.setPadding(20, 0, 20, 0);
			indicators[i] = indicatorView;
			// Only the first dot gets the focused drawable, matching the page the pager shows
			// first.
			if (i == 0) {
				indicators[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				indicators[i].setBackgroundResource(R.drawable.page_indicator);
			}

			indicatorGroup.addView(indicators[i]);
		}
		// 设置Activity显示的View
		setContentView(rootView);
		// The token request starts after the content view is set. It runs on its own thread and
		// does not delay the pager setup below.
		requestToken();
		enterType = getIntent().getIntExtra("splash_enter", -1);

		// The adapter is attached only after guideViews and indicators are filled, because both
		// are read through this activity.
		guidePager
				.setAdapter(new GuidePagerAdapter(this));
		guidePager.setOnPageChangeListener(new GuidePageChangeListener(this));
		selectedPage = 0;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppUtils.log("d", "SplashNewActivity->onDestroy");
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppUtils.log("d", "SplashNewActivity->onResume");
	}
}
