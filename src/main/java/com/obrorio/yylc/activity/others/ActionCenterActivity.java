/*
 * Lists promotional activities fetched from the activeInfoQuery service, using the shared list
 * activity. onRefresh starts loadActions, which sends a query whose result goes to
 * ActionCenterCallback. getView then draws each row from dataList with the poster, an optional
 * promotion badge and the title. Only items whose state is ENABLED get an ActionItemClickListener
 * for that item.
 */
package com.obrorio.yylc.activity.others;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.config.ApiUrls;
import com.obrorio.yylc.base.BaseListActivity;
import com.obrorio.yylc.base.ListAdapterBase;
import com.obrorio.yylc.busi.jsondata.ActionCenterInfo;
import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.request.InfoRequest;
import com.obrorio.yylc.net.RequestParam;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.ViewHolders;
import com.obrorio.yylc.view.AutoImageView;
import com.obrorio.yylc.view.OnRefreshListener;
import com.obrorio.yylc.view.SalesPromotionView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ActionCenterActivity extends BaseListActivity<ActionCenterInfo, ActionCenterInfo.ActionCenterItemInfo> implements OnRefreshListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListTitle("活动中心");
        // Registers the close_activity_action_center action for this screen.
        registerCloseAction("close_activity_action_center");
    }
    
    private void loadActions() {
		String url = ApiUrls.serviceUrl + "activeInfoQuery.do";
		// The query is sent with an empty parameter list.
		ArrayList<RequestParam> params = new ArrayList<RequestParam>();
		// A new request is built on each refresh from the inherited requestManager.
		InfoRequest<ActionCenterInfo> infoRequest = new InfoRequest<ActionCenterInfo>(requestManager);
		infoRequest.query(url, params, ActionCenterInfo.class, requestCallback);
	}
	
    
	private DataCallback<ActionCenterInfo> requestCallback = new ActionCenterCallback(this);
    
    @Override
	protected void onDestroy() {
		cancelRequests();
		super.onDestroy();
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	if (convertView == null) {
            // Inflated with no parent, so the layout params from the row's XML root are not
            // applied.
            convertView = getLayoutInflater().inflate(R.layout.action_center_adapter, null);
        }
        final ActionCenterInfo.ActionCenterItemInfo actionInfo = this.dataList.get(position);
        
        AutoImageView autoImageView = (AutoImageView) ViewHolders.get(convertView, R.id.iv_action_center_item);
        // The poster URL goes through AppUtils.getImageUrl; a loading image shows while it loads,
        // and a border image shows if loading fails.
        Picasso.with(getApplicationContext()).load(AppUtils.getImageUrl(actionInfo.activePoster)).placeholder(R.drawable.loading_img_day)
		.error(R.drawable.default_border).into(autoImageView);
        
        SalesPromotionView promotionView = (SalesPromotionView) ViewHolders.get(convertView, R.id.spv_action_promotion);
        // getDimension returns the resource size already converted to pixels.
        promotionView.setTextSize(getResources().getDimension(R.dimen.action_promotion_text_size));
        // The badge is shown only when the item has promotion text, and hidden otherwise
        // so a recycled row does not keep a badge from an earlier item.
        if(!AppUtils.isEmpty(actionInfo.planIco)){
        	promotionView.setText(actionInfo.planIco);
        	promotionView.setVisibility(View.VISIBLE);
        } else {
        	promotionView.setVisibility(View.GONE);
        }
        
        TextView actionTextView = (TextView) ViewHolders.get(convertView, R.id.tv_action_title);
        actionTextView.setText(actionInfo.activeTitle);
        // Any other state leaves the poster unclickable, and putting the constant first makes a
        // null state give false rather than throw.
        if ("ENABLED".equals(actionInfo.state)) {
			autoImageView.setClickable(true);
			autoImageView.setOnClickListener(new ActionItemClickListener(this, actionInfo));
		} else {
			autoImageView.setClickable(false);
		}
        
        return convertView;
    }

	@Override
	public void onRefresh() {
		loadActions();
	}

	@Override
	protected String getRefreshKey() {
		// Key handed to the base list for its refresh handling.
		return "refresh_action_center";
	}

	@Override
	protected ListAdapterBase<ActionCenterInfo.ActionCenterItemInfo> createAdapter() {
		return null;
	}
}
