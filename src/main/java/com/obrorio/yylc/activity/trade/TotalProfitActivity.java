/*
 * Lists a user's profit records for one profit type at a time, with paging and a type picker in
 * the title. onCreate restores the cached type list from SharedPrefsHelper to set the title,
 * requests fresh types, and installs the adapter over the shared records list. It then selects the
 * first type and schedules a refresh after a delay. ProfitTypeCallback and ProfitRecordCallback
 * receive this activity and work through its package-private fields and methods. profitType and
 * currentPage decide what loadRecords fetches, and recordInfo holds the last page so onLoadMore
 * can decide what to fetch next.
 */
package com.obrorio.yylc.activity.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.obrorio.yylc.busi.helper.SharedPrefsHelper;
import com.obrorio.yylc.busi.jsondata.common.DropDownListItemInfo;
import com.obrorio.yylc.busi.jsondata.trade.ProfitRecordInfo;
import com.obrorio.yylc.busi.jsondata.trade.ProfitTypeInfo;
import com.obrorio.yylc.busi.trade.PayToolService;
import com.obrorio.yylc.common.BaseListActivity;
import com.obrorio.yylc.utility.ClickListener;
import com.obrorio.yylc.view.YYTopMoneyGrayView;

import java.util.ArrayList;
import java.util.List;

public class TotalProfitActivity extends BaseListActivity {

