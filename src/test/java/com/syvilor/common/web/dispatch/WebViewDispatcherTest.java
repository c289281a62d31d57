package com.syvilor.common.web.dispatch;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.syvilor.common.web.dispatch.a.Action;
import com.syvilor.common.web.dispatch.b.ResultParser;
import com.syvilor.common.web.dispatch.bean.ActionDef;
import com.syvilor.common.web.dispatch.bean.ActionRequest;
import com.syvilor.common.web.dispatch.c.BaseHandler;
import com.syvilor.common.web.dispatch.d.a.WebViewDispatcher;
import com.syvilor.common.web.dispatch.e.WebUtils;
import com.syvilor.common.web.webcontainer.WebContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** A page's action URL reaches its handler and the answer goes back as a script call. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WebViewDispatcherTest {

    public static class GreetHandler extends BaseHandler<JSONObject> {
        @Override
        public Action handle(WebContainer context, Action cb, JSONObject params) {
            return invoke(cb, "hello " + params.getString("name"));
        }
    }

    private final List<String> loaded = new ArrayList<String>();

    private final WebContainer page = new WebContainer() {
        @Override
        public Activity getActivity() {
            return null;
        }

        @Override
        public void loadUrl(String url) {
            loaded.add(url);
        }
    };

    private final WebViewDispatcher dispatcher = new WebViewDispatcher(page, new ResultParser(),
            Collections.singletonList(new ActionDef("user", "greet", GreetHandler.class)));

    @Test
    public void urlReachesHandlerAndAnswers() {
        ActionRequest req = WebUtils.parseUrl("yylc://user/greet?{\"name\":\"Ann\"}", "yylc://");
        dispatcher.dispatch(req, "onGreet");
        assertEquals(Collections.singletonList("javascript:try{onGreet('hello Ann');}catch(e){console.error(e);};"), loaded);
    }

    @Test
    public void unknownActionAnswersFailure() {
        dispatcher.dispatch(WebUtils.parseUrl("yylc://user/nosuch", "yylc://"), "onNo");
        assertEquals(1, loaded.size());
        assertEquals("javascript:try{onNo({\"code\":2,\"msg\":\"action not supported\"});}catch(e){console.error(e);};", loaded.get(0));
    }
}
