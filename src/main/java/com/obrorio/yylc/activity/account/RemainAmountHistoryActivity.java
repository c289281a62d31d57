/*
 * Lists withdrawal or recharge history pages, with the kind chosen once from the extra_type intent
 * extra: type_withdraw_remain selects withdrawal records and title, and any other non-empty value
 * selects recharge. onCreate creates the requester and reads the extra before the base list setup,
 * finishes the page if the extra is empty, and otherwise sets the title. loadData requests page
 * pageIndex through historyCallback. getItemView draws each record from dataList with its own row
 * layout instead of a base adapter.
 */
package com.obrorio.yylc.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.base.BaseListActivity;
import com.obrorio.yylc.base.ListAdapterBase;
import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.security.AccountSecurity;
import com.obrorio.yylc.busi.jsondata.account.WithdrawRemainHistoryInfo;
import com.obrorio.yylc.busi.jsondata.account.WithdrawRemainHistoryInfo.WithdrawRemainHistoryItemInfo;
import com.obrorio.yylc.busi.request.RemainInfoRequester;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.ViewHolders;

/**
 * 账户余额历史
 *
 */
public class RemainAmountHistoryActivity extends BaseListActivity<WithdrawRemainHistoryInfo, WithdrawRemainHistoryItemInfo> {

    private static String dontShowTimeKey = "dont_show_time";

    //记录从intent获取的类型
    private String extraType;

    //请求记录的service
    private RemainInfoRequester remainService;

    /**
     * 启动活动RemainAmountHistoryActivity Intent实例
     */
    public static Intent createIntent(Context context, String type) {
        // extra_type is required, and onCreate finishes the page when AppUtils.isEmpty reports it
        // empty.
        Intent intent = new Intent();
        intent.setClass(context, RemainAmountHistoryActivity.class);
        intent.putExtra("extra_type", type);
        return intent;
    }

    @Override
    protected boolean checkMonth(int month) {
        return false;
    }

    @Override
    protected ListAdapterBase<WithdrawRemainHistoryItemInfo> createAdapter() {
        //返回null，使用自定义的list view item样式
        return null;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every visibility, click state, text and colour is set again here
        // for each row rather than left over from the row's previous use.
        View itemView = convertView;
        if (itemView == null) {
            itemView = getLayoutInflater().inflate(R.layout.item_withdraw_history, parent, false);
        }

        // 整项布局
        RelativeLayout layout = (RelativeLayout) ViewHolders.get(itemView, R.id.withdraw_history_layout);

        //标题文字
        TextView actionTitle = (TextView) ViewHolders.get(itemView, R.id.remain_trade_action);

        //上面日期文字
        TextView topText = (TextView) ViewHolders.get(itemView, R.id.remain_trade_time);

        //底部描述信息
        TextView bottomText = (TextView) ViewHolders.get(itemView, R.id.remain_trade_amount);

        //金额文字
        TextView amountText = (TextView) ViewHolders.get(itemView, R.id.remain_trade_amount_text);

        //状态文字
        TextView stateText = (TextView) ViewHolders.get(itemView, R.id.withdraw_history_state_text);

        //中间详情
        LinearLayout detailLayout = (LinearLayout) ViewHolders.get(itemView, R.id.weixin_desc_layout);

        stateText.setVisibility(View.VISIBLE);
        detailLayout.setVisibility(View.VISIBLE);
        topText.setVisibility(View.GONE);
        layout.setClickable(false);

        WithdrawRemainHistoryItemInfo info = dataList.get(position);
        actionTitle.setText(info.action);
        // For example, an amount of 100.00 shows as 100.00元.
        amountText.setText(info.amount + "元");
        stateText.setText(info.state);

        // Without a memo, the date moves to the bottom line and the top line is hidden; with a
        // memo, the date goes on top and the memo below.
        if (AppUtils.isEmpty(info.memo)) {
            bottomText.setText(info.date);
            topText.setVisibility(View.GONE);
            topText.setText(info.memo);
        } else {
            topText.setVisibility(View.VISIBLE);
            topText.setText(info.date);
            bottomText.setText(info.memo);
        }

        amountText.setTextColor(getResources().getColor(R.color.base_dark_gray));

        // StringUtils.equals accepts null, so a missing complete value takes the other colour;
        // only exactly "1" gives dark gray state text.
        if (org.apache.commons.lang3.StringUtils.equals(info.complete, "1")) {
            stateText.setTextColor(getResources().getColor(R.color.base_dark_gray));
        } else {
            stateText.setTextColor(getResources().getColor(2131558446));
        }
        return itemView;
    }


    @Override
    public void loadData() {
        // Any extraType other than type_withdraw_remain requests recharge history, and pageIndex
        // from the base list is sent as text.
        if ("type_withdraw_remain".equals(extraType)) {
            remainService.requestWithdrawHistory(this, String.valueOf(pageIndex), historyCallback);
        } else {
            remainService.requestRechargeHistory(this, String.valueOf(pageIndex), historyCallback);
        }
    }

    @Override
    protected String getRefreshTimeKey() {
        return dontShowTimeKey;
    }

    @Override
    protected void onDestroy() {
        // Pending requests are cancelled and then cleared before the base teardown.
        if (remainService != null) {
            remainService.cancelRequests();
            remainService.clearRequests();
        }

        super.onDestroy();
    }

    DataCallback<WithdrawRemainHistoryInfo> historyCallback = new HistoryCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // remainService and extraType are both set before super.onCreate, so they are ready if
        // loadData runs during the base setup.
        remainService = new RemainInfoRequester();
        // Without extra_type the page finishes right after the base setup.
        boolean valid = hasExtraType();
        super.onCreate(savedInstanceState);
        if (!valid) {
            AccountSecurity.finishPage(this);
        } else {
            setTitleByType();
        }
    }

    private boolean hasExtraType() {
        extraType = getIntent().getStringExtra("extra_type");
        return !AppUtils.isEmpty(extraType);
    }

    private void setTitleByType() {
        if ("type_withdraw_remain".equals(extraType)) {
            setTitleText("提现记录");
        } else {
            setTitleText("充值记录");
        }
    }

}