    private PayToolService recordRequest = new PayToolService();
    List<ProfitRecordInfo.ProfitRecordItemInfo> records = new ArrayList<ProfitRecordInfo.ProfitRecordItemInfo>();
    private int currentPage = 1;
    /**
     * Starting type code. restoreProfitTypes marks the entry with this code as selected, and
     * initTypeSelection replaces the code with the first listed type.
     */
    private String profitType = "RYT";
    ProfitTypeInfo profitTypeInfo;
    ProfitRecordInfo recordInfo;
    ClickListener dropDownListener = new DropDownClickListener(this);
    ClickListener titleClickListener = new TitleClickListener(this);

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, TotalProfitActivity.class);
        return intent;
    }

    /**
     * The page number is sent as a string, and the response goes to ProfitRecordCallback.
     */
    private void loadRecords(String profitType, int pageCode) {
        recordRequest.queryProfitRecords(this, profitType, String.valueOf(pageCode),
                new ProfitRecordCallback(this));
    }

    /**
     * Does nothing when there are no types. Otherwise it always picks the first type, uses a plain
     * or drop-down title depending on the count, updates the header, and posts RefreshRunnable
     * after 250 ms.
     */
    final void initTypeSelection() {
        if (profitTypeInfo != null
                && profitTypeInfo.profitTypes != null
                && !profitTypeInfo.profitTypes.isEmpty()) {
            if (profitTypeInfo.profitTypes.size() == 1) {
                setSimpleTitle(profitTypeInfo.profitTypes.get(0).typeName);
            } else {
                setDropDownTitle(profitTypeInfo.profitTypes.get(0).typeName);
            }
            this.profitType = profitTypeInfo.profitTypes.get(0).profitType;
            ((YYTopMoneyGrayView) headerView).setTitle(
                    profitTypeInfo.profitTypes.get(0).typeName
                            + "累计收益（元）");
            new Handler().postDelayed(new RefreshRunnable(this), 250);

        }
    }

    final void restoreProfitTypes() {
        // The cache key is the simple class name plus "_type", giving "TotalProfitActivity_type".
        this.profitTypeInfo = SharedPrefsHelper.getInstance(getApplicationContext())
                .getObject(TotalProfitActivity.class.getSimpleName() + "_type",
                        ProfitTypeInfo.class);
        String profitTitle = "";
        ArrayList<DropDownListItemInfo> profitTypes = new ArrayList<DropDownListItemInfo>();
        if (profitTypeInfo != null && profitTypeInfo.profitTypes != null) {
            for (int i = 0; i < profitTypeInfo.profitTypes.size(); ++i) {
                // profitTitle ends as the name of the last type whose code equals profitType, or
                // "" when none match. Example: types RYT "A" and X "B" with profitType RYT mark
                // item 0 as checked and make "A" the title.
                boolean isDefault = org.apache.commons.lang3.StringUtils.equals(profitType,
                        profitTypeInfo.profitTypes.get(i).profitType);
                profitTypes.add(new DropDownListItemInfo(isDefault,
                        profitTypeInfo.profitTypes.get(i).typeName));
                profitTitle = isDefault ? profitTypeInfo.profitTypes
                        .get(i).typeName : profitTitle;
            }
        }
        // No types gives the empty view and a hidden list; one type gives a plain title; several
        // give a drop-down.
        if (profitTypes.isEmpty()) {
            setSimpleTitle("累计收益");
            showEmptyView(true);
            listView.setVisibility(View.GONE);
        } else if (profitTypes.size() == 1) {
            setSimpleTitle(profitTypeInfo.profitTypes.get(0).typeName);
            listView.setVisibility(View.VISIBLE);
        } else {
            setDropDownTitle(profitTitle);
            setDropDownItems(profitTypes);
            listView.setVisibility(View.VISIBLE);
        }
    }

    final void fetchProfitTypes() {
        // The loading view appears only when nothing is cached, so cached titles stay visible
        // during the request.
        if (profitTypeInfo == null) {
            showLoadingView(0, true);
        }
        recordRequest.queryProfitTypes(this, "0", new ProfitTypeCallback(this));
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh starts again from page 1 for the current type.
        currentPage = 1;
        loadRecords(profitType, currentPage);
    }

    @Override
    protected void onTypeSelected(int position) {
        // Resets the header amount to 0.00 and clears the records, so rows of the previous type
        // are not shown while the new type loads.
        this.profitType = profitTypeInfo.profitTypes.get(position).profitType;
        ((YYTopMoneyGrayView) headerView).setTitle(
                profitTypeInfo.profitTypes.get(position).typeName + "累计收益（元）");
        ((YYTopMoneyGrayView) headerView).setMoney(false, "0.00");
        records.clear();
        listAdapter.notifyDataSetChanged();
        listView.scrollTo(0, 0);
        listView.setRefreshing(true);

    }

    /** The summary header, for the records callback. */
    final View summaryHeader() {
        return headerView;
    }

    @Override
    protected void addSummaryHeader() {
        headerView = new YYTopMoneyGrayView(getApplicationContext());
        listView.addHeaderView(headerView);
    }

    @Override
    protected void onLoadMore() {
        // The next page is the last response's pageNum + 1; for example, pageNum 2 requests page
        // 3. With no response yet, or with next false, the footer is hidden and nothing loads.
        if (recordInfo != null && recordInfo.next) {
            currentPage = recordInfo.pageNum + 1;
            footerView.setVisibility(View.VISIBLE);
            loadRecords(profitType, currentPage);
        } else {
            footerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restoreProfitTypes();
        fetchProfitTypes();
        // The adapter wraps the same records list that the callbacks fill and onTypeSelected
        // clears.
        listAdapter = new ProfitRecordAdapter(this, this.getApplicationContext(), records);
        setListAdapter(listAdapter);
        // Works only with what restoreProfitTypes read from the cache; with an empty cache it does
        // nothing here.
        initTypeSelection();
    }

    @Override
    protected void onDestroy() {
        if (recordRequest != null) {
            // Cancels the requests this helper has in flight and then clears it.
            recordRequest.cancelAll();
            recordRequest.clear();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // 第一项为头部视图
        if (position >= 1) {
            // A record's index is position - 1, so position 3 opens records.get(2), with its
            // profitId and prodType passed as the id and type extras.
            startActivity(ProfitDetailInforActivity.createIntent(getApplicationContext(), records
                            .get(position - 1).profitId,
                    records.get(position - 1).prodType));
        }
    }
}
