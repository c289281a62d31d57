package com.renvonia.module.bankcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.obrorio.yylc.server.BackendStandIn;
import com.renvonia.common.base.view.input.CommonInputView;
import com.renvonia.common.base.web.biz.activity.BizWebViewActivity;
import com.obrorio.yylc.Stand;
import com.renvonia.module.bankcard.change.DepositoryChangeCardActivity;
import com.renvonia.module.base.page.dialog.CommonDialog;
import com.renvonia.module.mine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DepositoryChangeCardActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The activity, its card field and next button, built once per test in setUp and shared by
     * helpers and tests.
     */
    private DepositoryChangeCardActivity page;
    private CommonInputView card;
    private View next;

    @Before
    public void setUp() throws Exception {
        Stand.start();
        app.getSharedPreferences("user_info", 0).edit().putString("userId", "1001")
                .putString("token", BackendStandIn.login("13800000000")).commit();
        page = Robolectric.buildActivity(DepositoryChangeCardActivity.class,
                DepositoryChangeCardActivity.getIntent(app, "HXB")).setup().get();
        card = page.findViewById(R.id.civ_depository_verify_bankcard);
        next = page.findViewById(R.id.btn_bank_depository_verify_next);
        // Every test then starts with the current card already shown.
        Stand.await(() -> card.getEditText().getText().length() > 0);
    }

    private void type(String cardNo) throws Exception {
        card.getEditText().setText(cardNo);
        // The bank row turns visible only once the lookup for the typed number returns; a test
        // that expects no bank sets the text directly instead.
        Stand.await(() -> page.findViewById(R.id.view_bank_depository_verify_bank_info).getVisibility() == View.VISIBLE);
    }

    @Test
    public void newCardOfLowerLimitIsConfirmedThenTheDepositoryBankPageOpens() throws Exception {
        // The name shows only its last character and the card only its last four digits.
        assertEquals("*三", ((CommonInputView) page.findViewById(R.id.civ_depository_verify_real_name)).getEditText().getText().toString());
        assertEquals("************1234", card.getEditText().getText().toString());

        type("6225880000001111");
        assertTrue(next.isEnabled());
        next.performClick();
        // The new card's confirmation comes up as a CommonDialog; its left button accepts and the
        // page goes on to the depository bank.
        Stand.await(() -> page.getSupportFragmentManager().findFragmentByTag("CommonDialog") != null);
        CommonDialog dialog = (CommonDialog) page.getSupportFragmentManager().findFragmentByTag("CommonDialog");
        dialog.getDialog().findViewById(com.obrorio.yylc.R.id.dialog_btn_left).performClick();

        // peek waits without taking the intent; getNextStartedActivity then takes it for the
        // asserts.
        Stand.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent bank = shadowOf(app).getNextStartedActivity();
        assertEquals(BizWebViewActivity.class.getName(), bank.getComponent().getClassName());
        assertTrue(bank.getStringExtra(BizWebViewActivity.KEY_URL).contains("depository/changeCard.htm?applyNo=CC"));
    }

    @Test
    public void supportedBanksLinkOpensTheBankListOfTheChannel() {
        page.findViewById(R.id.tv_bank_depository_verify_support_bank).performClick();
        Intent banks = shadowOf(app).getNextStartedActivity();
        assertEquals(BizWebViewActivity.class.getName(), banks.getComponent().getClassName());
        // The channel in the URL is the "HXB" passed to getIntent.
        assertTrue(banks.getStringExtra(BizWebViewActivity.KEY_URL).endsWith("bankcard/supportBanks.htm?channel=HXB"));
    }

    @Test
    public void cardInfoThatFailedToLoadLoadsAgainOnATap() throws Exception {
        BackendStandIn.stop();
        final DepositoryChangeCardActivity failed = Robolectric.buildActivity(DepositoryChangeCardActivity.class,
                DepositoryChangeCardActivity.getIntent(app, "HXB")).setup().get();
        final ArrayList<View> retry = new ArrayList<>();
        // Polls until a visible view with the retry text turns up in the window.
        Stand.await(() -> {
            failed.getWindow().getDecorView().findViewsWithText(retry, "重新加载", View.FIND_VIEWS_WITH_TEXT);
            return !retry.isEmpty() && retry.get(0).isShown();
        });
        assertEquals(app.getString(com.renvonia.module.base.R.string.http_connect_fail_hint), ShadowToast.getTextOfLatestToast());
        Stand.start();
        app.getSharedPreferences("user_info", 0).edit().putString("token", BackendStandIn.login("13800000000")).commit();
        retry.get(0).performClick();
        final CommonInputView shown = failed.findViewById(R.id.civ_depository_verify_bankcard);
        Stand.await(() -> shown.getEditText().getText().length() > 0);
    }

    @Test
    public void shortCardKeepsNextOffAndTheSameCardIsRefused() throws Exception {
        // An 8-digit number keeps next disabled, without waiting for any lookup.
        card.getEditText().setText("62220202");
        assertFalse(next.isEnabled());

        // Its last four digits match the masked current card, and the page refuses it as the same
        // card.
        type("6222020200001234");
        next.performClick();
        Stand.await(() -> "新卡与当前银行卡相同".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void unknownBankIsToldOnNext() throws Exception {
        // No bank matches this number, so the row stays gone and the refusal comes only on tapping
        // next.
        card.getEditText().setText("9999990000001111");
        next.performClick();
        Stand.await(() -> "暂不支持该银行卡".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, page.findViewById(R.id.view_bank_depository_verify_bank_info).getVisibility());
    }
}
