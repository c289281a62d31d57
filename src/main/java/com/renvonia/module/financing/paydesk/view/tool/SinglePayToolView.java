/*
 * Lays out a row with the title and a right-side text in one line, then the description, tip and
 * action link below, all built in code. bindData takes the server's PayToolInfo and sets the
 * initial selection. The right text serves as the check mark for normal tools and as the coupon
 * summary for the coupon tool, so setSelectState and setRightCouponTips overwrite each other.
 * setViewOnClick and setOnSelectClickListener both set the row's single click listener, so the
 * later call wins.
 */
package com.renvonia.module.financing.paydesk.view.tool;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvonia.module.financing.R;
import com.renvonia.module.financing.paydesk.data.model.tool.PayToolItem;
import com.syvilor.common.util.text.HtmlTextUtils;

/** One pay tool: its name and note, a mark when selected; the red-packet tool shows its coupon on the right. */
public class SinglePayToolView extends PayToolBase {
    private final TextView titleText;
    private final TextView descText;
    private final TextView rightText;
    private final TextView tipText;
    private final TextView actionText;

    public SinglePayToolView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Converts 12 dp to pixels. At density 2.0 this is 24 px; the cast truncates any fraction.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        LinearLayout row = new LinearLayout(context);
        titleText = new TextView(context);
        rightText = new TextView(context);
        // Zero width with weight 1 lets the title take all the width left of the right text.
        row.addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(rightText);
        descText = new TextView(context);
        tipText = new TextView(context);
        actionText = new TextView(context);
        addView(row);
        addView(descText);
        addView(tipText);
        addView(actionText);
        descText.setTextColor(getResources().getColor(R.color.color_02));
        tipText.setTextColor(getResources().getColor(R.color.color_03));
        tipText.setVisibility(GONE);
        actionText.setVisibility(GONE);
    }

    /** The red-packet (coupon) tool opens the coupon picker instead of being selected. */
    public static boolean isCouponTool(PayToolItem item) {
        return item != null && "COUPON".equals(item.toolType);
    }

    public void bindData(Activity activity, PayToolItem item, HtmlTextUtils.OnLinkClickListener linkListener) {
        // Keeps the default empty info when the server sends none, so toolType can still be filled
        // in below.
        if (item.payToolInfo != null) payToolInfo = item.payToolInfo;
        // The row's type fills in only when the server info lacks one, so a type inside
        // payToolInfo wins.
        if (payToolInfo.toolType == null) payToolInfo.toolType = item.toolType;
        titleText.setText(item.title);
        descText.setText(item.desc);
        descText.setVisibility(TextUtils.isEmpty(item.desc) ? GONE : VISIBLE);
        // The link line is only shown here; nothing in bindData hides it again.
        if (!TextUtils.isEmpty(item.actionHtml)) {
            HtmlTextUtils.setHtmlText(actionText, item.actionHtml, linkListener, null);
            actionText.setVisibility(VISIBLE);
        }
        // For the coupon tool, checked follows defaultSelected, but setSelectState is skipped, so
        // it shows no mark and no selected state. For other tools checked is first false, then set
        // by setSelectState.
        checked = isCouponTool(item) && item.defaultSelected;
        if (!isCouponTool(item)) {
            setSelectState(item.defaultSelected);
        }
    }

    @Override
    public void setSelectState(boolean selected) {
        super.setSelectState(selected);
        // Deselecting clears the right text, including any coupon tips shown there.
        rightText.setText(selected ? "✔" : "");
    }

    public void setViewOnClick(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void setOnSelectClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void setHbTip(String tip) {
        tipText.setText(tip);
        tipText.setVisibility(TextUtils.isEmpty(tip) ? GONE : VISIBLE);
    }

    public void setRightCouponTips(String tips) {
        rightText.setText(tips);
    }

    /** The red-packet line: usable with the selected tool or not. */
    public void setCouponDesc(boolean usable, CharSequence desc) {
        descText.setText(desc);
        descText.setVisibility(VISIBLE);
        // Usable text turns color_01; otherwise it stays color_02, the normal description color.
        descText.setTextColor(getResources().getColor(usable ? R.color.color_01 : R.color.color_02));
    }
}
