/*
 * Shows a list of image paths in a swipeable pager, with a back button on the left of the title
 * bar and an "n/total" counter in its center. A caller builds the launch Intent with createIntent.
 * onCreate binds the views first, then loads the list and the start page, and saved state
 * overrides the Intent after recreation. Each page change refreshes the counter.
 */
package org.bellavan.imagepick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 查看原图Activity
 *
 */
public class ShowBigImageActivity extends Activity implements ViewPager.OnPageChangeListener {
	int screenWidth = 320;
	int screenHeight = 480;
	ViewPager viewPager;
	View titleBar;

	TextView leftTitleView, rightTitleView, centerTitleView;
	boolean isNetUrl = true;

	private int currentItem = 0;
	/** 图片集合 */
	ArrayList<String> dataList = null;

	PagerAdapter pagerAdapter = null;

	/**
	 * These extra keys must match the ones initData and onSaveInstanceState use; initPosition is
	 * the zero-based page shown first.
	 */
	public static Intent createIntent(Context context, boolean isNetUrl,
			ArrayList<String> picList, int initPosition) {
		Intent intent = new Intent();
		intent.putExtra("isNetUrl", isNetUrl);
		intent.putExtra("datas", picList);
		intent.putExtra("curItem", initPosition);
		intent.setClass(context, ShowBigImageActivity.class);
		return intent;
	}

	/**
	 * Replaces the 320x480 defaults with the real display size in pixels.
	 */
	private void updateScreenSize() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ib_activity_preview_image_layout);

		updateScreenSize();

		// Views must be bound before initData runs, because it uses viewPager and centerTitleView.
		initViews();
		initData(savedInstanceState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// onCreate has already loaded this same bundle, so this call builds the adapter again from
		// the saved values.
		initData(savedInstanceState);
	}

	/**
	 * 读取Intent中的数据，若有保存的状态则以其为准，并设置ViewPager
	 */
	private boolean initData(Bundle savedInstanceState) {
		isNetUrl = getIntent().getBooleanExtra("isNetUrl", false);
		dataList = getIntent().getStringArrayListExtra("datas");
		currentItem = getIntent().getIntExtra("curItem", 0);

		// Saved state wins over the Intent, so after recreation the user returns to the page they
		// had reached, not the launch position.
		if (savedInstanceState != null) {
			isNetUrl = savedInstanceState.getBoolean("isNetUrl");
			dataList = savedInstanceState.getStringArrayList("datas");
			currentItem = savedInstanceState.getInt("curItem");
		}

		pagerAdapter = new ImagePagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(currentItem, false);

		updateTitle();
		return true;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("isNetUrl", isNetUrl);
		outState.putStringArrayList("datas", dataList);
		// Reads the pager rather than currentItem, because currentItem is set only at load and
		// does not follow swipes.
		outState.putInt("curItem", viewPager.getCurrentItem());
	}

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		titleBar = findViewById(R.id.titlebar);

		// Keeps up to three pages on each side of the current one alive, so nearby images are not
		// rebuilt on every swipe.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setOnPageChangeListener(this);

		View bottomBar = findViewById(R.id.viewBottomBar);
		bottomBar.setVisibility(View.GONE);

		initTitleBar();
	}

	private void initTitleBar() {
		leftTitleView = (TextView) findViewById(R.id.txtLeft);
		rightTitleView = (TextView) findViewById(R.id.txtRight);
		centerTitleView = (TextView) findViewById(R.id.txtCenter);

		leftTitleView.setText(getString(R.string.ib_back));

		leftTitleView.setOnClickListener(backClickListener);
	}

	/**
	 * Built as a field initializer, so it exists before onCreate calls initTitleBar and attaches
	 * it.
	 */
	private View.OnClickListener backClickListener = new BackClickListener(
			this);

	/**
	 * The page index is zero-based, so with five images the first page reads 1/5; dataList must
	 * already be loaded.
	 */
	private void updateTitle() {
		centerTitleView.setText((viewPager.getCurrentItem() + 1) + "/"
				+ dataList.size());
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int index) {
	}

	@Override
	public void onPageSelected(int arg0) {
		updateTitle();
	}
}
