/*
 * Estimates earnings for a product passed in the intent as a serializable product_object; without
 * one it shows a data error and builds nothing. A fixed table compares bank current-deposit
 * returns with the product's estimated return on 10000 for each term in periodDays. A calculator
 * fills the interest, fee and total views, first with 10000 over 365 days and later from
 * amountText and periodText. On the first window focus, the top layout's screen offset is recorded
 * in contentOffsetY, and scrollToInput posts a task to the scroll view.
 */
package com.obrorio.yylc.activity.trade;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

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

public class EstimateProfitActivity extends BaseActivity {
  String amountText;
  String periodText;
  ScrollView scrollView;
  private IMEResizeRelativeLayout rootLayout;
  YYInputView amountInput;
  YYInputView periodInput;
  TextView feeView;
  TextView interestView;
  TextView totalView;
  private ListView detailListView;
  Button calcButton;
  private LinearLayout topLayout;
  private TextView fundNameView;
  private LinearLayout bottomLayout;
  private ProductDetailCurrencyHKInfo productInfo;
  ArrayList<ArrayList<String>> tableRows = new ArrayList();
  /**
   * One table row per entry, in days, after the header row.
   */
  private int[] periodDays = { 1, 7, 30, 90, 365 };
  /**
   * Makes onWindowFocusChanged record the offset only once.
   */
  private boolean positionSaved = false;
  private EstimateTableAdapter resultAdapter;
  ClickListener clickListener = new EstimateClickListener(this);
  boolean loaded = false;
  private String interestText;
  private String totalText;
  private String feeText;
  int contentOffsetY;

  // Shifts the value by half a cent towards zero before formatting to two decimals.
  private String formatMoney(double amount) {
    // Values within half a cent of zero are left unchanged. For example, 1.238 becomes 1.233 and
    // formats as 1.23, so the result is cut to whole cents rather than rounded.
    if (amount < 0.0D) {
      if (amount <= -0.005D)
        amount += 0.005D;
    } else if (amount >= 0.005D) {
      amount -= 0.005D;
    }
    return new DecimalFormat("#0.00").format(amount);
  }

  // Sizes the list to the full height of its items so it can sit inside the scroll view.
  private void setListViewHeight(ListView listView) {
    ListAdapter adapter = listView.getAdapter();
    if (adapter != null) {
      int count = adapter.getCount();
      int i = 0;
      int totalHeight = 0;
      for (;;) {
        if (i >= count) {
          ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
          // The wrapped adapter also counts the blank header added in initViews, and dividers are
          // added count + 1 times. For example, six rows of 40 px with 1 px dividers give 247 px.
          layoutParams.height = (totalHeight + listView.getDividerHeight() * (adapter.getCount() + 1));
          listView.setLayoutParams(layoutParams);
          break;
        }
        View itemView = adapter.getView(i, null, listView);
        // Zero specs are UNSPECIFIED, so each row reports its natural height.
        itemView.measure(0, 0);
        totalHeight += itemView.getMeasuredHeight();
        i += 1;
      }
    }
  }

  /**
   * useDefault skips the input checks and the styling. Otherwise, an empty amount or term focuses
   * that input, shows the keyboard and returns with the results unchanged.
   */
  void calculateProfit(boolean useDefault) {
    String amountValue;
    String periodValue;
    if (useDefault) {
      amountValue = "10000";
      periodValue = "365";
    } else {
      if (TextUtils.isEmpty(this.amountText)) {
        this.amountInput.requestInputFocus();
        AppUtils.showKeyboard(this);
        return;
      }
      if (TextUtils.isEmpty(this.periodText)) {
        this.periodInput.requestInputFocus();
        AppUtils.showKeyboard(this);
        return;
      }
      amountValue = this.amountText;
      periodValue = this.periodText;
      this.interestView.setTextColor(getResources().getColor(2131558445));
      this.feeView.setTextColor(getResources().getColor(2131558444));
      this.totalView.setTextColor(getResources().getColor(2131558444));
      this.interestView.getPaint().setFakeBoldText(true);
      this.feeView.getPaint().setFakeBoldText(true);
      this.totalView.getPaint().setFakeBoldText(true);
      AppUtils.hideKeyboard(this);
    }
    double amount = NumberUtils.parseDouble(amountValue, 0.0D);
    double days = NumberUtils.parseDouble(periodValue, 0.0D);
    // qrsy and fd are percentages divided by 100 here, while yhhq goes through parsePercent.
    double yieldRate = NumberUtils.parseDouble(this.productInfo.qrsy, 0.0D) / 100.0D;
    double feeRate = NumberUtils.parseDouble(this.productInfo.fd, 0.0D) / 100.0D;
    double bankRate = NumberUtils.parsePercent(this.productInfo.yhhq, 0.0D);
    
    // Example: qrsy 4, amount 10000 and 365 days give 0.04 × 10000 × 365 / 365 = 400 before
    // formatting.
    this.interestText = formatMoney(yieldRate * amount * days / 365.0D);
    // totalText is computed from the bank rate, not from the product yield.
    this.totalText = formatMoney(days * (amount * bankRate) / 365.0D);
    // The fee is turned into hundredths and cut to an int with no money formatting. For example,
    // fd 0.5, amount 10000 and 365 days give 5000.
    this.feeText = String.valueOf((int)(feeRate * amount * days / 365.0D * 100.0D));
    
    this.interestView.setText(this.interestText);
    this.feeView.setText(feeText);
    this.totalView.setText(this.totalText);
  }

