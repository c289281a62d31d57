/*
 * Fetches the red packet offer with the user's token, downloads its picture into the cache, stores
 * the offer in shared preferences, and then asks the bound screen to show it. The getters read
 * single fields back from that stored JSON on every call. They therefore reflect the last offer
 * saved, even after the screen that bound the manager is gone. bindCallback starts the whole
 * chain; setCallback only swaps the screen that is told.
 */
package com.obrorio.yylc.activity.specialpack;

import android.content.Context;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.helper.SharedPrefsHelper;
import com.obrorio.yylc.busi.jsondata.hongbao.CheckHongBaoInfo;
import com.obrorio.yylc.busi.request.InfoRequest;
import com.obrorio.yylc.config.ApiUrls;
import com.obrorio.yylc.net.DownloadListener;
import com.obrorio.yylc.net.FileDownloader;
import com.obrorio.yylc.net.RequestParam;
import com.obrorio.yylc.utility.AppUtils;
import com.zennevo.appkit.event.EventStateManager;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

/**
 * The home's pop-up: the red packet the server offers (hongbao/check.do), its picture downloaded,
 * kept as JSON under "key_wait_show_dialog" ("imageUrl": the downloaded image file, "targetUrl",
 * "tips"), then shown by the bound screen.
 */
public class ImageDialogManager {
	private final Context context;
	private DialogTriggerCallback callback;

	public ImageDialogManager(Context context) {
		// Keeps the application context, so the manager, which outlives its request, holds no
		// reference to the calling activity.
		this.context = context.getApplicationContext();
	}

	/** Binds the screen that shows the dialog (HomeActivity) and loads the pop-up on offer. */
	public void bindCallback(DialogTriggerCallback callback) {
		this.callback = callback;
		ArrayList<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("token", AppUtils.getToken(context)));
		new InfoRequest<CheckHongBaoInfo>(context).post(ApiUrls.BASE_URL + "hongbao/check.do", params, CheckHongBaoInfo.class,
				new DataCallback<CheckHongBaoInfo>() {
					@Override
					public void onFinish(CheckHongBaoInfo data, String errorDesc) {
						// A failed or empty answer ends the chain silently: nothing is downloaded
						// or stored, and the screen is not told.
						if (data != null && data.resultObject != null) {
							download(data.resultObject);
						}
					}
				});
	}

	public void setCallback(DialogTriggerCallback callback) {
		this.callback = callback;
	}

	/** Keeps the pop-up once its picture is here (without it the dialog shows its own) and asks the screen to show it. */
	final void download(final CheckHongBaoInfo.HongBaoInfo info) {
		new FileDownloader().download(new DownloadListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onProgress(int percent) {
			}

			@Override
			public void onComplete(File file) {
				// The remote address is replaced by the local file path before storing, so
				// getImageUrl later returns a path on disk.
				info.imageUrl = file.getPath();
				ready(info);
			}

			@Override
			public void onFailed(String reason) {
				info.imageUrl = "";
				ready(info);
			}
		}, info.imageUrl, null, new File(context.getCacheDir(), "hongbao_dialog"));
	}

	final void ready(CheckHongBaoInfo.HongBaoInfo info) {
		// Saved even when no screen is bound or dialogs are held back by EventStateManager, so a
		// screen can still read it later.
		SharedPrefsHelper.getInstance(context).put("key_wait_show_dialog", info);
		if (callback != null && EventStateManager.getInstance().isDialogAllowed()) {
			callback.showEventDialog();
		}
	}

	private String read(String name) {
		try {
			return new JSONObject(SharedPrefsHelper.getInstance(context).getString("key_wait_show_dialog")).optString(name);
		} catch (Exception e) {
			return "";
		}
	}

	public String getImageUrl() {
		return read("imageUrl");
	}

	public String getTargetUrl() {
		return read("targetUrl");
	}

	public String getDialogTitle() {
		return read("tips");
	}
}
