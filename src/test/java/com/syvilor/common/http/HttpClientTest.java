package com.syvilor.common.http;

import com.sun.net.httpserver.HttpServer;
import com.syvilor.common.http.util.HttpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A request goes out with its parameters and its JSON answer comes back as data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpClientTest {

    public static class Echo {
        public String phone;
    }

    private HttpServer server;

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void postSendsFormAndParsesAnswer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo.do", exchange -> {
            String form = HttpUtils.readToString(exchange.getRequestBody());
            byte[] body = ("{\"phone\":\"" + form.replace("phone=", "") + "\"}").getBytes("UTF-8");
            exchange.sendResponseHeaders(form.startsWith("phone=") ? 200 : 400, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        HttpClient client = new HttpClient.HttpClientBuilder().setDispatcher(new UrlConnectionDispatcher())
                .setConfig(new RequestConfig()).build();

        HttpResult<Echo> ok = client.createRequest(base + "echo.do").method(Method.POST).param("phone", "13800000000")
                .call(Echo.class);
        assertEquals(200, ok.code);
        assertEquals("13800000000", ok.data.phone);

        HttpResult<Echo> bad = client.createRequest(base + "echo.do").method(Method.POST).call(Echo.class);
        assertFalse(bad.isSuccess());
        assertEquals(400, bad.code);
    }
}
