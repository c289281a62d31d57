/*
 * Shows the protocol text passed through the static getIntent and ends with a result for the
 * caller: agree gives RESULT_OK and cancel gives RESULT_CANCELED. Leaving with back keeps
 * Android's default result, RESULT_CANCELED, so the caller sees the same answer as cancel.
 */
package com.renvonia.module.financing.trade.auction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvonia.module.base.page.BizActivity;
import com.renvonia.module.base.page.BizViewModel;
import com.renvonia.module.financing.R;

/**
 * The auction protocol: its text, agreed (RESULT_OK) or declined (RESULT_CANCELED).
 */
public class AuctionProtocolActivity extends BizActivity<BizViewModel> {
    /**
     * Key shared by the factory and bindView, so the text written is the text read.
     */
    private static final String EXTRA_CONTENT = "protocolContent";

    /**
     * Static factory; it overloads Activity.getIntent() by signature, and bindView still reads the
     * launch intent through the no-argument form.
     */
    public static Intent getIntent(Context context, String protocolContent) {
        return new Intent(context, AuctionProtocolActivity.class).putExtra(EXTRA_CONTENT, protocolContent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_auction_protocol;
    }

    @Override
    public void bindView(View contentView) {
        // A missing extra gives null, which TextView shows as empty text.
        setTitle("竞拍协议");
        ((TextView) findViewById(R.id.tv_auction_protocol_content)).setText(getIntent().getStringExtra(EXTRA_CONTENT));
    }

    @Override
    public void afterViewBind(View contentView, Bundle savedInstanceState) {
        findViewById(R.id.btn_auction_protocol_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setResult comes before finish so the result is delivered with the closing page.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        findViewById(R.id.btn_auction_protocol_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    public void onViewModelObserver() {
    }
}
