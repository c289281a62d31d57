/*
 * The clicked position indexes the grid's share array directly, so that array's order must match
 * the grid's items. The result is set before finish, so the caller receives it in
 * onActivityResult.
 */
package com.obrorio.yylc.activity.share;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** A share channel picked on ForwardShareActivity: hands its key back to the caller as "share_type". */
public class ShareItemClickListener implements AdapterView.OnItemClickListener {
    private final ForwardShareActivity activity;

    public ShareItemClickListener(ForwardShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        data.putExtra("share_type", activity.shareGrid.getShareArray().get(position));
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
