package com.obrorio.yylc.service;

import com.obrorio.yylc.Stand;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.obrorio.yylc.base.StoragePaths;
import com.obrorio.yylc.config.ApiUrls;
import com.obrorio.yylc.server.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import de.greenrobot.event.EventBus;

import java.io.File;

import static com.obrorio.yylc.Stand.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The background services, with the backend stand-in answering. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		ApiUrls.init(app);
		BackendStandIn.start();
	}

	@After
	public void tearDown() {
		BackendStandIn.stop();
	}

	@Test
	public void guideImageIsDownloadedUnderItsNameThenTheServiceStops() throws Exception {
		app.getSharedPreferences("yylc_datas", 0).edit().putString("guide_image_url", ApiUrls.BASE_URL + "loanHelp.htm").commit();
		ServiceController<GuideImageDownService> controller = Robolectric.buildService(GuideImageDownService.class).create();
		final GuideImageDownService service = controller.get();
		// where the welcome screen looks for it
		final File image = new File(StoragePaths.cacheDir, "loanHelp.htm");
		await(() -> shadowOf(service).isStoppedBySelf());
		assertTrue(image.length() > 0);
	}

	/** Counts the network-changed events on the bus. */
	public static class NetworkEvents {
		int count;

		public void onEvent(String event) {
			if ("event_network_changed".equals(event)) {
				count++;
			}
		}
	}

	private void connectivity(Integer type) {
		Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		if (type == null) {
			intent.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true);
		} else {
			intent.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
					true, NetworkInfo.State.CONNECTED));
		}
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void networkReceiverTellsOfEachChangeOfConnectionOnce() {
		NetworkEvents events = new NetworkEvents();
		EventBus.getDefault().register(events);
		try {
			connectivity(ConnectivityManager.TYPE_WIFI);
			connectivity(ConnectivityManager.TYPE_WIFI);
			assertEquals(1, events.count);
			connectivity(null);
			connectivity(ConnectivityManager.TYPE_MOBILE);
			assertEquals(3, events.count);
		} finally {
			EventBus.getDefault().unregister(events);
		}
	}

	@Test
	public void pushServicePollsAndNotifiesTheNewestUnreadMessage() throws Exception {
		app.getSharedPreferences("user_info", 0).edit().putString("userId", "1001")
				.putString("token", BackendStandIn.login("13800000000")).commit();
		ServiceController<PushService> controller = Robolectric.buildService(PushService.class).create();
		final android.app.NotificationManager manager = (android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		await(() -> shadowOf(manager).getAllNotifications().size() == 1);
		assertEquals("收益到账", shadowOf(shadowOf(manager).getAllNotifications().get(0)).getContentTitle().toString());
		assertTrue(com.obrorio.yylc.activity.home.HomeActivity.hasNewMessage);
		controller.destroy();
	}

	@Test
	public void pushServiceWithoutUserStops() {
		assertTrue(shadowOf(Robolectric.buildService(PushService.class).create().get()).isStoppedBySelf());
	}

	@Test
	public void welcomeServiceKeepsBanksAndRegionsThenStops() throws Exception {
		final WelcomeService service = Robolectric.buildService(WelcomeService.class).create().get();
		await(() -> shadowOf(service).isStoppedBySelf());
		android.content.SharedPreferences banks = app.getSharedPreferences("bank_info", 0);
		assertEquals(3, banks.getInt("bank_num", 0));
		assertEquals("工商银行", banks.getString("bank_name0", ""));
		assertEquals("广东", banks.getString("province_name1", ""));
	}
}
