/*
 * Keeps the shown year and month in fields that the previous and next buttons step from, and
 * passes each shown month to TotalAmountChartActivity, which fills the day list later through
 * setItems. The fragment must be hosted by that activity, since showMonth casts getActivity() to
 * it. Items are held as plain Objects and are cast to MonthTradeDateItemInfo only when read.
 */
package com.obrorio.yylc.activity.account;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.jsondata.account.MonthTradeDateInfo;
import com.obrorio.yylc.view.calendar.CalendarManager;
import com.obrorio.yylc.view.calendar.CalendarSelectListener;

import java.util.ArrayList;
import java.util.List;

import calendar.model.CalendarDay;

/**
 * The calendar part of TotalAmountChartActivity: a month with its previous/next buttons and the days
 * of that month that had trades; a month shown asks the activity for its days, a day picked goes to
 * the select listener.
 */
public class TradeListFragment extends Fragment {
    /**
     * Created with the fragment rather than its view, so getAdapter returns the same instance the
     * list uses, even after the view is made again.
     */
    private final TradeDayAdapter adapter = new TradeDayAdapter();
    private CalendarSelectListener selectListener;
    private TextView monthText;
    /**
     * The buttons treat month as 1 to 12; both fields stay 0 until onCreateView shows the current
     * month.
     */
    private int year;
    private int month;

    public void setCalendarSelectListener(CalendarSelectListener listener) {
        selectListener = listener;
    }

    public TradeDayAdapter getAdapter() {
        return adapter;
    }

    /**
     * Takes over the caller's list object instead of copying it, so later changes the caller makes
     * to that list show on the next refresh.
     */
    public void setItems(List<Object> items) {
        adapter.items = items;
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trade_calendar, container, false);
        monthText = (TextView) view.findViewById(R.id.calendar_month_text);
        ListView list = (ListView) view.findViewById(R.id.calendar_day_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (selectListener != null) {
                    // The date string of the chosen row becomes a CalendarDay for the listener;
                    // with no listener set, the tap is ignored.
                    selectListener.onDaySelected(new CalendarDay(adapter.getItem(position).date));
                }
            }
        });
        view.findViewById(R.id.calendar_prev_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Month 1 of year Y goes to month 12 of Y−1; any other month just drops by one.
                showMonth(month == 1 ? year - 1 : year, month == 1 ? 12 : month - 1);
            }
        });
        view.findViewById(R.id.calendar_next_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Month 12 of year Y goes to month 1 of Y+1; any other month goes up by one.
                showMonth(month == 12 ? year + 1 : year, month == 12 ? 1 : month + 1);
            }
        });
        // The first month shown is the current one, and this also makes the first onMonthChanged
        // call.
        CalendarDay today = CalendarManager.today();
        showMonth(today.getYear(), today.getMonth());
        return view;
    }

    /**
     * The fields are set first, and the old month's days are cleared before the activity is asked
     * for the new ones, so stale days never appear under the new heading.
     */
    private void showMonth(int year, int month) {
        this.year = year;
        this.month = month;
        monthText.setText(getString(R.string.calendar_month, year, month));
        setItems(new ArrayList<Object>());
        ((TotalAmountChartActivity) getActivity()).onMonthChanged(year, month);
    }

    /** The trade days of the month shown: each with whether it had a purchase and a repayment. */
    public class TradeDayAdapter extends BaseAdapter {
        /**
         * Package access lets setItems swap the list; getItems returns this live list, not a copy.
         */
        List<Object> items = new ArrayList<Object>();

        public List<Object> getItems() {
            return items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public MonthTradeDateInfo.MonthTradeDateItemInfo getItem(int position) {
            // Casts on read, so an item of any other type fails here with ClassCastException.
            return (MonthTradeDateInfo.MonthTradeDateItemInfo) items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView only when it is a TextView; otherwise it inflates the platform's
            // one-line list item.
            TextView view = convertView instanceof TextView ? (TextView) convertView
                    : (TextView) LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            MonthTradeDateInfo.MonthTradeDateItemInfo item = getItem(position);
            // Adds the purchase and repay labels, each after two spaces, only for the flags that
            // are true; a day with both shows purchase first.
            view.setText(item.date + (item.purchase ? "  " + getString(R.string.calendar_purchase) : "")
                    + (item.repay ? "  " + getString(R.string.calendar_repay) : ""));
            return view;
        }
    }
}
