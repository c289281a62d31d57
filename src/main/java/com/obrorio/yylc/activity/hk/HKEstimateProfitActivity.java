/*
 * Shows a product's estimated earnings and management fee for a principal and holding period. It
 * also shows a fixed table of compound earnings on 10000 over preset terms. onCreate needs the
 * product as a serializable extra; it builds the table rows, then initViews binds the views, sizes
 * the list to its content and runs the default calculation for 10000 over 365 days.
 * calculateProfit(false) reads the user's values from the principalText and periodText fields.
 * When the window first gains focus the header's offset is measured, and the resize listener later
 * scrolls the form when the keyboard shrinks the root layout.
 */
package com.obrorio.yylc.activity.hk;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.jsondata.ProductDetailCurrencyHKInfo;
import com.obrorio.yylc.busi.security.AccountSecurity;
import com.obrorio.yylc.common.BaseActivity;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.ClickListener;
import com.obrorio.yylc.utility.NumberUtils;
import com.obrorio.yylc.view.IMEResizeRelativeLayout;
import com.obrorio.yylc.view.YYInputView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class HKEstimateProfitActivity extends BaseActivity {
	private TextView fundNameView;
	TextView rateView;
	TextView profitView;
	YYInputView principalInput;
	YYInputView periodInput;
	private ListView resultListView;
	private RateAdapter rateAdapter;
	/** 实际操作的产品详细信息 */
	private ProductDetailCurrencyHKInfo productInfo;
	/** 产品预估收益 */
	private String profitText;
	private LinearLayout headerLayout;
	
	private IMEResizeRelativeLayout rootLayout;
	/**
	 * Header's on-screen Y minus the action bar and status bar heights, measured once in
	 * onWindowFocusChanged.
	 */
	int scrollOffset;
	ScrollView scrollView;
	
	/** 费率提示区域 */
	private RelativeLayout hintLayout;
	/** 底部确定按钮 */
	Button confirmButton;
	private LinearLayout footerLayout;
	
	/**
	 * Table data built by buildRateRows: index 0 is the title row, then one two-cell row (term,
	 * amount) for each entry of rateTerms.
	 */
	ArrayList<ArrayList<String>> rateRows = new ArrayList<ArrayList<String>>();
	/** 预设的年数 */
	private int[] rateTerms = {1, 3, 5, 7};
	private boolean layoutMeasured = false;
	/**
	 * Latest principal and period text used by calculateProfit(false); when either is empty, that
	 * call only focuses the matching input.
	 */
	String principalText, periodText;
	ClickListener clickListener = new ProfitClickListener(this);
	/**
	 * Must be set for ResizeListener to scroll when the keyboard shrinks the layout.
	 */
	boolean inputFlag = false;
	/** 截取到小数点后2位，剩余小数位舍去 */
	private String roundDown(double input) {
		double ret = input;
		if (input >= 0) {
			if (input >= 0.005)
				ret = (input - 0.005);
		} else if (input <= -0.005)
			ret = (input + 0.005);
		DecimalFormat df = new DecimalFormat("#0.00");
		return df.format(ret);
	}
	/** 计算预估收益与管理费，defaultFlag为true时按10000元、365天计算 */
	void calculateProfit(boolean defaultFlag) {
		// These locals shadow the fields of the same name, so the default run never reads or
		// changes the user's entries.
		String principalText, periodText;
		if (defaultFlag) {
			principalText = "10000";
			periodText = "365";
		}
		else {
			// The principal is checked before the period, so with both empty only the principal
			// input is focused, and nothing is recomputed.
			if (TextUtils.isEmpty(this.principalText)) {
				principalInput.requestInputFocus();
				AppUtils.showSoftInput(this);
				return;
			}
			if (TextUtils.isEmpty(this.periodText)) {
				periodInput.requestInputFocus();
				AppUtils.showSoftInput(this);
				return;
			}
			principalText = this.principalText;
			periodText = this.periodText;
			
			// Styling and hiding the keyboard happen only for user-triggered runs; the default run
			// on open keeps the layout's initial look.
			rateView.setTextColor(getResources().getColor(
					R.color.yyColorServiceRate));
			rateView.getPaint().setFakeBoldText(true);
			profitView.setTextColor(getResources().getColor(
					R.color.yyColorExpectProfit));
			profitView.getPaint().setFakeBoldText(true);
			
			AppUtils.hideSoftInput(this);
		} 

		double principal = NumberUtils.parseDouble(principalText, 0); // 用户输入的本金
		double period = NumberUtils.parseDouble(periodText, 0); // 用户输入的持有期
		double annualRate = NumberUtils.parseDouble(productInfo.fd, 0) / 100; // 管理费率

		// Holding period in years; e.g. 730 days gives exp 2, and with nhsy "4" and a principal of
		// 10000 the earnings are 10000 * 1.04^2 - 10000 = 816.
		double exp = period / 365;
		double actualRate = NumberUtils.parseDouble(productInfo.nhsy, 0) / 100;
		// 预计收益=本金*（1+年化收益）^(天数/365)-本金
		double earn = principal * Math.pow(1 + actualRate, exp) - principal;
		profitText = roundDown(earn);
		profitView.setText(profitText);

		// 管理费 = 管理费率（小数）*本金*持有天数/365
		double fd = annualRate * principal * period;
		fd = fd / 365; // 按持有天数折算
		rateView.setText(roundDown(fd));
	}
	/**
	 * 组织列表数据： 理财期限（1年/3年/5年/7年）、产品预计收益（根据年化收益率计算出来的金额)
	 */
	private void buildRateRows() {
		// 添加表头说明
		ArrayList<String> titles = new ArrayList<String>();
		titles.add("理财期限");
		titles.add("产品预估收益");
		rateRows.add(titles);

		// 根据预定的年、使用年化利率，计算出预估收益
		double annualRate = NumberUtils.parseDouble(productInfo.nhsy, 0);
		for (int i = 0; i < rateTerms.length; i++) {
			ArrayList<String> row = new ArrayList<String>();
			// 理财期限
			row.add(rateTerms[i] + " 年");
			// 预估收益
			double profit = Math.pow(1 + annualRate / 100, rateTerms[i]) * 10000 - 10000;
			String profitString = roundDown(profit);
			row.add(profitString + " 元");
			// 添加到列表数据
			rateRows.add(row);
		}
	}

	/**
	 * Gives the list an explicit height equal to all its rows laid out at once, so every row shows
	 * without the list scrolling. The adapter returned here wraps the header added in initViews,
	 * so the count includes that header view. Example: five rows of 40 px and a 1 px divider give
	 * 200 + 1 * 6 = 206.
	 */
	private void fixListHeight(ListView listView) {
	    ListAdapter listAdapter = listView.getAdapter();
	    if (listAdapter == null) {
	        return;
	    }
	    int totalHeight = 0;
	    for (int i = 0, len = listAdapter.getCount(); i < len; i++) { //listAdapter.getCount()返回数据项的数目
	        View listItem = listAdapter.getView(i, null, listView);
	        // Both specs 0 mean MeasureSpec.UNSPECIFIED with no size, so each row reports its
	        // natural height.
	        listItem.measure(0, 0);  //计算子项View 的宽高
	        totalHeight += listItem.getMeasuredHeight();  //统计所有子项的总高度
	    }
	    ViewGroup.LayoutParams params = listView.getLayoutParams();
	    //listView.getDividerHeight()获取子项间分隔符占用的高度
	    //params.height最后得到整个ListView完整显示需要的高度
	    params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() + 1);
	    listView.setLayoutParams(params);
	}
	private void initViews() {
		principalInput = (YYInputView) findViewById(R.id.inputPrincipal);
		periodInput = (YYInputView) findViewById(R.id.inputPeriod);
		profitView = (TextView) findViewById(R.id.profit);
		fundNameView = (TextView) findViewById(R.id.fundName);
		fundNameView.setText(productInfo.jjmc);
		rateView = (TextView) findViewById(R.id.rate);
		hintLayout = (RelativeLayout) findViewById(R.id.layoutHint);
		confirmButton = (Button) findViewById(R.id.actionExchange);
		// 初始化设置
		resultListView = (ListView) findViewById(R.id.listRate);
		rateAdapter = new RateAdapter(this);
		// Added before setAdapter so the list wraps RateAdapter together with this empty
		// placeholder row.
		resultListView.addHeaderView(new View(this)); // 添加表头占位头view
		resultListView.setAdapter(rateAdapter);
		// Must follow setAdapter, because fixListHeight returns without changes when no adapter is
		// set.
		fixListHeight(resultListView);
		
		scrollView = (ScrollView) findViewById(R.id.scroll);
		headerLayout = (LinearLayout) findViewById(R.id.upView);
		footerLayout = (LinearLayout) findViewById(R.id.footerLayout);
		rootLayout = (IMEResizeRelativeLayout) findViewById(R.id.layoutRoot);
		rootLayout.setOnResizeListener(new ResizeListener(this));
		
		// 设置输入监听
		principalInput.setOnInputListener(new PrincipalInputListener(this));
		periodInput.setOnInputListener(new PeriodInputListener(this));
		// 设置触摸监听
		principalInput.setOnTouchListener(new PrincipalTouchListener(this));
		periodInput.setOnTouchListener(new PeriodTouchListener(this));
		// Fills the results with the 10000-for-365-days default before any input.
		calculateProfit(true);
		
		confirmButton.setOnClickListener(clickListener);
		footerLayout.setOnClickListener(clickListener);

		// The fee hint shows only when fd is present and parses to a nonzero value.
		if (AppUtils.isNullOrEmpty(productInfo.fd)
				|| NumberUtils.parseDouble(productInfo.fd, 0) == 0) {
			hintLayout.setVisibility(View.GONE);
		} else {
			hintLayout.setVisibility(View.VISIBLE);
		}
	}
	final void scrollToInput() {
		// Posting defers the scroll to the scroll view's message queue, after the pending layout
		// pass from the resize.
		scrollView.post(new ScrollRunnable(this));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_hk_estimate_profit);
		setPageTitle("预估收益");

		productInfo = (ProductDetailCurrencyHKInfo) getIntent()
				.getSerializableExtra("product_object");
		if (productInfo == null) {
			AccountSecurity.handleMissingData(this);
			return;
		}

		buildRateRows();
		initViews();
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// layoutMeasured limits the measurement to the first focus gain, when the header has been
		// laid out on screen.
		if (!hasFocus || layoutMeasured)
			return;
		layoutMeasured = true;
		final int[] location = new int[2];
		// 先获取顶部布局位置
		headerLayout.getLocationOnScreen(location);
		// 然后模拟布局调整后应该的Y坐标值
		scrollOffset = (location[1]
				- getResources().getDimensionPixelSize(
						R.dimen.yyActionBarHeight) - AppUtils
				.getStatusBarHeight(this));
	}

	/** The keyboard opening over a touched input scrolls the form up to the inputs. */
	static class ResizeListener implements IMEResizeRelativeLayout.OnResizeListener {
		private final HKEstimateProfitActivity activity;

		ResizeListener(HKEstimateProfitActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onResize(int w, int h, int oldw, int oldh) {
			// A smaller new height means the root shrank, as when the keyboard opens; without
			// inputFlag the form stays where it is.
			if (h < oldh && activity.inputFlag) {
				activity.scrollToInput();
			}
		}
	}
}
