package com.renvonia.module.base.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvonia.common.base.viewstate.NetworkErrorState;
import com.renvonia.common.base.viewstate.ViewState;
import com.renvonia.module.base.R;
import com.renvonia.module.base.page.dialog.CommonDialog;
import com.renvonia.module.base.page.views.networkerror.NetworkErrorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A module page shows its view model's states and retries from the network-error layer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BizActivityTest {

    public static class ListViewModel extends BizViewModel {
        int loads;

        void load(boolean networkUp) {
            loads++;
            getViewStateController().showState(networkUp ? ViewState.content() : new NetworkErrorState(-1, "网络错误"));
        }

        @Override
        public void retry() {
            load(true);
        }
    }

    public static class ListPage extends BizActivity<ListViewModel> {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(com.obrorio.yylc.R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        public int getLayoutId() {
            return R.layout.default_end_layout;
        }

        @Override
        public void bindView(View contentView) {
        }

        @Override
        public void afterViewBind(View contentView, Bundle savedInstanceState) {
            setTitle("活动中心");
        }

        @Override
        public void onViewModelObserver() {
        }
    }

    @Test
    public void networkErrorShowsRetryLayerAndRetryReloads() {
        ListPage page = Robolectric.buildActivity(ListPage.class).setup().get();
        assertEquals("活动中心", ((TextView) page.findViewById(com.obrorio.yylc.R.id.in_toolbar_title)).getText().toString());
        assertNotNull(page.getContentView());

        page.getViewModel().load(false);
        shadowOf(Looper.getMainLooper()).idle();
        NetworkErrorView errorView = findErrorView((ViewGroup) page.findViewById(R.id.activity_common_float_layout));
        assertEquals(View.VISIBLE, errorView.getVisibility());
        assertEquals("网络加载失败，请重试", errorView.hintText.getText().toString());

        errorView.button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, page.getViewModel().loads);
        assertEquals(View.GONE, errorView.getVisibility());
    }

    @Test
    public void failureMessageShowsADialogThatTheButtonCloses() {
        ListPage page = Robolectric.buildActivity(ListPage.class).setup().get();

        page.getViewModel().getViewStateController().showMessage("手机号格式不正确");
        shadowOf(Looper.getMainLooper()).idle();
        CommonDialog dialog = (CommonDialog) page.getSupportFragmentManager().findFragmentByTag("CommonDialog");
        assertEquals("手机号格式不正确", ((TextView) dialog.getDialog().findViewById(R.id.textView)).getText().toString());

        dialog.getDialog().findViewById(R.id.dialog_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, page.getSupportFragmentManager().findFragmentByTag("CommonDialog"));
    }

    private static NetworkErrorView findErrorView(ViewGroup container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof NetworkErrorView) {
                return (NetworkErrorView) container.getChildAt(i);
            }
        }
        throw new AssertionError("no network-error layer");
    }
}
