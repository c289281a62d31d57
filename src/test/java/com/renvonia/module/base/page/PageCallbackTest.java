package com.renvonia.module.base.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.obrorio.yylc.Stand;
import com.obrorio.yylc.server.BackendStandIn;
import com.renvonia.common.base.page.view.PageView;
import com.renvonia.common.base.viewstate.ViewState;
import com.renvonia.common.model.HttpResult;
import com.renvonia.module.base.R;
import com.renvonia.module.base.http.HttpClient;
import com.renvonia.module.base.http.HttpConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A request's answer, failure answer and network error become the page's states. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageCallbackTest {

    public static class SmsSent extends HttpResult {
        public int countDown;
    }

    /** The page as a request callback sees it, writing down what it is told. */
    static class RecordingPage implements PageView {
        final List<String> calls = new ArrayList<>();

        @Override
        public void showState(ViewState state) {
            calls.add("state " + state.getType() + " " + state.code + (state.message == null ? "" : " " + state.message));
        }

        @Override
        public void showContent() {
            calls.add("content");
        }

        @Override
        public void showEmpty() {
            calls.add("empty");
        }

        @Override
        public void resetState() {
            calls.add("reset");
        }

        @Override
        public void setFinished(boolean finished) {
            calls.add("finished " + finished);
        }

        @Override
        public void showToast(int msgId) {
            calls.add("toast " + RuntimeEnvironment.getApplication().getString(msgId));
        }

        @Override
        public void showToast(String msg) {
            calls.add("toast " + msg);
        }

        @Override
        public void showMessage(String msg) {
            calls.add("message " + msg);
        }

        @Override
        public void showChoices(String msg, String[] choices, String[] actions) {
            calls.add("choices " + msg);
        }
    }

    private final RecordingPage page = new RecordingPage();
    private final List<Integer> received = new ArrayList<>();
    private boolean done;

    private PageCallback2<SmsSent> callback() {
        return new PageCallback2<SmsSent>(page) {
            @Override
            protected void onSuccess(SmsSent result) {
                received.add(result.countDown);
            }

            @Override
            protected ViewState createViewState() {
                return ViewState.create();
            }

            @Override
            protected boolean isEmptyResult() {
                return false;
            }

            @Override
            protected boolean shouldShowToast() {
                return false;
            }

            @Override
            public void onRequestFinished(boolean success) {
                super.onRequestFinished(success);
                done = true;
            }
        };
    }

    private void send(String url, String phone) throws Exception {
        HttpClient.getInstance().url(url).param("phone", phone).param("type", "LOGIN").enqueue(callback());
        Stand.await(() -> done);
    }

    @Before
    public void setUp() throws Exception {
        BackendStandIn.start();
        HttpConfig.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void answerShowsLoadingThenContent() throws Exception {
        send(HttpConfig.BASE_URL + "v/sms/send.do", "13800000001");

        assertEquals("[state 1 0, content]", page.calls.toString());
        assertEquals("[60]", received.toString());
    }

    @Test
    public void failureAnswerShowsTheServerMessage() throws Exception {
        send(HttpConfig.BASE_URL + "v/sms/send.do", "123");

        assertEquals("[state 1 0, state 4 -32 手机号格式不正确, message 手机号格式不正确, reset, finished true]", page.calls.toString());
        assertTrue(received.isEmpty());
    }

    @Test
    public void networkErrorShowsTheRetryState() throws Exception {
        send("http://localhost:1/v/sms/send.do", "13800000001");

        String hint = RuntimeEnvironment.getApplication().getString(R.string.http_connect_fail_hint);
        assertEquals("[state 1 0, toast " + hint + ", state 5 -1 网络错误, reset, finished true]", page.calls.toString());
    }
}
