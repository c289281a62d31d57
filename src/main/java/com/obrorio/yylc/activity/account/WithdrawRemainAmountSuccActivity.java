/*
 * Shows the withdrawal success screen: it sets the layout and title, then binds the message text
 * and the done button, wiring the button to a click listener built with this activity.
 */
package com.obrorio.yylc.activity.account;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.common.BaseActivity;
import com.obrorio.yylc.utility.ClickListener;

/**
 * 余额提现成功
 *
 */
public class WithdrawRemainAmountSuccActivity extends BaseActivity
{
    private TextView messageView;
    Button doneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentLayout(2130903347);

        initTitle();
        initViews();
    }

    private void initTitle()
    {
        setTitleText("提现");
    }

    private void initViews()
    {
        messageView = (TextView) findViewById(R.id.message_text);
        doneButton = (Button) findViewById(R.id.done_button);
        // clickListener is a field initializer, so it is already set when onCreate reaches this
        // call.
        doneButton.setOnClickListener(clickListener);
    }

    private ClickListener clickListener = new WithdrawSuccClickListener(this);
}
