/*
 * Wraps the mine tab's pull-to-refresh frame and avatar view, both found under a root view.
 * setRefreshListener passes pulls on to a RefreshListener. If a sticky event asking for a mine
 * refresh is waiting, it consumes the event and starts a refresh at once, so it must be called
 * only once the listener can load.
 */
package com.obrorio.yylc.busi.account;

import android.view.View;
import android.widget.ImageView;

import com.obrorio.yylc.R;
import com.squareup.picasso.Picasso;
import com.zennevo.appkit.jsondata.CommonEventInfo;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/** Header of the mine tab: the pull-to-refresh frame, pulled at once when a sign-in asked for it, and the user's avatar. */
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
				// The frame goes along so the listener can end the refresh when its loading is
				// done.
				listener.onRefresh(frame);
			}
		});
		// a sign-in before the tab was created asked for the user's figures
		CommonEventInfo pending = EventBus.getDefault().getStickyEvent(CommonEventInfo.class);
		// Refreshes only when this call removed the event itself, so one sign-in's request leads
		// to a single automatic refresh.
		if (pending != null && "event_need_mine_refresh".equals(pending.action) && EventBus.getDefault().removeStickyEvent(pending)) {
			autoRefresh();
		}
	}

	public void autoRefresh() {
		refreshFrame.autoRefresh();
	}

	public void showAvatar(String url) {
		// The placeholder shows while the picture loads.
		Picasso.with(avatarView.getContext()).load(url).placeholder(R.drawable.ic_user_photo).into(avatarView);
	}

	public void showDefaultAvatar(int resId) {
		avatarView.setImageResource(resId);
	}
}
