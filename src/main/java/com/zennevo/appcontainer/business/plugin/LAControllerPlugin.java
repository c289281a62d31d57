/*
 * Serves the page-control commands that JavaScript sends to the container: the loading dialog,
 * reload, title bar text and menus, page navigation, opening other apps or an outside browser,
 * pull-to-refresh and install checks. Each handler reads its arguments by key from the command's
 * responseData JSON and acts on the shared mActivity. Relative page paths are resolved against the
 * current page's folder before loading or going back. Handlers that answer JavaScript build a
 * reply with the command's callbackId and send it through the activity's web view; handlers that
 * only change the UI send nothing back.
 */
package com.zennevo.appcontainer.business.plugin;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.google.gson.Gson;
import de.greenrobot.event.EventBus;
import com.zennevo.appcontainer.app.ContainerApplication;
import com.zennevo.appcontainer.business.BridgePlugin;
import com.zennevo.appcontainer.business.CommandHandler;
import com.zennevo.appcontainer.business.ContainerConfig;
import com.zennevo.appcontainer.business.LABridgeActivity;
import com.zennevo.appcontainer.business.PluginInstallChecker;
import com.zennevo.appcontainer.business.jsondata.LACommandInfo;
import com.zennevo.appcontainer.business.jsondata.ResponseDataInfo;
import com.zennevo.appcontainer.business.jsondata.plugininfo.PluginManagerResultInfo.PluginInstallStateResultInfo;
import com.zennevo.appcontainer.business.jsondata.plugininfo.PluginManagerResultInfo.PluginUpdateStateResultInfo;
import com.zennevo.appcontainer.info.AppInfo;
import com.zennevo.appcontainer.util.JsonUtils;
import com.zennevo.appkit.util.Logger;
import com.zennevo.appkit.jsondata.CommonEventInfo;
import com.zennevo.appkit.jsondata.TitleMenuSelectInfo;
import com.zennevo.appkit.jsondata.TitleMenuSelectInfo.TitleMenuResultInfo;
import com.zennevo.appkit.views.titlebar.TitleBarItemClickListener;
import com.zennevo.appkit.views.titlebar.TitleBarVisibilityListener;
import com.zennevo.appkit.views.titlebar.TitleMenuView;

import java.io.File;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

/**
 * 平台插件
 * 
 * 
 */
public class LAControllerPlugin extends BridgePlugin {

	public static final String EVENT_OPEN_EXTENDS_CONTAINER_ACTIVITY = "event_open_extends_container_activity";

	/**
	 * Does nothing; all the work in this class is done by the methods marked with CommandHandler.
	 */
	@Override
	protected void onCommand(LACommandInfo info) {

	}

	/**
	 * 打开并显示等待框
	 * 
	 */
	@CommandHandler(name = "showLoading")
	public void showLoading(final LACommandInfo info) {
		// text 等待加载说明文字
		String text = JsonUtils.getString(info.responseData, "text");
		mActivity.showLoading(text);

	}

	/**
	 * 关闭等待框
	 * 
	 */
	@CommandHandler(name = "hideLoading")
	public void hideLoading(final LACommandInfo info) {
		mActivity.hideLoading();
	}

	/**
	 * 刷新当前页面
	 * 
	 */
	@CommandHandler(name = "refresh")
	public void refresh(final LACommandInfo info) {
		// BooleanUtils accepts forms such as "true", "yes" or "on"; a missing key or any other
		// text gives false, so a plain reload is the default.
		boolean pullRefresh = BooleanUtils.toBoolean(JsonUtils
				.getString(info.responseData, "pullRefresh"));
		mActivity.reload(pullRefresh);
	}

	/**
	 * 设置宿主应用标题
	 * 
	 */
	@CommandHandler(name = "setTitle")
	public void setTitle(final LACommandInfo info) {
		String title = JsonUtils.getString(info.responseData, "title");
		// The script is captured once here and run in the web view on every tap of the title; a
		// later setTitle call replaces it.
		final String onClickScript = JsonUtils.getString(info.responseData, "onclick");
		mActivity.getTitleBar().setTitleWithListener(title, new OnClickListener() {

			@Override
			public void onClick(View v) {
				AppInfo.invokeJsFunction(mActivity.getWebView(), onClickScript, null);
			}
		});
	}

