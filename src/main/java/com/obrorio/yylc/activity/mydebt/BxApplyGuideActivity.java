/*
 * Guide screen for the cash-out service, built on BaseActivity2. getRequestUrl and
 * buildRequestParams describe a queryCashAmount.do request carrying the current userId, and
 * handleResponse turns its JSON into QueryCashAmoutInfo and shows the locked amount and the cash
 * amount. initLayout builds the views, sets the help button and registers with EventBus, and
 * onDestroy unregisters. A result-confirm event received while registered calls
 * requestData(false), which fetches the amounts again.
 */
package com.obrorio.yylc.activity.mydebt;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.jsondata.mydebt.QueryCashAmoutInfo;
import com.obrorio.yylc.common.BaseActivity2;
import com.obrorio.yylc.config.ApiUrls;
import com.obrorio.yylc.net.RequestParam;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.ClickListener;
import com.obrorio.yylc.view.AccountAmountView;
import com.obrorio.yylc.view.SizeAdjustingTextView;
import de.greenrobot.event.EventBus;
import com.zennevo.appkit.jsondata.CommonEventInfo;

import org.apache.commons.lang3.math.NumberUtils;
import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;

public class BxApplyGuideActivity extends BaseActivity2 {

	private TextView balanceLockedView;
	ImageView infoImageView;
	private SizeAdjustingTextView cashAmountView;
	private AccountAmountView cashAmountPresenter;
	Button applyButton;
	
	QueryCashAmoutInfo cashInfo;
	
	@Override
	protected void handleResponse(String jsonData) {
		// The parsed object is also kept in cashInfo. Gson returns null for an empty body;
		// showCashAmount then leaves every view unchanged.
		cashInfo = new Gson().fromJson(jsonData, QueryCashAmoutInfo.class);
		showCashAmount(cashInfo);
	}
	
	private void showCashAmount(QueryCashAmoutInfo info){
		if (info!=null){
			if (StringUtils.isBlank(info.marketLockedAmount) 
					|| NumberUtils.toDouble(info.marketLockedAmount, 0.0) == 0.0){
				balanceLockedView.setVisibility(View.GONE);
			}else{
				balanceLockedView.setVisibility(View.VISIBLE);
				balanceLockedView.setText(getString(2131165245, info.marketLockedAmount));
			}
			
			// The cash amount goes to the AccountAmountView wrapper, not to the text view
			// directly; it formats and sets the text on cashAmountView.
			cashAmountPresenter.setAmount(true, info.cashYuan);
		}
	}
	
	@Override
	protected ArrayList<RequestParam> buildRequestParams() {
		ArrayList<RequestParam> requestParams = new ArrayList<RequestParam>();
        requestParams.add(new RequestParam("userId", AppUtils.getUserId(this.getApplicationContext())));
        return requestParams;
	}

	@Override
	protected String getRequestUrl() {
		return ApiUrls.BASE_URL + "queryCashAmount.do";
	}

	@Override
	protected void initLayout() {
		setContentLayout(2130903074);
		
		initViews();
		
		// Paired with the unregister in onDestroy. Keep both calls so that each one undoes the
		// other.
		EventBus.getDefault().register(this);
	}
	
	private void initViews(){
		setTitleText("变现宝");
		balanceLockedView = (TextView)findViewById(R.id.balance_unit);
		infoImageView = (ImageView)findViewById(R.id.cash_amount_info);
		infoImageView.setOnClickListener(clickListener);
		cashAmountView = (SizeAdjustingTextView)findViewById(R.id.cash_amount_size);
		// The presenter wraps the view that was just looked up, so it must be built after the
		// findViewById above.
		cashAmountPresenter = new AccountAmountView(cashAmountView);
		applyButton = (Button)findViewById(R.id.apply_btn);
		applyButton.setOnClickListener(clickListener);
		
		setRightText("帮助");
		setRightClickListener(new ApplyGuideHelpClickListener(this));
	}
	
	/**
	 * One listener instance serves both the info icon and the apply button. It is created when the
	 * object is constructed, so it already exists when initViews attaches it.
	 */
	private ClickListener clickListener = new ApplyGuideClickListener(this);

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	/**
	 * By the greenrobot EventBus naming rule, onEventMainThread is delivered on the main thread,
	 * so the reload it starts may touch views. Events with any other action are ignored.
	 */
	public void onEventMainThread(CommonEventInfo event) {
		if (StringUtils.equals(event.action, 
				"event_module_result_confirm")){
			requestData(false);
		}
    }
}
