/*
 * Shows a list of agreements handed over in the launching intent, titled with an optional project
 * name. createIntent stores the name and a serializable ArrayList of items as extras, and onCreate
 * reads them back through parseIntentData. When the list extra is absent, control passes to
 * AccountSecurity.handleInvalidParams. When the list holds exactly one item, that item's URL is
 * opened and the activity finishes; otherwise initViews binds the list to an AgreementListAdapter.
 */
package com.obrorio.yylc.activity.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.jsondata.account.AgreementListInfo.AgreementListItemInfo;
import com.obrorio.yylc.busi.security.AccountSecurity;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.ClickListener;

import java.util.ArrayList;

public class AgreementListDialogActivity extends Activity {

    private ListView listView;
    private TextView titleView;
    private String title;
    private AgreementListAdapter listAdapter;
    ArrayList<AgreementListItemInfo> listData;

    /**
     * Returns false only when the list extra is missing. A null or empty name is accepted and just
     * selects the generic title instead of the name-prefixed one.
     */
    private boolean parseIntentData() {
        String name = getIntent().getStringExtra("extra_name");
        // The raw cast works because createIntent stores an ArrayList, which is Serializable,
        // under the same key.
        listData = (ArrayList) getIntent().getSerializableExtra("extra_list_data");
        if (listData == null) {
            return false;
        }
        if(AppUtils.isEmpty(name)) {
            AgreementListDialogActivity.this.title = "相关合同";
        }else {
            AgreementListDialogActivity.this.title = name+"项目相关合同";
        }

        return true;
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.act_title_name);
        listView = (ListView) findViewById(R.id.listview);
        titleView.setText(title);
        listAdapter = new AgreementListAdapter(this, this, listData);
        listView.setAdapter(listAdapter);
    }

    public static Intent createIntent(Context context, String name, ArrayList<AgreementListItemInfo> listData) {
        Intent intent = new Intent();
        intent.setClass(context, AgreementListDialogActivity.class);
        intent.putExtra("extra_name", name);
        intent.putExtra("extra_list_data", listData);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agreement_list_dialog);
        if (!parseIntentData()) {
            AccountSecurity.handleInvalidParams(AgreementListDialogActivity.this);
            return;
        }
        // a single agreement is opened directly instead of showing the list
        if (listData.size() == 1) {
            // An empty list is not special-cased: size 0 falls through to initViews and shows an
            // empty list.
            AppUtils.openUrl(getApplicationContext(), listData.get(0).url);
            finish();
        } else {
            initViews();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    ClickListener helper = new AgreementListHelper(this);

}
