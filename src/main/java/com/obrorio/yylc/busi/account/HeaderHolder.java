package com.obrorio.yylc.busi.account;

import android.view.View;
import android.widget.ImageView;

import com.obrorio.yylc.R;
import com.squareup.picasso.Picasso;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/** Header of the mine tab: the pull-to-refresh frame and the user's avatar. */
public class HeaderHolder {
	private final PtrFrameLayout refreshFrame;
	private final ImageView avatarView;

	public HeaderHolder(View root) {
		refreshFrame = (PtrFrameLayout) root.findViewById(R.id.ptr_mine_frame);
		avatarView = (ImageView) root.findViewById(R.id.image_mine_avatar);
	}

	public void setRefreshListener(final RefreshListener listener) {
		refreshFrame.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				listener.onRefresh(frame);
			}
		});
	}

	public void autoRefresh() {
		refreshFrame.autoRefresh();
	}

	public void showAvatar(String url) {
		Picasso.with(avatarView.getContext()).load(url).placeholder(R.drawable.ic_user_photo).into(avatarView);
	}

	public void showDefaultAvatar(int resId) {
		avatarView.setImageResource(resId);
	}
}
