/*
 * Draws each auth type row with its title and description. It also attaches the click that starts
 * that type's check on the authenticate list host.
 */
package com.obrorio.yylc.activity.register;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.obrorio.yylc.R;
import com.obrorio.yylc.base.ListAdapterBase;
import com.obrorio.yylc.busi.jsondata.AuthTypeInfo;
import java.util.ArrayList;

/**
 * One row per way of raising the limit; a photo check opens the camera, the small-deposit check its
 * own screen.
 */
public class AuthTypeListAdapter extends ListAdapterBase<AuthTypeInfo> {
	private final AuthenticateListActivity host;
	private final ArrayList<AuthTypeInfo> items;

	public AuthTypeListAdapter(AuthenticateListActivity host, Context context, ArrayList<AuthTypeInfo> items) {
		super(context, items);
		this.host = host;
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a null convertView is inflated; a recycled row gets new texts and a new click
		// listener, so it never keeps an earlier item's.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_auth_type, parent, false);
		}
		// Declared final so the click listener below captures this row's item.
		final AuthTypeInfo info = items.get(position);
		((TextView) convertView.findViewById(R.id.tv_auth_type_title)).setText(info.title);
		((TextView) convertView.findViewById(R.id.tv_auth_type_desc)).setText(info.desc);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Face_Auth starts camera capture with 1 and Cert_And_Bank_Auth with 2. Every
				// other type, Little_Amount_Auth included, opens the card verify screen.
				if ("Face_Auth".equals(info.authTypeEnum)) {
					host.startCameraCapture(1);
				} else if ("Cert_And_Bank_Auth".equals(info.authTypeEnum)) {
					host.startCameraCapture(2);
				} else {
					Intent intent = new Intent(host, VerifyBankcardActivity.class);
					// The fund code is read from the host's authListInfo when the row is clicked,
					// not when it is drawn.
					intent.putExtra("fundCode", host.authListInfo.fundCode);
					host.startActivity(intent);
				}
			}
		});
		return convertView;
	}
}
