/*
 * Shows a total asset amount split into two percentage rings, with a trade list fragment below
 * that carries a calendar. The three amount strings come from intent extras or saved state, and
 * the activity hands off invalid data as soon as it is read. When the month changes, the cached
 * trade dates for that month are shown, or they are requested with a loading indicator. Picking a
 * day is checked against the listed trade dates before its detail is loaded, cache first. Both
 * request kinds are started and cancelled with the same fixed tags.
 */
package com.obrorio.yylc.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import calendar.model.CalendarDay;
import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.account.AccountLoader;
import com.obrorio.yylc.busi.request.TradeDetailCache;
import com.obrorio.yylc.busi.jsondata.account.DateTradeDetailInfo;
import com.obrorio.yylc.busi.jsondata.account.MonthTradeDateInfo;
import com.obrorio.yylc.busi.security.AccountSecurity;
import com.obrorio.yylc.common.BaseFragmentActivity;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.ClickListener;
import com.obrorio.yylc.utility.NumberUtils;
import com.obrorio.yylc.view.AmountCircleChartView;
import com.obrorio.yylc.view.DateTradeDetailView;
import com.obrorio.yylc.view.calendar.CalendarManager;
import com.obrorio.yylc.view.calendar.CalendarSelectListener;

import java.util.ArrayList;
import java.util.List;

public class TotalAmountChartActivity extends BaseFragmentActivity
{
    /**
     * The three amounts are kept as raw strings under keys extra_info1 to extra_info3, and
     * readArguments accepts them only when all three are non-empty.
     */
    public String totalAmount;
    public String partAmount;
    public String thirdInfo;

    TradeListFragment tradeListFragment;
    AmountCircleChartView partChartView;
    AmountCircleChartView remainChartView;

    private DateTradeDetailView dateDetailView;
    CalendarDay selectedDate = null;

    private TextView titleView;
    private TextView amountText;


    /**
     * One list instance is reused: showTradeItems clears and refills it, then passes the same
     * object to the fragment.
     */
    private List<Object> items = new ArrayList<>();
    private AccountLoader tradeRequester;

    private CalendarSelectListener calendarListener = new ChartCalendarSelectListener(this);

    /**
     * Set to the current time whenever cached month data is shown in onMonthChanged.
     */
    long lastRefreshTime;
    private Handler handler = new TotalAmountChartHandler(this);

    /**
     * The extra keys here must match those read in readArguments and written in
     * onSaveInstanceState.
     */
    public static Intent newIntent(Context context, String totalAmount, String partAmount, String thirdInfo)
    {
        Intent intent = new Intent();
        intent.setClass(context, TotalAmountChartActivity.class);
        intent.putExtra("extra_info1", totalAmount);
        intent.putExtra("extra_info2", partAmount);
        intent.putExtra("extra_info3", thirdInfo);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentLayout(2130903294);
        tradeRequester = new AccountLoader();

        // After handleInvalidData returns, onCreate still goes on to initViews and initFragments
        // with whatever values were read.
        if (!readArguments(savedInstanceState))
        {
            AccountSecurity.handleInvalidData(this);
        }

        initViews();

        initFragments();
    }

    @Override
    protected void onDestroy()
    {
        // These tags are the same ones passed when loadMonthData and loadDayDetail start their
        // requests, so cancellation targets those requests.
        tradeRequester.cancelMonthTradeDates("CANCEL_TAG_TRADEDETAILFORMONTH");
        tradeRequester.cancelDateTradeDetail("CANCEL_TAG_DATETRADEDETAILINFO");
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle state)
    {
        // The restored bundle is passed in, so its values replace the intent extras before
        // validation.
        if (!readArguments(state))
        {
            AccountSecurity.handleInvalidData(this);
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        outState.putString("extra_info1", totalAmount);
        outState.putString("extra_info2", partAmount);
        outState.putString("extra_info3", thirdInfo);
        super.onSaveInstanceState(outState);
    }

    /**
     * Reads the intent extras first, then, if a bundle is given, overwrites all three from it,
     * even with null. Returns true only when every value is non-empty.
     */
    private boolean readArguments(Bundle savedInstanceState)
    {
        totalAmount = getIntent().getStringExtra("extra_info1");
        partAmount = getIntent().getStringExtra("extra_info2");
        thirdInfo = getIntent().getStringExtra("extra_info3");
        if (savedInstanceState != null)
        {
            totalAmount = savedInstanceState.getString("extra_info1");
            partAmount = savedInstanceState.getString("extra_info2");
            thirdInfo = savedInstanceState.getString("extra_info3");
        }

        return !TextUtils.isEmpty(totalAmount) && !TextUtils.isEmpty(partAmount) && !TextUtils.isEmpty(thirdInfo);
    }

    private void initViews()
    {
        // Must run first: titleView and amountText come from the header and are set further down.
        initHeaderViews();

        partChartView = (AmountCircleChartView) findViewById(R.id.part_chart_view);
        remainChartView = (AmountCircleChartView) findViewById(R.id.remain_chart_view);

        // clickListener is declared at the end of the class, but field initializers run at
        // construction, so it is non-null here.
        partChartView.setOnClickListener(clickListener);
        remainChartView.setOnClickListener(clickListener);

        dateDetailView = (DateTradeDetailView) findViewById(R.id.date_detail_view);

        titleView.setText("总资产");
        amountText.setText(totalAmount);
        amountText.setVisibility(View.GONE);

        // Both percents stay 0 when the total parses to 0 or parsing throws. For example, total
        // "200" and part "50" give 25 and 75. Total "3" and part "1" give 33.33, which the int
        // cast truncates to 33, leaving 67.
        int partPercent = 0;
        int remainPercent = 0;
        try
        {
            double totalV = NumberUtils.parseDouble(totalAmount, 0);
            if (totalV != 0)
            {
                double partV = NumberUtils.parseDouble(partAmount, 0);
                partPercent = (int) (partV / totalV * 100);
                remainPercent = 100 - partPercent;
            }
        }
        catch (Exception e)
        {

        }
        partChartView.setPercent(partPercent);
        remainChartView.setPercent(remainPercent);
    }

    private void initHeaderViews()
    {
        // The header is inflated with no parent and installed as the title bar's custom view.
        View header = getLayoutInflater().inflate(2130903292, null);
        titleView = (TextView) header.findViewById(R.id.title_text);
        amountText = (TextView) header.findViewById(R.id.amount_text);
        titleBar.setCustomView(header);
    }

    private void initFragments()
    {
        // Selection defaults to today until a day is picked through loadSelectedDate.
        selectedDate = CalendarManager.today();

        tradeListFragment = new TradeListFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.trade_list_container, tradeListFragment);
        ft.commit();

        // The listener is set on the fragment object right after commit, which only schedules the
        // replace.
        tradeListFragment.setCalendarSelectListener(calendarListener);
    }