  private void initTitle() {
    setTitleText("预估收益");
  }

  private void initTable() {
    ArrayList header = new ArrayList();
    header.add("理财期限");
    header.add("银行活期收益");
    header.add("产品预估收益");
    this.tableRows.add(header);
    // The yield stays a percentage here and is divided by 100 at the end, matching
    // calculateProfit. For example, qrsy 4 over 30 days gives about 32.88 before formatting.
    double yieldPercent = NumberUtils.parseDouble(this.productInfo.qrsy, 0.0D);
    double bankRate = NumberUtils.parsePercent(this.productInfo.yhhq, 0.0D);
    for (int i = 0; i < this.periodDays.length; i++) {
      ArrayList row = new ArrayList();
      row.add(this.periodDays[i] + " 天");
      double rawProfit = 10000.0D * yieldPercent * this.periodDays[i] / 365.0D;
      row.add(formatMoney(10000.0D * bankRate * this.periodDays[i] / 365.0D) + " 元");
      row.add(formatMoney(rawProfit / 100.0D) + " 元");
      this.tableRows.add(row);
    }
  }

  private void initViews() {
    amountInput = ((YYInputView) findViewById(2131624951));
    periodInput = ((YYInputView) findViewById(2131624952));
    interestView = ((TextView) findViewById(2131624953));
    totalView = ((TextView) findViewById(2131624955));
    feeView = ((TextView) findViewById(2131624954));
    fundNameView = ((TextView) findViewById(2131624711));
    fundNameView.setText(productInfo.jjmc);
    calcButton = ((Button) findViewById(2131624707));
    this.detailListView = ((ListView) findViewById(2131624714));
    resultAdapter = new EstimateTableAdapter(this);
    // The blank header view sits above the rows and is counted in setListViewHeight.
    detailListView.addHeaderView(new View(this));
    detailListView.setAdapter(resultAdapter);
    // The height can only be computed once the adapter is set.
    setListViewHeight(detailListView);
    this.scrollView = ((ScrollView) findViewById(2131624709));
    this.topLayout = ((LinearLayout) findViewById(2131624701));
    this.bottomLayout = ((LinearLayout) findViewById(2131624710));
    rootLayout = ((IMEResizeRelativeLayout) findViewById(2131624708));
    
    this.rootLayout.setOnResizeListener(new EstimateResizeListener(this));
    this.amountInput.setOnInputListener(new AmountInputListener(this));
    this.periodInput.setOnInputListener(new PeriodInputListener(this));
    this.amountInput.setOnTouchListener(new AmountTouchListener(this));
    this.periodInput.setOnTouchListener(new PeriodTouchListener(this));
    // The default calculation runs before the click listeners are attached.
    this.calculateProfit(true);
    this.calcButton.setOnClickListener(this.clickListener);
    this.bottomLayout.setOnClickListener(this.clickListener);
  }

  final void scrollToInput() {
    // Posting defers the scroll until work already queued on the scroll view, such as layout, has
    // run.
    this.scrollView.post(new ScrollToInputTask(this));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentLayout(2130903235);
    initTitle();
    productInfo = ((ProductDetailCurrencyHKInfo) getIntent().getSerializableExtra("product_object"));
    if (this.productInfo == null)
      AccountSecurity.showDataError(this);
    else {
      initTable();
      initViews();
    }
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
	super.onWindowFocusChanged(hasFocus);
    // The screen position is read on the first gained focus, once the layout has been placed. The
    // offset subtracts a dimension resource and the status bar height.
    if (hasFocus && !this.positionSaved) {
    	positionSaved = true;
        int[] location = new int[2];
        topLayout.getLocationOnScreen(location);
        contentOffsetY = (location[1] - getResources().getDimensionPixelSize(2131231485) - AppUtils.getStatusBarHeight(this));
    }
  }
}
