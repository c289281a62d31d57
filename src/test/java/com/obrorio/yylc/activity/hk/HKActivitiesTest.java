package com.obrorio.yylc.activity.hk;

import android.content.Intent;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.jsondata.ProductDetailCurrencyHKInfo;
import com.obrorio.yylc.view.YYInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The HK screens: the hesitation-period dialog and the security info page. */
@RunWith(RobolectricTestRunner.class)
public class HKActivitiesTest {

	private static Intent intent(Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	@Test
	public void hesitationDialogShowsTheTextOfItsTypeAndCloses() {
		HesitationPeriodActivity dialog = Robolectric.buildActivity(HesitationPeriodActivity.class,
				intent(HesitationPeriodActivity.class).putExtra("type", "2").putExtra("hesitation", "15")).setup().get();
		assertEquals("犹豫期", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("购买后15天为犹豫期，犹豫期内赎回不收取费用。", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
		assertFalse(dialog.isFinishing());
		dialog.findViewById(R.id.ib_close).performClick();
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void hesitationDialogWithoutTypeCloses() {
		HesitationPeriodActivity dialog = Robolectric.buildActivity(HesitationPeriodActivity.class,
				intent(HesitationPeriodActivity.class)).setup().get();
		assertTrue(dialog.isFinishing());
		assertEquals("参数错误，请稍后再试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void securityInfoShowsTheFundName() {
		HKSecurityInfoActivity page = Robolectric.buildActivity(HKSecurityInfoActivity.class,
				intent(HKSecurityInfoActivity.class).putExtra("fund_name", "香港保险A")).setup().get();
		assertEquals("香港保险A", ((TextView) page.findViewById(R.id.fund_title)).getText().toString());
	}

	@Test
	public void estimateCalculatesProfitAndFeeInYuan() {
		ProductDetailCurrencyHKInfo product = new ProductDetailCurrencyHKInfo();
		product.jjmc = "香港保险A";
		product.nhsy = "4";
		product.fd = "1";
		HKEstimateProfitActivity page = Robolectric.buildActivity(HKEstimateProfitActivity.class,
				intent(HKEstimateProfitActivity.class).putExtra("product_object", product)).setup().get();
		TextView profit = (TextView) page.findViewById(R.id.profit);
		TextView fee = (TextView) page.findViewById(R.id.rate);
		assertEquals("400.00", profit.getText().toString());

		page.findViewById(R.id.actionExchange).performClick();
		assertEquals("without a principal nothing is calculated", "400.00", profit.getText().toString());
		((YYInputView) page.findViewById(R.id.inputPrincipal)).getEditText().setText("12345");
		((YYInputView) page.findViewById(R.id.inputPeriod)).getEditText().setText("100");
		page.findViewById(R.id.actionExchange).performClick();
		assertEquals("133.36", profit.getText().toString());
		assertEquals("33.82", fee.getText().toString());
	}

	@Test
	public void estimateWithoutProductCloses() {
		assertTrue(Robolectric.buildActivity(HKEstimateProfitActivity.class, intent(HKEstimateProfitActivity.class)).setup().get()
				.isFinishing());
	}
}