    final void onMonthChanged(int year, int month)
    {
        // On a cache miss, the month is loaded with the loading indicator. On a hit, cached items
        // show at once and message 4097 is posted 1500 ms later with year in arg1 and month in
        // arg2.
        MonthTradeDateInfo info = TradeDetailCache.getMonthTradeDates(getApplicationContext(), year, month);
        if (info == null)
        {
            loadMonthData(true, year, month);

            AppUtils.log("d", "第一次加载数据..." + year + "-" + month);
        }
        else
        {
            showTradeItems(info.data);
            lastRefreshTime = System.currentTimeMillis();
            Message msg = handler.obtainMessage();
            msg.what = 4097;
            msg.arg1 = year;
            msg.arg2 = month;
            // Removing earlier 4097 messages first means rapid month switches leave only the
            // latest one pending.
            handler.removeMessages(4097);
            handler.sendMessageDelayed(msg, 1500);

        }
    }

    final void loadToday()
    {
        CalendarDay d = CalendarManager.today();
        loadDayDetail(true, d);
    }

    /**
     * Scans the fragment adapter's items, which are cast to MonthTradeDateItemInfo. The first item
     * whose date matches loads that day and stops the scan. With no match or an empty list, the
     * detail view is cleared with null.
     */
    void checkDayHasTrade(CalendarDay day)
    {
        boolean hasTrade = false;
        List<Object> items = tradeListFragment.getAdapter().getItems();
        for (int i = 0; i < items.size(); i++)
        {
            MonthTradeDateInfo.MonthTradeDateItemInfo item = (MonthTradeDateInfo.MonthTradeDateItemInfo) items.get(i);

            CalendarDay curDay = new CalendarDay(item.date);
            if (CalendarManager.isSameDay(day, curDay))
            {
                hasTrade = true;

                loadSelectedDate(day);
                break;
            }
        }

        if (!hasTrade)
        {
            dateDetailView.setDatas(null);
        }
    }

    /**
     * On a cache hit, the cached detail shows immediately and a refresh runs without the loading
     * indicator. On a miss, the load shows the indicator.
     */
    private void loadSelectedDate(CalendarDay day)
    {
        selectedDate = day;

        DateTradeDetailInfo dayDetailInfo = TradeDetailCache.getDateTradeDetail(getApplicationContext(), day);
        if (dayDetailInfo == null)
        {
            loadDayDetail(true, day);
        }
        else
        {
            showDetail(dayDetailInfo);
            loadDayDetail(false, day);
        }
    }

    void showTradeItems(List<MonthTradeDateInfo.MonthTradeDateItemInfo> data)
    {
        items.clear();
        items.addAll(data);
        tradeListFragment.setItems(items);
    }

    /**
     * With refreshUI false, no loading indicator appears. The flag is also given to the callback
     * along with year and month.
     */
    void loadMonthData(boolean refreshUI, final int year, final int month)
    {
        if (refreshUI)
        {
            showLoading(0);
        }

        tradeRequester.loadMonthTradeDates(this, year, month, new MonthTradeDateCallback(this, year, month, refreshUI), "CANCEL_TAG_TRADEDETAILFORMONTH");
    }

    private void loadDayDetail(boolean refresh, final CalendarDay day)
    {
        if (refresh)
        {
            showLoading(0);
        }

        tradeRequester.loadDateTradeDetail(this, day, new DateTradeDetailCallback(this, day, refresh), "CANCEL_TAG_DATETRADEDETAILINFO");
    }

    void showDetail(DateTradeDetailInfo info)
    {
        dateDetailView.setDatas(info);
    }

    private ClickListener clickListener = new ChartClickListener(this);
}
