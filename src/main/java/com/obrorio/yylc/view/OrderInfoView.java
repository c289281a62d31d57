/*
 * Shows an order summary: a title above rows of name and info built from OrderItemInfo.
 * setOrderInfo and setQuickPayInfo both start with a highlighted row of "<channel name>金额" and the
 * amount followed by " 元". setQuickPayInfo then adds one row per pay tool whose toolType is not
 * "CARD". Both hand off to setItems, which sets the title through MoneyFormat and replaces the
 * rows.
 */
package com.obrorio.yylc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.jsondata.register.InitQuickPayInfo;
import com.obrorio.yylc.busi.jsondata.trade.InitCashierInfo;
import com.obrorio.yylc.busi.security.AccountSecurity;
import com.zennevo.appkit.format.MoneyFormat;

import java.util.ArrayList;

public class OrderInfoView extends FrameLayout {

    private TextView titleView;
    private LinearLayout itemContainer;

    public OrderInfoView(Context context) {
        super(context);
        initView(context);
    }

    public OrderInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private View createItemView(InitCashierInfo.OrderItemInfo itemInfo) {
        // Inflated with no parent, so the container gives each row its default layout parameters.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.layout_order_info_item, null);
        TextView nameView = (TextView) itemView.findViewById(R.id.item_name);
        TextView infoView = (TextView) itemView.findViewById(R.id.item_info);
        nameView.setText(itemInfo.name);
        infoView.setText(itemInfo.info);
        // colorFlag picks color_4 over color_9. The builders here set it only on the amount row.
        if (itemInfo.colorFlag) {
            infoView.setTextColor(getResources().getColor(R.color.color_4));
        } else {
            infoView.setTextColor(getResources().getColor(R.color.color_9));
        }
        return itemView;
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_order_info, this);
        // The title shares the item_name id with the row layout. At this point no rows exist yet,
        // so the lookup finds the title.
        titleView = (TextView) view.findViewById(R.id.item_name);
        itemContainer = (LinearLayout) view.findViewById(R.id.order_info_items);
    }

    public void setQuickPayInfo(String title, InitQuickPayInfo quickPayInfo) {
        ArrayList<InitCashierInfo.OrderItemInfo> items = new ArrayList<InitCashierInfo.OrderItemInfo>();
        InitCashierInfo.OrderItemInfo order = new InitCashierInfo.OrderItemInfo();
        order.colorFlag = true;
        // quickPayInfo and its orderInfo must not be null; the channel code is turned into a name
        // by AccountSecurity.
        order.name = AccountSecurity.getChannelName(quickPayInfo.orderInfo.prodChannel) +"金额";
        order.info = quickPayInfo.orderInfo.amount +" 元";
        items.add(order);
        if (quickPayInfo.payTools != null) {
            for (int t = 0; t < quickPayInfo.payTools.size(); t++) {
                // StringUtils.equals is null-safe, so a tool with a null toolType is kept. For
                // example, tools of types CARD and X yield a row only for X.
                if (!org.apache.commons.lang3.StringUtils.equals(quickPayInfo.payTools.get(t).toolType, "CARD")) {
                    InitCashierInfo.OrderItemInfo payTool = new InitCashierInfo.OrderItemInfo();
                    payTool.colorFlag = false;
                    payTool.name = quickPayInfo.payTools.get(t).toolTile;
                    payTool.info = quickPayInfo.payTools.get(t).toolDesc;
                    items.add(payTool);
                }
            }
        }
        setItems(title, items);
    }

    public void setOrderInfo(String title, InitCashierInfo.OrderInfo info) {
        ArrayList<InitCashierInfo.OrderItemInfo> items = new ArrayList<InitCashierInfo.OrderItemInfo>();
        InitCashierInfo.OrderItemInfo order = new InitCashierInfo.OrderItemInfo();
        order.colorFlag = true;
        order.name = AccountSecurity.getChannelName(info.prodChannel) +"金额";
        order.info = info.amount +" 元";
        items.add(order);
        setItems(title, items);
    }

    public void setItems(String title, ArrayList<InitCashierInfo.OrderItemInfo> items) {
        // The title is updated even when the items are empty.
        MoneyFormat.setText(titleView, title);
        // Null or empty items return before the clearing step, so the previous rows stay on
        // screen.
        if (items == null || items.isEmpty()) {
            return;
        }
        // Existing rows are cleared first, so each call replaces the list.
        itemContainer.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            itemContainer.addView(createItemView(items.get(i)));
        }
    }
}
