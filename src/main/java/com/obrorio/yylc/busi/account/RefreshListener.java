/*
 * Implementations get the pulled frame; nothing here ends the refresh for them.
 */
package com.obrorio.yylc.busi.account;

import in.srain.cube.views.ptr.PtrFrameLayout;

/** Pull-to-refresh of a HeaderHolder; the frame is passed on so the loader can end the refresh. */
public interface RefreshListener {
	void onRefresh(PtrFrameLayout frame);
}
