package com.obrorio.yylc.activity.address;

import com.obrorio.yylc.Stand;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.jsondata.address.AddressListInfo;
import com.obrorio.yylc.server.BackendStandIn;
import com.obrorio.yylc.view.YYInputView;
import com.zennevo.appkit.jsondata.CommonEventInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import static com.obrorio.yylc.Stand.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Address list, add (with the province picker), edit and delete, and the web bridge's chooser mode. */
@RunWith(RobolectricTestRunner.class)
public class AddressActivitiesTest {
	private Application app;
	/**
	 * Last bus event whose action is "event_choose_address"; it stays null until the chooser
	 * test's row tap posts one.
	 */
	private CommonEventInfo chosen;

	@Before
	public void setUp() throws Exception {
		app = Stand.startSignedIn();
	}

	@After
	public void tearDown() {
		BackendStandIn.stop();
	}

	/** Fills the edit form, picks the second province's second city and saves; returns the result intent. */
	private Intent addAddress(Intent start, String phone) throws Exception {
		final AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class, start).setup().get();
		((YYInputView) edit.findViewById(R.id.ip_name)).setTextValue("李四");
		((YYInputView) edit.findViewById(R.id.ip_mobile)).setTextValue(phone);
		EditText street = (EditText) edit.findViewById(R.id.ip_address);
		street.setText("科技路1号");
		street.append("\uD83D\uDE00"); // an emoji typed at the end is dropped
		// The text read back is exactly what was set, which shows the appended emoji never reached
		// the field.
		assertEquals("科技路1号", street.getText().toString());
		edit.findViewById(R.id.area_container).performClick();
		// The province picker is a PopupWindow held in the private areaPicker field, not in the
		// view tree, so it is read by reflection to see whether it opened.
		java.lang.reflect.Field field = AddressEditActivity.class.getDeclaredField("areaPicker");
		field.setAccessible(true);
		final PopupWindow picker = (PopupWindow) field.get(edit);
		// The area click loads the region list before the picker shows; a toast instead means that
		// load failed, and the next assertion then fails with the toast's text.
		await(() -> picker.isShowing() || ShadowToast.getLatestToast() != null);
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		// Indexes count from zero: second province, second city, first district, which gives the
		// text checked below.
		edit.onOptionsSelect(1, 1, 0);
		assertEquals("广东深圳深圳城区", ((TextView) edit.findViewById(R.id.tv_address)).getText().toString());
		// A second click within a second is ignored (AppClickListener).
		Thread.sleep(1100);
		// The earlier tap on the area row counted as the first click, so the sleep above keeps
		// this save click out of the one-second window.
		edit.findViewById(R.id.add_button).performClick();
		// The save ends one of two ways: finishing means it was accepted, while a toast means it
		// was refused before sending, no result was set, and the helper returns null.
		await(() -> edit.isFinishing() || ShadowToast.getLatestToast() != null);
		return shadowOf(edit).getResultIntent();
	}

	@Test
	public void addsAnAddressToTheList() throws Exception {
		final AddressActivity list = Robolectric.buildActivity(AddressActivity.class, AddressActivity.createIntent(app)).setup().get();
		await(() -> list.findViewById(R.id.content_layout).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, list.findViewById(R.id.empty_view).getVisibility());
		list.findViewById(R.id.add_button).performClick();
		Intent start = shadowOf(list).getNextStartedActivity();
		assertEquals(AddressEditActivity.class.getName(), start.getComponent().getClassName());

		Intent result = addAddress(start, "13900000000");
		assertEquals("add", result.getStringExtra("func"));
		// The count is asserted straight after delivery with no wait, so the list takes the new
		// item from the result intent itself.
		shadowOf(list).receiveResult(start, Activity.RESULT_OK, result);
		assertEquals(1, list.adapter.getCount());
		assertEquals(View.GONE, list.findViewById(R.id.empty_view).getVisibility());
		AddressListInfo.AddressInfoItem saved = (AddressListInfo.AddressInfoItem) list.adapter.getItem(0);
		assertTrue(saved.defaultFlag);
		assertEquals("4403", saved.cityCode);
	}

	@Test
	public void listThatFailedToLoadLoadsAgainOnATap() throws Exception {
		BackendStandIn.stop();
		final AddressActivity list = Robolectric.buildActivity(AddressActivity.class, AddressActivity.createIntent(app)).setup().get();
		final View failed = list.findViewById(R.id.core_no_data_layer);
		await(() -> failed.getVisibility() == View.VISIBLE);
		assertEquals(app.getString(R.string.core_load_failed), ((TextView) list.findViewById(R.id.core_no_data_text)).getText().toString());
		Stand.startSignedIn();
		failed.performClick();
		await(() -> list.findViewById(R.id.content_layout).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, list.findViewById(R.id.empty_view).getVisibility());
	}

	@Test
	public void aWrongPhoneIsRefusedBeforeSending() throws Exception {
		Intent result = addAddress(AddressEditActivity.createIntent(app, 0), "12345");
		assertEquals(app.getString(R.string.mobile_error_tips), ShadowToast.getTextOfLatestToast());
		assertEquals(null, result);
	}

	@Test
	public void editsAndDeletesAnAddress() throws Exception {
		addAddress(AddressEditActivity.createIntent(app, 0), "13900000000");
		final AddressActivity list = Robolectric.buildActivity(AddressActivity.class, AddressActivity.createIntent(app)).setup().get();
		await(() -> list.adapter != null && list.adapter.getCount() == 1);
		ListView listView = (ListView) list.findViewById(R.id.listview);
		// The row is built through the adapter so its edit button can be clicked, which starts the
		// edit screen filled with the saved values.
		View row = list.adapter.getView(0, null, listView);
		row.findViewById(R.id.address_edit_button).performClick();
		Intent start = shadowOf(list).getNextStartedActivity();
		final AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class, start).setup().get();
		assertEquals("李四", ((YYInputView) edit.findViewById(R.id.ip_name)).getTextValue());
		edit.deleteAddress();
		await(() -> edit.isFinishing());
		Intent result = shadowOf(edit).getResultIntent();
		assertEquals("del", result.getStringExtra("func"));
		shadowOf(list).receiveResult(start, Activity.RESULT_OK, result);
		assertEquals(0, list.adapter.getCount());
		assertEquals(View.VISIBLE, list.findViewById(R.id.empty_view).getVisibility());
	}

	/**
	 * Subscriber method the EventBus finds by name once this test registers; it ignores every
	 * action but the address choice.
	 */
	public void onEvent(CommonEventInfo event) {
		if ("event_choose_address".equals(event.action)) {
			chosen = event;
		}
	}

	@Test
	public void pluginModeHandsTheChosenAddressBack() throws Exception {
		addAddress(AddressEditActivity.createIntent(app, 0), "13900000000");
		// Registered only around the chooser test and unregistered in finally, so a failure never
		// leaves the test instance on the default bus.
		EventBus.getDefault().register(this);
		try {
			final AddressActivity list = Robolectric.buildActivity(AddressActivity.class,
					AddressActivity.createPluginIntent(app, "")).setup().get();
			await(() -> list.adapter != null && list.adapter.getCount() == 1);
			ListView listView = (ListView) list.findViewById(R.id.listview);
			// In chooser mode a row tap posts the picked address on the bus and finishes the list;
			// the event is read with no wait, so it is delivered before the click returns.
			shadowOf(listView).performItemClick(0);
			assertNotNull(chosen);
			assertEquals("李四", ((AddressListInfo.AddressInfoItem) chosen.object).name);
			assertTrue(list.isFinishing());
		} finally {
			EventBus.getDefault().unregister(this);
		}
	}
}
