/*
 * Lists a day's trade records as a vertical stack of inflated rows. Each row's text has the item
 * name on the first line and the action, "（元）" and the amount on the second. setDatas stores the
 * info and refresh rebuilds every row: purchases first under flag "R", then repay items split by
 * CalendarManager.isPastDate, with non-past items under "B" before past ones under "G". Only the
 * first row of each section gets a coloured marker. With no data, a single gray "暂无记录" row is
 * shown.
 */
package com.obrorio.yylc.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.jsondata.account.DateTradeDetailInfo;
import com.obrorio.yylc.busi.security.AccountSecurity;
import com.obrorio.yylc.common.SpanTextBuilder;
import com.obrorio.yylc.view.calendar.CalendarManager;

import java.util.ArrayList;
import java.util.List;

public class DateTradeDetailView extends LinearLayout {

    /**
     * Holds the last data passed to setDatas; null makes refresh show the empty row.
     */
    private DateTradeDetailInfo detailInfo;

    /**
     * Colours and sizes are set once in initLayout; the text sizes are in pixels.
     */
    private int primaryColor;
    private int secondaryColor;
    private int primaryTextSize;
    private int secondaryTextSize;

    public DateTradeDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public DateTradeDetailView(Context context) {
        super(context);
        initLayout(context);
    }

    /**
     * The text before the newline gets the primary colour and size, and the text after it the
     * secondary ones, so a row reads as a bold-looking first line over a smaller second line.
     */
    private SpannableStringBuilder buildSpannable(String front, String after) {
        return SpanTextBuilder.build(front + "\n" + after, front, primaryColor, primaryTextSize, after, secondaryColor, secondaryTextSize);
    }

    private void refresh() {
        // Clears old rows first, so repeated setDatas calls replace the list instead of stacking
        // rows.
        removeAllViews();
        // Data counts as empty when both lists are null or empty.
        if (detailInfo == null
                || ((detailInfo.purchase == null || detailInfo.purchase.isEmpty()) && (detailInfo.repay == null || detailInfo.repay.isEmpty()))) {
            addItemView(true, "G", new SpannableStringBuilder("暂无记录"));
            return;
        }
        addSection(detailInfo.purchase, "R");
        List<DateTradeDetailInfo.DateTradeDetailItemInfo> smallItems = new ArrayList<DateTradeDetailInfo.DateTradeDetailItemInfo>();
        List<DateTradeDetailInfo.DateTradeDetailItemInfo> bigItems = new ArrayList<DateTradeDetailInfo.DateTradeDetailItemInfo>();
        if (detailInfo.repay != null) {
            for (int i = 0; i < detailInfo.repay.size(); i++) {
                DateTradeDetailInfo.DateTradeDetailItemInfo item = detailInfo.repay.get(i);
                // Each repay date is wrapped in a CalendarDay. Dates that isPastDate accepts go
                // into bigItems; all others go into smallItems.
                calendar.model.CalendarDay calendarDay = new calendar.model.CalendarDay(item.date);
                if (CalendarManager.getInstance().isPastDate(calendarDay)) {
                    bigItems.add(item);
                } else {
                    smallItems.add(item);
                }
            }
        }
        // Non-past repayments come before past ones. Each section is skipped when its list is
        // empty.
        addSection(smallItems, "B");
        addSection(bigItems, "G");

    }

    private void initLayout(Context context) {
        setOrientation(VERTICAL);
        // 15 dp of left and right padding; dip2px turns dp into pixels.
        setPadding(AccountSecurity.dip2px(getContext(), 15), 0, AccountSecurity.dip2px(getContext(), 15), 0);
        primaryTextSize = AccountSecurity.dip2px(getContext(), 14);
        secondaryTextSize = AccountSecurity.dip2px(getContext(), 13);
        primaryColor = context.getResources().getColor(R.color.color_6);
        secondaryColor = context.getResources().getColor(R.color.color_8);
    }

    /**
     * flag picks the marker colour. Every section except "R" (compared ignoring case) begins with
     * a plain divider, so the purchase section starts at the top without one.
     */
    private void addSection(List<DateTradeDetailInfo.DateTradeDetailItemInfo> items, String flag) {
        if ((items == null) || (items.isEmpty())) {
            return;
        }
        if (!org.apache.commons.lang3.StringUtils.equalsIgnoreCase(flag, "R")) {
            addDivider();
        }
        for (int i = 0; i < items.size(); i++) {
            DateTradeDetailInfo.DateTradeDetailItemInfo itemInfo = items.get(i);
            // Only the first row of a section passes isFirstOnTimeView = true and so gets a
            // coloured marker. Each later row is preceded by a highlighted divider.
            if (i == 0) {
                addItemView(true, flag, buildSpannable(itemInfo.name, itemInfo.action + "（元） " + itemInfo.amount));
            } else {
                addHighlightDivider();
                addItemView(false, flag, buildSpannable(itemInfo.name, itemInfo.action + "（元） " + itemInfo.amount));
            }
        }

    }

    private void addItemView(boolean isFirstOnTimeView, String flag, SpannableStringBuilder title) {
        // Inflated with no parent, so addView later gives the row this vertical LinearLayout's
        // default parameters: full width, wrapped height.
        View intoView = LayoutInflater.from(getContext()).inflate(R.layout.date_trade_detail_view_item, null);
        TextView typeText = (TextView) intoView.findViewById(R.id.item_mark);
        TextView detailText = (TextView) intoView.findViewById(R.id.item_content);
        // Adds 8 dp between the name line and the amount line, keeping a multiplier of 1.
        detailText.setLineSpacing(AccountSecurity.dip2px(getContext(), 8), 1);
        detailText.setText(title);
        // Rows that are not first, and flags other than R, B or G, keep the marker background from
        // the item layout.
        if (isFirstOnTimeView) {
            if (org.apache.commons.lang3.StringUtils.equalsIgnoreCase("R", flag)) {
                typeText.setBackgroundResource(R.drawable.date_trade_detail_red);
            } else if (org.apache.commons.lang3.StringUtils.equalsIgnoreCase("B", flag)) {
                typeText.setBackgroundResource(R.drawable.date_trade_detail_blue);
            } else if (org.apache.commons.lang3.StringUtils.equalsIgnoreCase("G", flag)) {
                typeText.setBackgroundResource(R.drawable.date_trade_detail_gray);
            }
        }
        addView(intoView);
    }

    private void addDivider() {
        LineView dividerView = new LineView(getContext());
        // A thin full-width row whose height is the diff dimension; LineView supplies the gray
        // fill.
        dividerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.diff)));
        addView(dividerView);
    }

    private void addHighlightDivider() {
        LineView dividerView = new LineView(getContext());
        dividerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.diff)));
        // Same size as addDivider, but the divider_h drawable replaces LineView's gray background.
        dividerView.setBackgroundResource(R.drawable.divider_h);
        addView(dividerView);
    }

    /**
     * The public entry point: stores the data and rebuilds every row at once.
     */
    public void setDatas(DateTradeDetailInfo detailInfo) {
        this.detailInfo = detailInfo;
        refresh();
    }

}
