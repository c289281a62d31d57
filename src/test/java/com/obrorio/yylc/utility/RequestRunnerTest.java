package com.obrorio.yylc.utility;

import com.obrorio.yylc.Stand;
import com.obrorio.yylc.activity.others.TimeOutActivity;

import android.app.Application;
import android.os.Looper;

import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.busi.jsondata.MessageCenterInfo;
import com.obrorio.yylc.busi.request.InfoRequest;
import com.obrorio.yylc.config.ApiUrls;
import com.obrorio.yylc.net.RequestParam;
import com.obrorio.yylc.server.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The request runner and the InfoRequest gate against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestRunnerTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		ApiUrls.init(app);
		BackendStandIn.start();
	}

	@After
	public void tearDown() {
		BackendStandIn.stop();
	}

	/** Records what a CallBack was handed. */
	static class Recorder extends CallBack {
		String result;

		Recorder(android.content.Context context) {
			super(context);
		}

		public void SUCCESS(String responseBody) {
			result = "SUCCESS " + responseBody;
		}

		public void ERROR(int errorCode, String errorDesc) {
			result = "ERROR " + errorCode + " " + errorDesc;
		}

		public void FAILURE(String reason) {
			result = "FAILURE " + reason;
		}
	}

	private String run(NetworkTask task, Recorder recorder) {
		task.run();
		assertNull("delivered before the main thread ran", recorder.result);
		shadowOf(Looper.getMainLooper()).idle();
		return recorder.result;
	}

	private static List<String> list(String... items) {
		return new ArrayList<String>(Arrays.asList(items));
	}

	@Test
	public void smsLoginAnswersWithTokenAndRefusesWrongCode() {
		Recorder recorder = new Recorder(app);
		String answer = run(new NetworkTask(app, recorder, list("token", "phone"), list("", "13900000001"), NetworkTask.PHONE_CHECK), recorder);
		assertTrue(answer, answer.startsWith("SUCCESS ") && answer.contains("\"exist\":false"));
		String code = BackendStandIn.smsCode("13900000001");

		recorder = new Recorder(app);
		answer = run(new NetworkTask(app, recorder, list("cell", "checkCode"), list("13900000001", "000000".equals(code) ? "111111" : "000000"),
				NetworkTask.LOGIN_REGISTER), recorder);
		assertEquals("ERROR 400 验证码错误", answer);

		recorder = new Recorder(app);
		answer = run(new NetworkTask(app, recorder, list("cell", "checkCode"), list("13900000001", code), NetworkTask.LOGIN_REGISTER), recorder);
		assertTrue(answer, answer.contains("\"token\":\"") && answer.contains("\"newUser\":true"));
	}

	@Test
	public void serverDownIsAFailure() {
		BackendStandIn.stop();
		Recorder recorder = new Recorder(app);
		assertTrue(run(new NetworkTask(app, recorder, list(), list(), NetworkTask.FUND_LIST), recorder).startsWith("FAILURE "));
	}

	/** What an InfoRequest handed to its callback. */
	static class Finish<T> implements DataCallback<T> {
		boolean called;
		T data;
		String error;

		public void onFinish(T data, String errorDesc) {
			called = true;
			this.data = data;
			this.error = errorDesc;
		}
	}

	private Finish<MessageCenterInfo> queryMessages(String token) throws Exception {
		Finish<MessageCenterInfo> finish = new Finish<MessageCenterInfo>();
		ArrayList<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("token", token));
		params.add(new RequestParam("pageNum", "1"));
		new InfoRequest<MessageCenterInfo>(app).query(ApiUrls.BASE_URL + "msgquerypage.do", params, MessageCenterInfo.class, finish);
		Stand.await(() -> finish.called);
		return finish;
	}

	@Test
	public void goodAnswerPassesTheGateAndExpiredTokenDoesNot() throws Exception {
		String token = BackendStandIn.login("13800000000");
		Finish<MessageCenterInfo> finish = queryMessages(token);
		assertNull(finish.error);
		assertEquals("收益到账", finish.data.infos.get(0).title);

		BackendStandIn.expireSessions();
		finish = queryMessages(token);
		assertNull(finish.data);
		assertNotNull(finish.error);
		assertEquals(TimeOutActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}
}
