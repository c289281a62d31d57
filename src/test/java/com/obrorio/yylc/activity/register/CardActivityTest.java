package com.obrorio.yylc.activity.register;

import android.app.Application;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.activity.widget.BindBankCardView;
import com.obrorio.yylc.server.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Adding and changing a bank card, its upload of materials, its checks and the bank limits, for the signed-in sample user. */
@RunWith(RobolectricTestRunner.class)
public class CardActivityTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RegisterTestSupport.startServer();
		RegisterTestSupport.signIn(app);
	}

	@After
	public void tearDown() {
		BackendStandIn.stop();
	}

	private static void toastAfter(View view, String toast) throws Exception {
		ShadowToast.reset();
		view.performClick();
		RegisterTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	/** Opens a picker row and picks its first entry once the list is shown. */
	private static void pickFirst(final BindBankCardActivity screen, View row) throws Exception {
		row.performClick();
		final ListView list = (ListView) screen.bankViews.pickerListView.findViewById(R.id.common_ListView);
		RegisterTestSupport.waitFor(() -> screen.bankViews.isPickerShowing() && list.getAdapter() != null && list.getAdapter().getCount() > 0);
		shadowOf(list).performItemClick(0);
		assertFalse(screen.bankViews.isPickerShowing());
	}

	private static void pickRegion(BindBankCardActivity screen) throws Exception {
		BindBankCardView form = screen.bankViews;
		pickFirst(screen, form.provinceSelector);
		pickFirst(screen, form.citySelector);
		pickFirst(screen, form.subbankSelector);
		assertEquals("北京", form.getCityName());
	}

	private static <T extends BindBankCardActivity> T open(Class<T> type, android.content.Intent intent) throws Exception {
		final T screen = Robolectric.buildActivity(type, intent).setup().get();
		RegisterTestSupport.waitFor(() -> screen.initInfo != null);
		return screen;
	}

	@Test
	public void cardBinPicksTheBankThenTheCardIsBound() throws Exception {
		// as the account centre opens it
		BindBankCardActivity screen = open(BindBankCardActivity.class, BindBankCardActivity.createBindCardIntent(app));
		BindBankCardView form = screen.bankViews;
		form.cardNumberInput.setText("62270012");
		toastAfter(form.submitButton, app.getString(R.string.bank_card_num_len_err));
		form.cardNumberInput.setText("6227001234567890");
		form.cardNumberInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
		RegisterTestSupport.waitFor(() -> "CCB".equals(form.getBankCode()));
		assertEquals("建设银行", ((TextView) form.bankSelector.findViewById(R.id.tv_bio_name)).getText().toString());
		assertFalse(form.bankSelector.isClickable());
		toastAfter(form.citySelector, "请先选择省份");
		pickRegion(screen);
		form.submitButton.performClick();
		RegisterTestSupport.waitFor(() -> screen.isFinishing());
	}
}
