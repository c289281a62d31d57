/*
 * Serves device commands from JavaScript: vibration, device and network info, current location and
 * shake detection. Results go back through the web view, either as a reply keyed by callbackId or,
 * for shakes, as a fired ondeviceshake event. getLocation and enableshake both register a single
 * lifecycle listener with the activity. That listener stops location on stop and pauses or resumes
 * the shake detector, so the mShaker field is shared between the command handlers and the
 * lifecycle callbacks.
 */
package com.zennevo.appcontainer.business.plugin;

import android.content.Context;
import android.location.Location;
import android.os.Vibrator;

import com.zennevo.appcontainer.business.ActivityLifeCycleListener;
import com.zennevo.appcontainer.business.BridgePlugin;
import com.zennevo.appcontainer.business.CommandHandler;
import com.zennevo.appcontainer.business.jsondata.LACommandInfo;
import com.zennevo.appcontainer.business.jsondata.ResponseDataInfo;
import com.zennevo.appcontainer.business.jsondata.plugininfo.LocationResultInfo;
import com.zennevo.appcontainer.business.jsondata.plugininfo.NetworkResultInfo;
import com.zennevo.appcontainer.info.AppInfo;
import com.zennevo.appcontainer.util.JsonUtils;
import com.zennevo.appcontainer.util.LocationListener;
import com.zennevo.appcontainer.util.LocationManager;
import com.zennevo.appcontainer.util.ShakeDetector;
import com.zennevo.appcontainer.util.ShakeListener;
import com.zennevo.appkit.util.DeviceInfo;
import com.zennevo.appkit.util.DeviceInfo2;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.math.NumberUtils;

/**
 * 系统插件
 * 
 * 
 */
public class LADevicePlugin extends BridgePlugin {

	@Override
	protected void onCommand(LACommandInfo info) {

	}

	/**
	 * 使设备发生震动
	 * 
	 */
	@CommandHandler(name = "vibrate")
	public void vibrate(final LACommandInfo info) {
		// NumberUtils.toLong returns 0 for a missing or non-numeric time, and 0 is replaced by 300
		// ms. So "time":"abc" vibrates for 300 ms, while "time":"1000" vibrates for one second.
		long vibrateTime = NumberUtils.toLong(JsonUtils.getString(
				info.responseData, "time"));
		Vibrator vibrator = (Vibrator) mActivity
				.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(vibrateTime == 0 ? 300 : vibrateTime);
	}

	/**
	 * 获取系统硬件信息
	 * 
	 */
	@CommandHandler(name = "deviceInfo")
	public void deviceInfo(final LACommandInfo info) {
		DeviceInfo2 deviceInfo = DeviceInfo
				.getDeviceInfo(mActivity.getApplicationContext());
		AppInfo.sendToJs(
				mActivity.getWebView(),
				AppInfo.buildResponse(info.callbackId,
						ResponseDataInfo.CODE_PLUGIN_RESULT_SUCC, deviceInfo,
						"读取设备信息结果"));
	}

	/**
	 * 获取设备网络状态
	 * 
	 */
	@CommandHandler(name = "networkStatus")
	public void networkStatus(final LACommandInfo info) {
		int networkType = DeviceInfo.getNetworkType(mActivity.getApplicationContext());
		NetworkResultInfo netInfo = new NetworkResultInfo(networkType);
		AppInfo.sendToJs(
				mActivity.getWebView(),
				AppInfo.buildResponse(info.callbackId,
						ResponseDataInfo.CODE_PLUGIN_RESULT_SUCC, netInfo,
						"读取网络信息结果"));
	}

	/**
	 * Checks mShaker on every callback because enableshake can set it back to null after the
	 * listener has been added.
	 */
	private ActivityLifeCycleListener onActivityLifeCycleListener = new ActivityLifeCycleListener() {

		@Override
		public void onStop() {
			// Called on stop even when no location was requested, since the listener may have been
			// registered for shake detection alone.
			LocationManager.getInstance(mActivity).stop();
		}

		@Override
		public void onResume() {
			if (mShaker != null) {
				mShaker.start();
			}
		}

		@Override
		public void onPause() {
			if (mShaker != null) {
				mShaker.stop();
			}
		}
	};

	/**
	 * Guards against adding the listener twice when both getLocation and enableshake are called,
	 * or when either is called more than once.
	 */
	private boolean lifecycleListened;

	/** Adds the listener beside the other plugins' listeners, once for the page. */
	private void listenLifecycle() {
		if (!lifecycleListened) {
			lifecycleListened = true;
			mActivity.addLifeCycleListener(onActivityLifeCycleListener);
		}
	}

	/**
	 * 获取设备当前位置
	 * 
	 */
	@CommandHandler(name = "getLocation")
	public void getLocation(final LACommandInfo info) {
		// 监听生命周期，停止时停止定位
		listenLifecycle();
		LocationManager.getInstance(mActivity).requestLocation(
				new LocationListener() {

					@Override
					public void onCurrentLocation(Location location) {
						// A null location is answered with an argument-error code rather than
						// success, using the same callbackId.
						if (location != null) {
							// Coordinates are turned into strings by plain concatenation, giving
							// Java's default double text.
							String lat = location.getLatitude() + "";
							String lon = location.getLongitude() + "";
							AppInfo.sendToJs(
									mActivity.getWebView(),
									AppInfo.buildResponse(info.callbackId,
											ResponseDataInfo.CODE_PLUGIN_RESULT_SUCC,
											new LocationResultInfo(lat, lon),
											"location succ"));
						} else {
							AppInfo.sendToJs(
									mActivity.getWebView(),
									AppInfo.buildResponse(info.callbackId,
											ResponseDataInfo.CODE_PLUGIN_RESULT_ARGS_ERROR,
											null, "定位失败"));
						}

					}
				});
	}

	/**
	 * 摇一摇监测器
	 * 
	 * 
	 */
	ShakeDetector mShaker = null;

	/**
	 * 摇一摇回调
	 * 
	 * 
	 */
	private ShakeListener mOnShake = new ShakeListener() {
		// Shakes are not answered through a callbackId; each one fires the ondeviceshake event in
		// the page.
		@Override
		public void onShake() {
			// 通知JS
			AppInfo.fireJsEvent(mActivity.getWebView(),
					"ondeviceshake", null);
		}
	};

	/**
	 * 启动或关闭设备摇一摇动作监听
	 * 
	 */
	@CommandHandler(name = "enableshake")
	public void enableshake(final LACommandInfo info) {
		// 是否开启摇一摇监听
		String turnOn = JsonUtils.getString(info.responseData, "enable");
		// Enabling while a detector already exists does nothing. Disabling stops the detector and
		// drops it, so the next enable creates a fresh one.
		if (BooleanUtils.toBoolean(turnOn)) {
			if (mShaker == null) {
				mShaker = new ShakeDetector(mActivity);
				// 监听生命周期，恢复、暂停时，对摇一摇监听进行相应处理
				listenLifecycle();
				mShaker.setOnShakeListener(mOnShake);
				mShaker.start();
			}
		} else {// 关闭监测
			if (mShaker != null) {
				mShaker.stop();
				mShaker = null;
			}

		}
	}

}
