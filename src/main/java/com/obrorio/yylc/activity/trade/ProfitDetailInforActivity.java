/*
 * Shows the detail of one profit record in three sections. onCreate reads the record id and type
 * from the extras and leaves through handleInvalidParams when the id is blank. Otherwise it asks
 * ProfitDetailLoader to load the record with a ProfitDetailCallback bound to this activity.
 * fillDetail reads the package-private detail field, which must be set first. It turns part1 and
 * part2 into "name : value" rows, and part3 into optional captions, each followed by text whose
 * matching phrase becomes a clickable link.
 */
package com.obrorio.yylc.activity.trade;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.security.AccountSecurity;
import com.obrorio.yylc.busi.jsondata.trade.ProfitDetailInfo;
import com.obrorio.yylc.busi.service.ProfitDetailLoader;
import com.obrorio.yylc.common.BaseActivity;
import com.obrorio.yylc.utility.AppUtils;

public class ProfitDetailInforActivity extends BaseActivity {
    private TextView titleView;

    private String recordId;
    private String recordType;

    private LinearLayout part1Layout;
    private LinearLayout part2Layout;
    private LinearLayout part3Layout;
    /**
     * Pixel sizes read in loadTextSizes; they are applied with COMPLEX_UNIT_PX so they are not
     * scaled a second time.
     */
    private float labelTextSize;
    private float valueTextSize;

    private ProfitDetailLoader detailRequest;
    ProfitDetailInfo detail;

    public static Intent createIntent(Context context, String recordId, String recordType) {
        Intent intent = new Intent();
        intent.setClass(context, ProfitDetailInforActivity.class);
        intent.putExtra("extra_id", recordId);
        intent.putExtra("extra_type", recordType);
        return intent;
    }

    /**
     * Three labels side by side (name, " : " and value), all in the grey label style.
     */
    private LinearLayout createRow(String name, String value) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(createLabel(name));
        layout.addView(createLabel(" : "));
        layout.addView(createLabel(value));
        return layout;
    }

    /**
     * Uses the value size and the darker color; when no link info is given, the text stays plain
     * and is not clickable.
     */
    private TextView createItemView(String name, ProfitDetailInfo.TradeProfitDetailItemInfo info) {
        TextView textView = new TextView(this);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize);
        textView.setTextColor(getResources().getColor(R.color.color_4e4e4e));
        if (info == null) {
            textView.setText(name);
        } else {
            textView.setText(buildLinkText(name, info));
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return textView;
    }

    private SpannableString buildLinkText(String name, ProfitDetailInfo.TradeProfitDetailItemInfo info) {
        // Only the first occurrence of info.name is linked. Example: text "查看协议详情" with info.name
        // "协议" gives a start of 2, so the click span and the blue span cover characters 2 to 4. If
        // the name is absent, the text stays plain.
        int startPos = name.indexOf(info.name);
        SpannableString spStr = new SpannableString(name);
        if (startPos != -1) {
            spStr.setSpan(new ProfitDetailClickSpan(this, info.value), startPos, startPos + info.name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spStr.setSpan(new ForegroundColorSpan(Color.BLUE), startPos, startPos + info.name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spStr;
    }

    private TextView createLabel(String name) {
        TextView textView = new TextView(this);
        // Each label gets 3 dp of padding above and below; createPlainText adds none.
        textView.setPadding(0, AccountSecurity.dp2px(getApplicationContext(), 3.0F), 0, AccountSecurity.dp2px(getApplicationContext(), 3.0F));
        textView.setText(name);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
        textView.setTextColor(getResources().getColor(R.color.color_a4a4a4));
        return textView;
    }

    private TextView createPlainText(String text) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
        textView.setTextColor(getResources().getColor(R.color.color_a4a4a4));
        return textView;
    }

    private boolean parseExtras() {
        recordId = getIntent().getStringExtra("extra_id");
        recordType = getIntent().getStringExtra("extra_type");

        // Only the id must be non-blank; the type may be missing.
        return !AppUtils.isBlank(recordId);
    }

    private void loadTextSizes() {
        labelTextSize = getResources().getDimension(R.dimen.activity_profit_detaillabel_textsize);
        valueTextSize = getResources().getDimension(R.dimen.activity_profit_detailvalue_textsize);
    }

    private void initViews() {
        part1Layout = (LinearLayout) findViewById(R.id.ll_part1);
        part2Layout = (LinearLayout) findViewById(R.id.ll_part2);
        part3Layout = (LinearLayout) findViewById(R.id.ll_part3);
        titleView = (TextView) findViewById(R.id.tv_receice_head);
    }

    private void requestDetail() {
        showLoadingState(0, -1);
        detailRequest.loadDetail(this, recordId, recordType, new ProfitDetailCallback(this));
    }

    /**
     * Adds views without clearing the layouts, so each call appends another copy of the rows. It
     * assumes detail and its three lists are non-null.
     */
    final void fillDetail() {
        if (!AppUtils.isBlank(detail.head)) {
            titleView.setText(detail.head);
        }

        for (int i = 0; i < detail.part1.size(); i++) {
            part1Layout.addView(createRow(detail.part1.get(i).name, detail.part1.get(i).value));
        }

        for (int i = 0; i < detail.part2.size(); i++) {
            part2Layout.addView(createRow(detail.part2.get(i).name, detail.part2.get(i).value));
        }

        for (int i = 0; i < detail.part3.size(); i++) {
            // Blank captions are skipped, but the item line below is always added.
            if (!AppUtils.isBlank(detail.part3.get(i).name)) {
                part3Layout.addView(createPlainText(detail.part3.get(i).name));
            }
            part3Layout.addView(createItemView(detail.part3.get(i).value, detail.part3.get(i).url));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_profit_detail);
        setTitleText(getResources().getString(R.string.profit_record_profit_detail));

        // Created before the extras check, so onDestroy can cancel it even when the page exits
        // early.
        detailRequest = new ProfitDetailLoader();

        if (!parseExtras()) {
            AccountSecurity.handleInvalidParams(this);
            return;
        }
        // Text sizes must be loaded before any row is built, because every row builder reads them.
        loadTextSizes();
        initViews();
        requestDetail();
    }

    @Override
    protected void onDestroy() {
        detailRequest.cancel();
        super.onDestroy();
    }
}
