/*
 * Sends bridge commands to LABridgeActivity's web view the way a page would, through Stand.prompt,
 * and checks what the app's plugins do. The plugins open product screens by product type, post a
 * trade result on EventBus, open login and tell the page when it is done, require login for the
 * mine commands, and answer the page with a chosen address. Each command is JSON with plugin,
 * handName, callbackId and optional responseData. Answers to the page are read as the last URL
 * loaded into the web view, which carries the JavaScript call. Only the login test starts the
 * server.
 */
package com.obrorio.yylc.plugin;

import com.obrorio.yylc.Stand;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.obrorio.yylc.R;
import com.obrorio.yylc.activity.register.LoginByPwdActivity;
import com.obrorio.yylc.server.BackendStandIn;

import com.zennevo.appcontainer.business.LABridgeActivity;
import com.zennevo.appkit.jsondata.CommonEventInfo;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's own bridge plugins, reached from a page's command through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class AppPluginsTest {

	private LABridgeActivity activity;

	@Before
	public void open() {
		activity = Robolectric.buildActivity(LABridgeActivity.class, LABridgeActivity.createWebIntent(
				RuntimeEnvironment.getApplication(), null, null, "http://localhost:18080/page.html")).setup().get();
		// Idling the main looper runs any tasks queued while the page was set up, before the first
		// command is sent.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What the page's prompt(json, "labridge:") does. */
	private void send(String json) throws Exception {
		Stand.prompt(activity.getWebView(), json);
	}

	@Test
	public void showProductOpensThePageOfItsType() throws Exception {
		// Type 3 opens the P2C detail screen and type 0 the fund detail screen; the code passes
		// through as the fund_code extra.
		send("{\"plugin\":\"product\",\"handName\":\"showProduct\",\"callbackId\":\"c1\",\"responseData\":{\"code\":\"000003\",\"type\":\"3\"}}");
		Intent p2c = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.obrorio.yylc.activity.p2c.P2CDetailActivity", p2c.getComponent().getClassName());
		assertEquals("000003", p2c.getStringExtra("fund_code"));
		send("{\"plugin\":\"product\",\"handName\":\"showProduct\",\"callbackId\":\"c2\",\"responseData\":{\"code\":\"000002\",\"type\":\"0\"}}");
		assertEquals("com.obrorio.yylc.activity.trade.FundDetailActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/** Keeps the last bus event. */
	public static class Events {
		/**
		 * Package-private so the tests read it directly; it holds only the latest event, so
		 * earlier events are overwritten.
		 */
		CommonEventInfo last;

		/**
		 * The bus finds this handler by its onEvent name when the object is registered, so
		 * renaming it would stop delivery.
		 */
		public void onEvent(CommonEventInfo event) {
			last = event;
		}
	}

	@Test
	public void tradeSuccessTellsTheAppWithThePagesInfo() throws Exception {
		Events events = new Events();
		EventBus.getDefault().register(events);
		// finally unregisters even when an assertion fails, because the default bus is shared by
		// the whole process and a subscriber left on it would keep receiving events.
		try {
			send("{\"plugin\":\"trade\",\"handName\":\"tradeSucc\",\"callbackId\":\"c3\",\"responseData\":{\"info\":{\"orderNo\":\"A1\"}}}");
			assertEquals("event_module_result_confirm", events.last.action);
			// The info object from responseData arrives as a Map in the event's object field,
			// keyed as the page sent it.
			assertEquals("A1", ((Map<?, ?>) events.last.object).get("orderNo"));
		} finally {
			EventBus.getDefault().unregister(events);
		}
	}

	@Test
	public void loginOpensTheLoginScreenAndTellsThePageOfTheLogin() throws Exception {
		Stand.startServer();
		send("{\"plugin\":\"login\",\"handName\":\"login\",\"callbackId\":\"c4\"}");
		assertEquals("com.obrorio.yylc.activity.register.LoginPhoneNumActivity",
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// the user signs in on the password page, as the phone page opens it for a known phone
		LoginByPwdActivity login = Robolectric.buildActivity(LoginByPwdActivity.class, new Intent(activity, LoginByPwdActivity.class)
				.putExtra("phoneNumber", Stand.PHONE).putExtra("userId", Stand.USER_ID)).setup().get();
		((EditText) login.findViewById(R.id.passwordInput)).setText(Stand.PASSWORD);
		// The password login makes the real request to the server started above; the test waits
		// until the login screen finishes.
		login.findViewById(R.id.loginButton).performClick();
		Stand.await(() -> login.isFinishing());
		// The server is stopped here because this class has no tearDown to stop it.
		BackendStandIn.stop();
		// After the login the bridge calls the page's fireEvent with LoginEvent, which the shadow
		// records as the last loaded URL.
		assertTrue(shadowOf(activity.getWebView()).getLastLoadedUrl().contains("fireEvent(\"LoginEvent\""));
	}

	@Test
	public void mineCommandsAskForTheLoginFirst() throws Exception {
		// Without a userId, toMine opens phone login instead of the mine screen.
		send("{\"plugin\":\"mine\",\"handName\":\"toMine\",\"callbackId\":\"c5\"}");
		assertEquals("com.obrorio.yylc.activity.register.LoginPhoneNumActivity",
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("userId", "1001")
				.putString("token", "t1").commit();
		// With userId and token stored, the user counts as signed in, so toBXApply opens
		// BxTabActivity directly.
		send("{\"plugin\":\"mine\",\"handName\":\"toBXApply\",\"callbackId\":\"c6\"}");
		assertEquals("com.obrorio.yylc.activity.mydebt.BxTabActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void chooseAddressAnswersThePageWithTheChosenAddress() throws Exception {
		send("{\"plugin\":\"address\",\"handName\":\"chooseAddress\",\"callbackId\":\"c7\",\"responseData\":{\"id\":\"9\"}}");
		assertEquals("com.obrorio.yylc.activity.address.AddressActivity",
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		com.obrorio.yylc.busi.jsondata.address.AddressListInfo.AddressInfoItem item = new com.obrorio.yylc.busi.jsondata.address.AddressListInfo.AddressInfoItem();
		item.id = "9";
		item.areaName = "北京 东城区";
		CommonEventInfo chosen = new CommonEventInfo("event_choose_address");
		chosen.object = item;
		// The test posts the choice on the bus itself rather than picking one on AddressActivity;
		// idle then runs the bridge's reply on the main thread.
		EventBus.getDefault().post(chosen);
		shadowOf(Looper.getMainLooper()).idle();
		String js = shadowOf(activity.getWebView()).getLastLoadedUrl();
		// The reply carries callback id c7 from the request, which ties it to the pending
		// chooseAddress command, together with the chosen area name.
		assertTrue(js, js.contains("\"callbackId\":\"c7\"") && js.contains("北京 东城区"));
	}
}
