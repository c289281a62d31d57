/*
 * Shows the share picker: onCreate makes a ShareGridView the whole content view, then init binds
 * the ShareController singleton to this activity and parses the JSON extra into ShareContentInfo.
 * A non-null result fills the grid and subscribes to the event bus. A grid tap starts a share for
 * the tapped type key, and the finish string from the bus closes the activity.
 */
package com.zennevo.appkit.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import de.greenrobot.event.EventBus;
import com.zennevo.appkit.util.ActivityHelper;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class ShareActivity extends Activity {
    ShareGridView mShareGridView;
    ArrayList<String> mShareItems;
    ShareContentInfo mShareContentInfo;
    private String mShareTitle;

    /**
     * init parses this string with Gson as ShareContentInfo JSON.
     */
    public static Intent getIntent(Context context, String shareContentInfoStr) {
        Intent intent = new Intent();
        intent.setClass(context, ShareActivity.class);
        intent.putExtra("shareContentInfoStr", shareContentInfoStr);
        return intent;
    }

    private void init() {
        // Replaces the controller singleton with one holding this activity, which its share paths
        // cast to Activity; clicks and onActivityResult reach it only through getInstance.
        ShareController.init(this);

        Gson gson = new Gson();
        mShareContentInfo = gson.fromJson(getIntent().getStringExtra("shareContentInfoStr"), ShareContentInfo.class);

        if (mShareContentInfo != null) {

            mShareTitle = mShareContentInfo.shareTitle;

            mShareItems = mShareContentInfo.shareItems;

            mShareGridView.setupData(mShareItems, onItemClickListener, mShareTitle);

            mShareGridView.isActivityLayout(true);

            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on; the controller ignores it unless a SINAWB sign-in stored a
        // handler.
        ShareController.getInstance().ssoHandle(requestCode, resultCode, data);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mShareGridView = new ShareGridView(this);
        setContentView(mShareGridView);

        ActivityHelper.setup(this);

        // Redraws the decor view once, 80 ms after creation; the message itself is ignored.
        new Handler() {

            @Override
            public void dispatchMessage(Message msg) {
                getWindow().getDecorView().invalidate();
            }
        }.sendEmptyMessageDelayed(0, 80);

        init();

    }

    @Override
    protected void onDestroy() {
        ShareController.getInstance().cancelShare();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // When the parsed list has entries, the grid position indexes it; otherwise the grid's
            // own share array supplies the type key.
            if (mShareItems != null && !mShareItems.isEmpty()) {
                ShareController.getInstance().startShare(mShareContentInfo, mShareItems.get(position));

            } else {
                ShareController.getInstance().startShare(mShareContentInfo, mShareGridView.getShareArray().get(position));
            }
        }

    };

    // event_finish_share_activity
    public void onEvent(String event) {
        // StringUtils.equals tolerates a null event, and any other string is ignored.
        if (StringUtils.equals(event, ShareController.EVENT_FINISH_SHARE_ACTIVITY))
            finish();
    }
}