	/**
	 * 打开下级页面
	 * 
	 */
	@CommandHandler(name = "openwin")
	public void openwin(final LACommandInfo info) {
		String url = JsonUtils.getString(info.responseData, "url");
		// Loads the page in the same web view instead of opening a new screen, and passes along
		// the activity's extra headers.
		mActivity.getWebView().loadUrl(getNextPagePath(mActivity, url),
				mActivity.getExtraHeaders());
	}

	/**
	 * Absolute http or https URLs pass through unchanged. Any other value, including null, which
	 * StringUtils.startsWith treats as not matching, is resolved against the folder of the start
	 * URL. For example, a start URL ending in /www/index.html is cut at its last separator to give
	 * the base /www, and that base and url are then passed to resolvePath.
	 */
	private String getNextPagePath(LABridgeActivity activity, String url) {
		if (!(StringUtils.startsWith(url, "http://") || StringUtils.startsWith(url, "https://"))) {
			url = com.zennevo.appkit.util.StringUtils
					.resolvePath(
							StringUtils.substring(mActivity.resolveStartUrl(), 0, mActivity.resolveStartUrl().lastIndexOf(File.separator)),
							url);
		}
		return url;
	}

	/**
	 * 打开一个标准Webview承载页面
	 * 
	 */
	@CommandHandler(name = "jumpNextPage")
	public void jumpNextPage(final LACommandInfo info) {
		// Produces either a full url, or a webFolder and webUrl pair with url left null.
		// createWebIntent takes whichever form is set.
		String webFolder = null;
		String webUrl = null;
		String url = JsonUtils.getString(info.responseData, "url");
		// Network addresses are left as they are.
		if (url.startsWith("http://") || url.startsWith("https://")) {
			// 网络地址直接打开
		} else {
			// With no local web folder, the relative path is resolved against the folder of the
			// current web URL, and the result stays in url.
			if (TextUtils.isEmpty(mActivity.getWebFolder())) {
				url = com.zennevo.appkit.util.StringUtils.resolvePath(mActivity
						.getWebUrl().substring(0,
								mActivity.getWebUrl().lastIndexOf("/")), url);
			} else {
				url = com.zennevo.appkit.util.StringUtils
						.resolvePath(mActivity.getWebFolder(), url);
				// The resolved path is split at its last slash. If resolvePath returns
				// /app/www/sub/b.html, webFolder becomes /app/www/sub and webUrl becomes b.html.
				webFolder = url.substring(0, url.lastIndexOf("/"));
				webUrl = url.substring(url.lastIndexOf("/") + 1);
				url = null;
			}
		}
		Intent intent = LABridgeActivity.createWebIntent(mActivity,
				webFolder, webUrl, url);
		// In extends-container mode the intent is not started here. It is posted on the EventBus
		// under EVENT_OPEN_EXTENDS_CONTAINER_ACTIVITY for whatever subscribes to that event.
		if (ContainerConfig.useExtendsContainer) {
			CommonEventInfo eventInfo = new CommonEventInfo(
					EVENT_OPEN_EXTENDS_CONTAINER_ACTIVITY);
			eventInfo.object = intent;
			EventBus.getDefault().post(eventInfo);
		} else {
			mActivity.startActivity(intent);
		}
	}

