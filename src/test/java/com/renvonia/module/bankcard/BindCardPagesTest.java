package com.renvonia.module.bankcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.obrorio.yylc.activity.register.BankLimitDescActivity;
import com.obrorio.yylc.server.BackendStandIn;
import com.renvonia.common.base.view.input.YYInputView;
import com.obrorio.yylc.Stand;
import com.renvonia.module.bankcard.bind.Page2Fragment;
import com.renvonia.module.bankcard.bind.Page3Fragment;
import com.renvonia.module.base.page.dialog.CommonDialog;
import com.renvonia.module.mine.R;
import com.renvonia.module.mine.common.view.EncryptInputView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindCardPagesTest {
    private static final String PHONE = "13800000000";
    private final Application app = RuntimeEnvironment.getApplication();
    private AppCompatActivity host;

    @Before
    public void setUp() throws Exception {
        Stand.start();
        // commit() writes synchronously, so the token is stored before the page makes any request.
        app.getSharedPreferences("user_info", 0).edit().putString("userId", "1001")
                .putString("token", BackendStandIn.login(PHONE)).commit();
    }

    /** The bind-card screen with the page on it, launched for the bind business (from a purchase of 000002). */
    private View show(Fragment page) throws Exception {
        // AppCompatActivity throws unless an AppCompat theme is in effect; setting it on the
        // application first lets the activity inherit it when created.
        app.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        host = Robolectric.buildActivity(AppCompatActivity.class,
                new Intent(app, AppCompatActivity.class).putExtra("bizCode", "BIND").putExtra("source", "BUY")
                        .putExtra("productCode", "000002").putExtra("cardType", "DEBIT")).setup().get();
        host.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        // commitNow adds the fragment synchronously, so getView() is non-null on return.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page.getView();
    }

    /**
     * Sets text on the inner EditText, so the view's text watchers run as if typed.
     */
    private static void type(View page, int id, String text) {
        ((YYInputView) page.findViewById(id)).getEditText().setText(text);
    }

    private void sendCode(View page, String phone) throws Exception {
        type(page, R.id.input_bc_phone_number, phone);
        page.findViewById(R.id.btn_bc_send_code).performClick();
        Stand.await(() -> !((YYInputView) page.findViewById(R.id.input_bc_phone_number)).getEditText().isEnabled());
        assertEquals(View.VISIBLE, page.findViewById(R.id.uv_txt_no_receive_phone_code).getVisibility());
    }

    @Test
    public void page3BindsANewCardWithTheSmsCode() throws Exception {
        final View page = show(new Page3Fragment());
        Stand.await(() -> "张三".equals(((YYInputView) page.findViewById(R.id.edit_bc_real_name)).getTextValue()));
        assertEquals("**** **** **** 1234", ((EncryptInputView) page.findViewById(R.id.edit_bc_card_num)).getTextValue());

        type(page, R.id.edit_bc_card_num, "6217000000005678");
        // The bank row appears only after the typed number's bank lookup returns.
        Stand.await(() -> page.findViewById(R.id.view_bc_bank_info).getVisibility() == View.VISIBLE);
        sendCode(page, PHONE);
        type(page, R.id.input_bc_phone_code, BackendStandIn.smsCode(PHONE));
        assertTrue(page.findViewById(R.id.btn_bc_next).isEnabled());
        page.findViewById(R.id.btn_bc_next).performClick();

        Stand.await(() -> host.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
    }

    @Test
    public void page3RefusesAShortCardAndAWrongCode() throws Exception {
        final View page = show(new Page3Fragment());
        Stand.await(() -> page.findViewById(R.id.edit_bc_card_num) != null
                && !((EncryptInputView) page.findViewById(R.id.edit_bc_card_num)).getTextValue().isEmpty());
        // An 8-digit card is rejected on the tap itself, so the toast is read without waiting.
        type(page, R.id.edit_bc_card_num, "62170000");
        type(page, R.id.input_bc_phone_number, PHONE);
        type(page, R.id.input_bc_phone_code, "1");
        page.findViewById(R.id.btn_bc_next).performClick();
        assertEquals("您输入的卡号有误", ShadowToast.getTextOfLatestToast());

        type(page, R.id.edit_bc_card_num, "6217000000005678");
        Stand.await(() -> Stand.texts(page.findViewById(R.id.view_bc_bank_info)).contains("建设银行"));
        Thread.sleep(1100); // the next button takes one tap a second (wall clock)
        page.findViewById(R.id.btn_bc_next).performClick();
        Stand.await(() -> "请先获取短信验证码".equals(ShadowToast.getTextOfLatestToast()));

        sendCode(page, PHONE);
        // Picks whichever of "000000" and "111111" differs from the real code, so the code is
        // surely wrong.
        type(page, R.id.input_bc_phone_code, "000000".equals(BackendStandIn.smsCode(PHONE)) ? "111111" : "000000");
        Thread.sleep(1100);
        page.findViewById(R.id.btn_bc_next).performClick();
        Stand.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code leaves the host open.
        assertFalse(host.isFinishing());
    }

    @Test
    public void page2ConfirmsTheReservedPhoneAndOffersReentryWhenTheBankRefusesIt() throws Exception {
        final View page = show(new Page2Fragment());
        Stand.await(() -> "工商银行".equals(textOf(page.findViewById(R.id.view_bc_bankcard_info))));

        // Sends to a number other than the reserved one; the bank's refusal comes back as a
        // CommonDialog. Its right button reopens the phone field and clears the code.
        sendCode(page, "13900000000");
        type(page, R.id.input_bc_phone_code, BackendStandIn.smsCode("13900000000"));
        page.findViewById(R.id.btn_bc_confirm).performClick();
        Stand.await(() -> host.getSupportFragmentManager().findFragmentByTag("CommonDialog") != null);
        CommonDialog dialog = (CommonDialog) host.getSupportFragmentManager().findFragmentByTag("CommonDialog");
        dialog.getDialog().findViewById(com.obrorio.yylc.R.id.dialog_btn_right).performClick();
        assertTrue(((YYInputView) page.findViewById(R.id.input_bc_phone_number)).getEditText().isEnabled());
        assertEquals("", ((YYInputView) page.findViewById(R.id.input_bc_phone_code)).getTextValue());
        // Runs the main looper 61 seconds ahead so tasks the first send queued for up to a minute
        // have run before the second send.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));

        sendCode(page, PHONE);
        type(page, R.id.input_bc_phone_code, BackendStandIn.smsCode(PHONE));
        Thread.sleep(1100); // the confirm button takes one tap a second (wall clock)
        page.findViewById(R.id.btn_bc_confirm).performClick();
        Stand.await(() -> host.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
    }

    @Test
    public void page3LimitLinkOpensTheLimitPageWithItsValues() throws Exception {
        final View page = show(new Page3Fragment());
        Stand.await(() -> "张三".equals(((YYInputView) page.findViewById(R.id.edit_bc_real_name)).getTextValue()));
        page.findViewById(R.id.txt_limit_info).performClick();
        Intent limits = shadowOf(host).getNextStartedActivity();
        assertEquals(BankLimitDescActivity.class.getName(), limits.getComponent().getClassName());
        // Joins the extras so one assert checks them all; fundCode carries the productCode from
        // the host's intent.
        assertEquals("BUY BIND 000002 DEBIT 查看支持银行及限额", limits.getStringExtra("source") + " " + limits.getStringExtra("bizCode") + " "
                + limits.getStringExtra("fundCode") + " " + limits.getStringExtra("cardType") + " " + limits.getStringExtra("limitInfo"));
    }

    /** The bank name a bank info row shows. */
    private static String textOf(View bankInfo) {
        // findViewsWithText matches text that contains the word, case-insensitively; the caller
        // compares the first match exactly, and an empty search gives null.
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        bankInfo.findViewsWithText(found, "工商银行", View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : ((TextView) found.get(0)).getText().toString();
    }
}
