package com.obrorio.yylc.service;

import com.obrorio.yylc.Stand;

import android.app.Application;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ImageView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.activity.home.HomeActivity;
import com.obrorio.yylc.activity.home.HomeTabActivity;
import com.obrorio.yylc.activity.others.WelcomeActivity;
import com.obrorio.yylc.server.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import de.greenrobot.event.EventBus;

import static com.obrorio.yylc.Stand.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The background services, with the backend stand-in answering. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

	/**
	 * Application returned by Stand.startServer, shared by every helper for services, preferences,
	 * notifications and broadcasts.
	 */
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = Stand.startServer();
	}

	@After
	public void tearDown() {
		BackendStandIn.stop();
	}

	private Intent launcher() {
		// Same intent a home-screen tap sends, aimed at WelcomeActivity, so the splash runs as a
		// real launch.
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, WelcomeActivity.class);
	}

	/** The service of that class the app started, made as Android makes it. */
	private <T extends Service> T started(Class<T> type) {
		// Checks the started intents in order and returns the first whose component class matches;
		// create() runs onCreate, so a service that works in onCreate begins here. No match ends
		// in an AssertionError.
		for (Intent intent : shadowOf(app).getAllStartedServices()) {
			if (type.getName().equals(intent.getComponent().getClassName())) {
				return Robolectric.buildService(type, intent).create().get();
			}
		}
		throw new AssertionError(type.getName() + " was not started");
	}

	private String notified() throws Exception {
		final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Waits for exactly one posted notification, then returns the content title of that first
		// one.
		await(() -> shadowOf(manager).getAllNotifications().size() == 1);
		return shadowOf(shadowOf(manager).getAllNotifications().get(0)).getContentTitle().toString();
	}

	@Test
	public void homeStartFetchesTheSplashPictureTheNextLaunchShows() throws Exception {
		// setup() carries the home screen through create, start and resume, which is what starts
		// the download service; started() would throw if called before that intent shows up, hence
		// the await first.
		Robolectric.buildActivity(HomeTabActivity.class, new Intent(app, HomeTabActivity.class)).setup();
		await(() -> shadowOf(app).getAllStartedServices().stream()
				.anyMatch(intent -> GuideImageDownService.class.getName().equals(intent.getComponent().getClassName())));
		final GuideImageDownService service = started(GuideImageDownService.class);
		// The picture is only stored once the service stops itself, so the next launch must wait
		// for that.
		await(() -> shadowOf(service).isStoppedBySelf());

		WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class, launcher()).setup().get();
		// A fresh splash is expected to show the stored picture, checked by the colour of its
		// top-left pixel.
		Bitmap shown = ((BitmapDrawable) ((ImageView) splash.findViewById(R.id.splash_iv)).getDrawable()).getBitmap();
		// the stand-in's splash picture, one colour
		assertEquals(0xFF3366CC, shown.getPixel(0, 0));
	}

	/** Counts the network-changed events on the bus. */
	public static class NetworkEvents {
		int count;

		/**
		 * Counts only the exact string "event_network_changed"; other String events on the bus are
		 * ignored.
		 */
		public void onEvent(String event) {
			if ("event_network_changed".equals(event)) {
				count++;
			}
		}
	}

	/**
	 * Passing null sends a lost-connection broadcast; a type sends a connected NetworkInfo of that
	 * type. Idling the main looper delivers the broadcast before the caller asserts.
	 */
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
			// Two Wi-Fi broadcasts in a row count once, since nothing changed; losing the
			// connection and then getting mobile add one each, for 3.
			connectivity(ConnectivityManager.TYPE_WIFI);
			connectivity(ConnectivityManager.TYPE_WIFI);
			assertEquals(1, events.count);
			connectivity(null);
			connectivity(ConnectivityManager.TYPE_MOBILE);
			assertEquals(3, events.count);
		} finally {
			// The default bus outlives the test, so the counter is unregistered even when an
			// assert fails.
			EventBus.getDefault().unregister(events);
		}
	}

	@Test
	public void signedInLaunchFillsTheCachedAccountAndPollsTheMessages() throws Exception {
		// A signed-in user must exist before the launch, or the services have no account to fetch.
		Stand.startSignedIn();
		Robolectric.buildActivity(WelcomeActivity.class, launcher()).setup();
		final WelcomeService welcome = started(WelcomeService.class);
		// Only asserts that PushService was started; its instance isn't needed.
		started(PushService.class);
		await(() -> shadowOf(welcome).isStoppedBySelf());
		assertEquals("500.00", app.getSharedPreferences("user_account_info", 0).getString("corpus_all", ""));
		assertEquals("活期宝", app.getSharedPreferences("user_account_info", 0).getString("fund_name1", ""));
		// the newest unread message
		assertEquals("收益到账", notified());
		assertTrue(HomeActivity.hasNewMessage);
	}

	@Test
	public void launchShowsTheChannelsMessage() throws Exception {
		Robolectric.buildActivity(WelcomeActivity.class, launcher()).setup();
		started(ChannelPushService.class);
		assertEquals("理财节", notified());
	}

	@Test
	public void pushServiceWithoutUserStops() {
		// With no user stored, PushService stops itself already during create().
		assertTrue(shadowOf(Robolectric.buildService(PushService.class).create().get()).isStoppedBySelf());
	}

	@Test
	public void welcomeServiceKeepsBanksAndRegionsThenStops() throws Exception {
		final WelcomeService service = Robolectric.buildService(WelcomeService.class).create().get();
		await(() -> shadowOf(service).isStoppedBySelf());
		// bank_num is 3 and names are indexed from 0, so bank_name0 is the first bank.
		android.content.SharedPreferences banks = app.getSharedPreferences("bank_info", 0);
		assertEquals(3, banks.getInt("bank_num", 0));
		assertEquals("工商银行", banks.getString("bank_name0", ""));
		assertEquals("广东", banks.getString("province_name1", ""));
	}
}