	/**
	 * 回到上级页面，根据不同的参数回到不同的页面
	 * index：到第几个页面
	 * url：返回页面的Url地址
	 * page：返回页面的Url地址
	 * 都没有时回到上一个页面
	 * 
	 */
	@CommandHandler(name = "back")
	public void back(final LACommandInfo info) {
		// Keys are checked in priority order, index then url then page, so only the first one
		// present is used. A non-numeric index becomes 0 through NumberUtils.
		if (JsonUtils.hasKey(info.responseData, "index")) {
			int backIndex = NumberUtils.toInt(JsonUtils.getString(
					info.responseData, "index"), 0);
			((ContainerApplication) mActivity.getApplication()).getPageManager().backToIndex(backIndex);
		} else if (JsonUtils.hasKey(info.responseData, "url")) {
			String url = JsonUtils.getString(info.responseData, "url");
			((ContainerApplication) mActivity.getApplication()).getPageManager().backToUrl(
					getNextPagePath(mActivity, url));
		} else if (JsonUtils.hasKey(info.responseData, "page")) {
			// page is treated exactly like url and resolved against the start URL's folder in the
			// same way.
			String url = JsonUtils.getString(info.responseData, "page");
			((ContainerApplication) mActivity.getApplication()).getPageManager().backToUrl(
					getNextPagePath(mActivity, url));
		} else {
			// With none of the three keys present, the activity simply goes back one page.
			mActivity.goBack();
		}
	}

	/**
	 * 设置标题栏选项菜单
	 * 
	 */
	@CommandHandler(name = "showOptionMenu")
	public void showOptionMenu(final LACommandInfo info) {
		// title 标题
		String title = JsonUtils.getString(info.responseData, "title");
		// icon 菜单图标
		String icon = JsonUtils.getString(info.responseData, "icon");
		final String onClickScript = JsonUtils.getString(info.responseData, "onclick");
		// An empty or missing title selects an icon button; when a title is given, the icon is
		// ignored and a text button is shown.
		if (StringUtils.isEmpty(title)) {
			mActivity.getTitleBar().setRightImage(icon, new OnClickListener() {

				@Override
				public void onClick(View v) {
					AppInfo.invokeJsFunction(mActivity.getWebView(), onClickScript, null);
				}
			});
		} else {
			mActivity.getTitleBar().setRightText(title, new OnClickListener() {

				@Override
				public void onClick(View v) {
					AppInfo.invokeJsFunction(mActivity.getWebView(), onClickScript, null);
				}
			});
		}
	}

	/**
	 * 隐藏标题栏选项菜单
	 * 
	 */
	@CommandHandler(name = "hideOptionMenu")
	public void hideOptionMenu(final LACommandInfo info) {
		// Only hides the right-hand item. The click script set by showOptionMenu is not cleared.
		mActivity.getTitleBar().setRightVisible(false);
	}

	/**
	 * 启动另一个应用，该应用需安装在平台中
	 * 
	 */
	@CommandHandler(name = "openApp")
	public void openApp(final LACommandInfo info) {
		String appid = JsonUtils.getString(info.responseData, "appid");
		Intent intent = LABridgeActivity.createAppIntent(mActivity, appid);
		// Uses the same dispatch as jumpNextPage: either post the intent as an event or start it
		// directly.
		if (ContainerConfig.useExtendsContainer) {
			CommonEventInfo eventInfo = new CommonEventInfo(
					EVENT_OPEN_EXTENDS_CONTAINER_ACTIVITY);
			eventInfo.object = intent;
			EventBus.getDefault().post(eventInfo);
		} else {
			mActivity.startActivity(intent);
		}
	}

