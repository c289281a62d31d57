package com.obrorio.yylc.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.obrorio.yylc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The base screen: title bar, loading and no-data layers, extras, login gate, close broadcast. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class Screen extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentLayout(android.R.layout.simple_list_item_1);
            setTitleText("转出 " + extraParams.getParam("prodCode"));
            registerFinishReceiver("action_close_screen");
        }
    }

    public static class LoginScreen extends Screen {
        @Override
        protected boolean requiresLogin() {
            return true;
        }
    }

    private Screen open(Class<? extends Screen> type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("prodCode", "P01");
        Screen screen = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static boolean shown(Screen screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void titleLoadingAndNoDataStates() {
        Screen screen = open(Screen.class);
        assertEquals("转出 P01", ((TextView) screen.findViewById(R.id.core_title_text)).getText().toString());
        assertFalse(shown(screen, R.id.core_loading_layer));

        screen.showLoading(View.VISIBLE);
        assertTrue(shown(screen, R.id.core_loading_layer));

        screen.showNoDataView(View.VISIBLE);
        assertTrue(shown(screen, R.id.core_no_data_layer));
        assertFalse(shown(screen, R.id.core_loading_layer));

        final boolean[] retried = {false};
        screen.showReload(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retried[0] = true;
            }
        });
        assertEquals("加载失败，点击重试", ((TextView) screen.findViewById(R.id.core_no_data_text)).getText().toString());
        screen.findViewById(R.id.core_no_data_layer).performClick();
        assertTrue(retried[0]);

        screen.findViewById(R.id.core_title_left).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void progressDialogShownBeforeRequestEndsOnAnswer() {
        Screen screen = open(Screen.class);
        screen.showProgressDialog(false);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
        screen.hideLoading();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void closeBroadcastFinishesScreen() {
        Screen screen = open(Screen.class);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("action_close_screen"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void loginOnlyScreenSendsGuestToLogin() {
        Screen screen = open(LoginScreen.class);
        assertTrue(screen.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.obrorio.yylc.activity.register.LoginPhoneNumActivity", next.getComponent().getClassName());
    }
}
