/*
 * Shows the app's about page and turns its rows into contact actions, using values from
 * ConfigManager. initViews looks up the rows, attaches one shared click listener that forwards to
 * handleClick plus a separate FeedbackClickListener, and fills every text from the configuration.
 * handleClick picks an action by view id: the logo reopens the splash screen, the phone row dials,
 * the email row opens EmailToUsActivity, the group row copies the group number and the website row
 * opens the site.
 */
package com.obrorio.yylc.activity.others;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.config.ConfigManager;
import com.obrorio.yylc.busi.navigation.BuyNavigator;
import com.obrorio.yylc.common.BaseActivity;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.ClickListener;

public class AboutActivity extends BaseActivity {
    private View logoView;
    private View phoneView;
    private View emailView;
    private View qqGroupView;
    private View websiteView;
    private TextView qqGroupText;
    private TextView feedbackText;
    long lastClickTime = 0;
    int clickCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.about_activity);
    }

    /**
     * Field initializers run when the activity is constructed, so both listeners exist before
     * initViews attaches them.
     */
    private View.OnClickListener feedbackClickListener = new FeedbackClickListener(this);

    private ClickListener viewClickListener = new ClickListener() {
        @Override
        public void onViewClick(View v) {
            handleClick(v);
        }
    };

    private void handleClick(View v) {
        // Only the email branch uses this intent.
        Intent intent = new Intent();
        int viewId = v.getId();
        if (viewId == R.id.about_logo_iv) {
            // The logo returns early, so none of the row branches below run.
            startActivity(SplashActivity.createIntent(this, true));
            return;
        }
        if (viewId == R.id.about_phone_row) {
            // The dialer gets the configured phone after AppUtils.formatPhone, while the displayed
            // text shows it unformatted.
            BuyNavigator.callPhone(this, AppUtils.formatPhone(ConfigManager.getInstance().getServicePhone()));
        } else if (viewId == R.id.about_email_row) {
            intent.setClass(this, EmailToUsActivity.class);
            startActivity(intent);
        } else if (viewId == R.id.about_qq_group_row) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // The clipboard receives the displayed group text, trimmed, which initViews set from
            // the configured group number.
            clipboard.setText(qqGroupText.getText().toString().trim());
            AppUtils.showToast(this, 2, "群号已复制到剪贴板");
        } else if (viewId == R.id.about_website_row) {
            // The scheme is prepended here to the configured website value.
            AppUtils.openUrl(this, "http://" + ConfigManager.getInstance().getWebsite());
        }
    }

    private void initViews() {
        setTitleText(getResources().getString(R.string.about));
        setLeftText("返回");
        logoView = findViewById(R.id.about_logo_iv);
        phoneView = findViewById(R.id.about_phone_row);
        emailView = findViewById(R.id.about_email_row);
        qqGroupView = findViewById(R.id.about_qq_group_row);
        websiteView = findViewById(R.id.about_website_row);
        qqGroupText = ((TextView) findViewById(R.id.about_qq_group_tv));
        feedbackText = (TextView) findViewById(R.id.feed_back_tv);

        logoView.setOnClickListener(viewClickListener);
        phoneView.setOnClickListener(viewClickListener);
        emailView.setOnClickListener(viewClickListener);
        qqGroupView.setOnClickListener(viewClickListener);
        websiteView.setOnClickListener(viewClickListener);
        feedbackText.setOnClickListener(feedbackClickListener);

        ((TextView) findViewById(R.id.about_desc_tv)).setText("         " + ConfigManager.getInstance().getAboutText());
        ((TextView) findViewById(R.id.about_phone_tv)).setText(
                "客服热线: " + ConfigManager.getInstance().getServicePhone() + ConfigManager.getInstance().getServicePhoneNote());
        qqGroupText.setText(ConfigManager.getInstance().getGroupNumber());
        ((TextView) findViewById(R.id.about_email_tv)).setText("客服邮箱: " + ConfigManager.getInstance().getServiceEmail());
        ((TextView) findViewById(R.id.about_website_tv)).setText("网 站: " + ConfigManager.getInstance().getWebsite());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Views, listeners and texts are set up on every resume rather than once in onCreate, so
        // changed configuration values show each time the page returns to the front.
        initViews();
    }
}