	/**
	 * 使用外部浏览器打开指定的URL
	 * 
	 */
	@CommandHandler(name = "openURLOutside")
	public void openURLOutside(final LACommandInfo info) {
		final String url = JsonUtils.getString(info.responseData, "url");
		// Only ActivityNotFoundException is caught, which happens when no app can view the URL. On
		// success no reply is sent to JavaScript; on that failure the callback gets an
		// argument-error code.
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			mActivity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Logger.error("Error loading url " + url);
			// js callback
			AppInfo.sendToJs(
					mActivity.getWebView(),
					AppInfo.buildResponse(info.callbackId,
							ResponseDataInfo.CODE_PLUGIN_RESULT_ARGS_ERROR,
							null, "调用外部浏览器打开失败"));
		}
	}

	/**
	 * 设置下拉刷新
	 * 
	 */
	@CommandHandler(name = "setPullRefresh")
	public void setPullRefresh(LACommandInfo info) {
		String enable = JsonUtils.getString(info.responseData, "enable");
		// The same BooleanUtils rule as refresh applies, so a missing enable value turns
		// pull-to-refresh off.
		mActivity.getRefreshLayout().setEnabled(
				BooleanUtils.toBoolean(enable));
	}

	@CommandHandler(name = "isInstalled")
	public void isInstalled(LACommandInfo info) {
		String pluginId = JsonUtils.getString(info.responseData, "appid");
		// The reply code is always success. The actual answer is carried in the isInstalled
		// payload, not in the code.
		boolean isInstalled = PluginInstallChecker.isInstalled(
				mActivity, pluginId);
		AppInfo.sendToJs(mActivity.getWebView(), AppInfo.buildResponse(
				info.callbackId, ResponseDataInfo.CODE_PLUGIN_RESULT_SUCC,
				new PluginInstallStateResultInfo(isInstalled), "operation succ"));

	}

	@CommandHandler(name = "shouldUpdate")
	public void shouldUpdate(LACommandInfo info) {
		String pluginId = JsonUtils.getString(info.responseData, "appid");
		// Replies in the same way as isInstalled, with shouldUpdate as the payload.
		boolean shouldUpdate = PluginInstallChecker
				.shouldUpdate(mActivity, pluginId);
		AppInfo.sendToJs(mActivity.getWebView(), AppInfo.buildResponse(
				info.callbackId, ResponseDataInfo.CODE_PLUGIN_RESULT_SUCC,
				new PluginUpdateStateResultInfo(shouldUpdate), "operation succ"));

	}

	/**
	 * 设置标题栏菜单标题（弹出层模式）
	 * 
	 */
	@CommandHandler(name = "setMenuTitle")
	public void setMenuTitle(final LACommandInfo info) {
		Gson gson = new Gson();
		// The whole responseData is parsed by Gson into the menu model. A missing or empty items
		// list is answered with an argument error, and the title bar is left unchanged.
		final TitleMenuSelectInfo menuInfo = gson.fromJson(info.responseData,
				TitleMenuSelectInfo.class);
		if (menuInfo == null || menuInfo.items == null || menuInfo.items.isEmpty()) {
			AppInfo.sendToJs(mActivity.getWebView(), AppInfo.buildResponse(info.callbackId,
					ResponseDataInfo.CODE_PLUGIN_RESULT_ARGS_ERROR, null,
					"operation fail"));
			return;
		}
		// The title shows the name of the item at the selected index, with its arrow enabled.
		mActivity.getTitleBar().setTitleWithArrow(
				menuInfo.items.get(menuInfo.selected).name, true,
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// A new menu view is built on every tap, but all of them share the same
						// menuInfo. A selection made in one therefore becomes the pre-selected
						// item the next time the menu opens.
						TitleMenuView titleMenuView = new TitleMenuView(
								mActivity);
						titleMenuView
								.setOnItemClickListener(new TitleBarItemClickListener() {

									// This may fire many times for a single command, and each time
									// it replies with the same callbackId, carrying that item's
									// data.
									@Override
									public void onItemClick(int position,
											String name, String data) {
										// update title
										mActivity.getTitleBar().setTitleText(name);
										// modify old data
										menuInfo.selected = position;
										// notify js
										AppInfo.sendToJs(
												mActivity.getWebView(),
												AppInfo.buildResponse(info.callbackId,
														ResponseDataInfo.CODE_PLUGIN_RESULT_SUCC,
														new TitleMenuResultInfo(data),
														"operation succ"));
									}
								});
						titleMenuView.setMenuInfo(menuInfo);
						titleMenuView
								.setOnViewVisibilityChangedListener(new TitleBarVisibilityListener() {

									@Override
									public void onViewVisibilityChanged(
											View changedView, int visibility) {
										// The arrow is hidden while the menu is showing and shown
										// again once it closes.
										if (visibility == View.VISIBLE) {
											mActivity.getTitleBar().setTitleArrow(
													false);
										} else {
											mActivity.getTitleBar().setTitleArrow(
													true);
										}
									}
								});
						// Hides the arrow right away, before the view is added, rather than
						// waiting for the visibility callback.
						mActivity.getTitleBar().setTitleArrow(
								false);
						mActivity.addTopView(titleMenuView);
					}
				});
	}

}
