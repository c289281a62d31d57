/*
 * Shows a share grid as the whole screen. The title comes from the intent, and item clicks go to
 * ShareItemClickListener. onCreate sets the grid as the content view and queues message 0 to
 * ForwardShareHandler with an 80 ms delay. It then loads the grid data, so the message arrives
 * after setup.
 */
package com.obrorio.yylc.activity.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;

import com.obrorio.yylc.base.BaseActivity2;
import com.zennevo.appkit.share.ShareGridView;
import com.zennevo.appkit.util.ActivityHelper;

public class ForwardShareActivity extends BaseActivity2 {
    private String title;

    /**
     * Built at construction, so it exists when loadShareData hands it to the grid.
     */
    private AdapterView.OnItemClickListener itemClickListener = new ShareItemClickListener(this);
    ShareGridView shareGrid;

    public static Intent forwardShareIntent(Context context, String title) {
        Intent intent = new Intent();
        intent.setClass(context, ForwardShareActivity.class);
        intent.putExtra("title", title);
        return intent;
    }

    @Override
    @SuppressLint("HandlerLeak")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.shareGrid = new ShareGridView(this);
        setContentView(shareGrid);
        ActivityHelper.setup(this);
        // Sent before loadShareData, but delivered 80 ms later, after onCreate has returned.
        new ForwardShareHandler(this).sendEmptyMessageDelayed(0, 80);
        loadShareData();

    }

    private void loadShareData() {
        // The title is null if the intent was not built by forwardShareIntent.
        title = getIntent().getStringExtra("title");
        this.shareGrid.setupData(itemClickListener, title);
        this.shareGrid.isActivityLayout(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
