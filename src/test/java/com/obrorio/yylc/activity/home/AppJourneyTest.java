package com.obrorio.yylc.activity.home;

import com.obrorio.yylc.Stand;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.obrorio.yylc.R;
import com.obrorio.yylc.activity.register.RegisterTestSupport;
import com.obrorio.yylc.activity.trade.OrderInfoActivity;
import com.obrorio.yylc.common.AgreementView;
import com.obrorio.yylc.server.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.obrorio.yylc.Stand.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The whole app joined: from the home tabs through login to a purchase paid at the cash desk, each screen opened by the one before. */
@RunWith(RobolectricTestRunner.class)
public class AppJourneyTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RegisterTestSupport.startServer();
	}

	@After
	public void tearDown() {
		BackendStandIn.stop();
	}

	/** Opens the screen the given one started, as Android would. */
	private static <A extends Activity> A next(Activity from, Class<A> expected) throws Exception {
		// Screens are often started only after a backend reply, so this waits for a start to be
		// recorded; peek leaves it queued and get then takes it, so each call consumes exactly one
		// start.
		await(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	@Test
	public void homeTabsLoginAndPurchase() throws Exception {
		HomeTabActivity home = Robolectric.buildActivity(HomeTabActivity.class, new Intent(app, HomeTabActivity.class)).setup().get();
		// The mine tab's indicator hands its tap to onTabSelected (Robolectric's TabHost keeps no indicator views).
		home.onTabSelected(2);
		com.obrorio.yylc.activity.register.LoginPhoneNumActivity entry =
				next(home, com.obrorio.yylc.activity.register.LoginPhoneNumActivity.class);
		((AgreementView) entry.findViewById(R.id.agreementView)).setCheckState(true);
		((com.obrorio.yylc.view.YYInputWithBigTextView) entry.findViewById(R.id.phoneInput)).getEditText().setTextValue(Stand.PHONE);
		// For Stand.PHONE the next step is the password login.
		entry.findViewById(R.id.nextButton).performClick();

		final com.obrorio.yylc.activity.register.LoginByPwdActivity login =
				next(entry, com.obrorio.yylc.activity.register.LoginByPwdActivity.class);
		((EditText) login.findViewById(R.id.passwordInput)).setText(Stand.PASSWORD);
		login.findViewById(R.id.loginButton).performClick();
		// A successful login finishes the login screen and starts the home tabs on the mine tab,
		// the tab whose tap began the login.
		await(() -> login.isFinishing());
		HomeTabActivity back = next(login, HomeTabActivity.class);
		assertEquals("mine", back.getTabHost().getCurrentTabTag());

		// Robolectric's TabHost starts no tab content: the mine tab's screen is started as its tab spec does.
		MineActivity1 mine = Robolectric.buildActivity(MineActivity1.class, new Intent(app, MineActivity1.class)).setup().get();
		// The gift item opens the treasure screen.
		mine.findViewById(R.id.item_gift).performClick();
		com.obrorio.yylc.activity.treasure.TreasureActivity treasure =
				next(mine, com.obrorio.yylc.activity.treasure.TreasureActivity.class);
		// Advances the main looper by 400 ms, so delayed work posted on opening runs before the
		// content is awaited.
		ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
		await(() -> treasure.findViewById(R.id.content_layout).getVisibility() == View.VISIBLE);
		// This product button opens the order form.
		treasure.findViewById(R.id.btn_bfb_2).performClick();

		OrderInfoActivity form = next(treasure, OrderInfoActivity.class);
		await(() -> ((android.widget.TextView) form.findViewById(R.id.prod_name)).getText().length() > 0);
		((AgreementView) form.findViewById(R.id.agreement)).getCheckBox().performClick();
		((com.obrorio.yylc.view.YYInputView) form.findViewById(R.id.amt_num)).setTextValue("500");
		form.findViewById(R.id.btn_submit).performClick();

		com.obrorio.yylc.activity.trade.CashDeskActivity desk = next(form, com.obrorio.yylc.activity.trade.CashDeskActivity.class);
		// The desk is ready once the pay button exists and the pay tool shows the 500 entered on
		// the form as "500.00".
		await(() -> desk.findViewById(R.id.cash_desk_pay_button) != null
				&& "500.00".equals(((com.obrorio.yylc.view.CashDeskPayToolView) desk.findViewById(R.id.cash_desk_pay_tool)).getPayAmount()));
		View box = ((AgreementView) desk.findViewById(R.id.cash_desk_agreement)).getCheckBox();
		// The agreement box is ticked by a raw down-and-up touch pair.
		box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		desk.findViewById(R.id.cash_desk_pay_button).performClick();
		// The pay button opens the password dialog, which is the latest dialog shown.
		Dialog password = ShadowDialog.getLatestDialog();
		((EditText) password.findViewById(R.id.password_dialog_edit)).setText("123456");
		password.findViewById(R.id.password_dialog_confirm).performClick();
		// The confirmed payment starts the trade result screen; next fails if any other screen, or
		// none, is started.
		next(desk, com.obrorio.yylc.activity.trade.TradeResultActivity.class);
	}
}
