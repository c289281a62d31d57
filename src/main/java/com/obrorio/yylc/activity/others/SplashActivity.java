/*
 * Shows a swipeable guide made from four background images, with a start button. initViews asks
 * GuidePagerFactory for a ViewPager built from guideImages, adds it to the indicator container,
 * and attaches the page-change and start-button listeners. onCreate then reports page creation
 * through AccountSecurity.
 */
package com.obrorio.yylc.activity.others;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.obrorio.yylc.R;
import com.obrorio.yylc.base.BaseCompatActivity;
import com.obrorio.yylc.busi.manager.GuidePagerFactory;
import com.obrorio.yylc.busi.security.AccountSecurity;

/**
 * 启动新手指引界面
 */
public class SplashActivity extends BaseCompatActivity {

	Button startButton = null;

	private View.OnClickListener clickListener = new StartClickListener(this);
	private ViewPager.OnPageChangeListener pageChangeListener = new GuidePageChangeListener(this);

	/**
	 * 方便外部获取创建intent的方法
	 */
	public static Intent createIntent(Context context, boolean isnew) {
		// Puts the boolean under "extra_info1"; nothing in this class reads it.
		Intent intent = new Intent();
		intent.putExtra("extra_info1", isnew);
		intent.setClass(context, SplashActivity.class);
		return intent;
	}

	/**
	 * Array order sets the page order of the guide.
	 */
	static final int[] guideImages = { R.drawable.background_guide1, R.drawable.background_guide2, R.drawable.background_guide3,
			R.drawable.background_guide4 };

	private void initViews() {

		startButton = (Button) findViewById(R.id.btn_start);

		startButton.setOnClickListener(clickListener);

		LinearLayout mLLIndicator = (LinearLayout) findViewById(R.id.ll_index_container);

		GuidePagerFactory vacOperator = GuidePagerFactory.getInstance(this);
		// The pager is created in code and placed inside the ll_index_container layout rather than
		// being declared in the layout XML.
		ViewPager viewPager = vacOperator.createViewPager(guideImages);
		mLLIndicator.addView(viewPager);
		viewPager.setOnPageChangeListener(pageChangeListener);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		initViews();

		AccountSecurity.onPageCreate(this, "SplashNewActivity");
	}

}
