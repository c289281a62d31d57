/*
 * Robolectric tests drive the events centre screen: opening it through a Router route, checking
 * the running and older event rows its view model puts into the adapter, following a row tap into
 * a web page whose URL is fetched over HTTP, and reloading after a network error. Stand is started
 * before every test. Each test then waits on Stand.await for adapter data or view text that
 * arrives after setup, instead of asserting as soon as the activity is built.
 */
package com.renvonia.module.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.renvonia.common.base.web.biz.activity.BizWebViewActivity;
import com.renvonia.common.router.Router;
import com.obrorio.yylc.Stand;
import com.obrorio.yylc.server.BackendStandIn;
import com.renvonia.module.base.page.views.networkerror.NetworkErrorView;
import com.renvonia.module.events.eventquery.eventmodel.EventsPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventsCenterActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test and ahead of any activity build, so each test begins from Stand's
        // start state.
        Stand.start();
    }

    @Test
    public void routeOpensRunningEventsThenTheOldOnes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Router.execute must report the route as handled. The activity it starts is only recorded
        // by the application's shadow, so the test takes that intent and builds the activity from
        // it itself.
        assertTrue(Router.execute(app, "yylc://app.finance.example/events/list"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(EventsCenterActivity.class.getName(), intent.getComponent().getClassName());

        final EventsCenterActivity page = Robolectric.buildActivity(EventsCenterActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(com.renvonia.module.home.R.id.action_list);
        final com.renvonia.common.adapter.auto.AutoQuickRecyclerMultiAdapter<?> adapter =
                (com.renvonia.common.adapter.auto.AutoQuickRecyclerMultiAdapter<?>) list.getAdapter();
        // Rows arrive after setup, so the assertions wait for at least one. The first row must
        // carry the "新手专享" content and the last row must have itemType 1.
        Stand.await(() -> adapter.getData().size() > 0);
        List<EventsPage.EventItem> rows = (List<EventsPage.EventItem>) adapter.getData();
        assertEquals("新手专享", rows.get(0).content);
        assertEquals(1, rows.get(rows.size() - 1).itemType);

        // Older events are requested before page 1 is loaded again. The wait holds until moreData
        // has a value; after that, row 1 must have itemType 2 and row 2 must carry the "往期活动"
        // heading.
        page.getViewModel().loadOldEvents();
        page.getViewModel().loadEvents(1);
        Stand.await(() -> page.getViewModel().moreData.getValue() != null);
        assertEquals(2, rows.get(1).itemType);
        assertEquals("往期活动", rows.get(2).content);
    }

    @Test
    public void anEventRowOpensAPageThatLoads() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Router.execute(app, "yylc://app.finance.example/events/list");
        final EventsCenterActivity page = Robolectric.buildActivity(EventsCenterActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = page.findViewById(com.renvonia.module.home.R.id.action_list);
        Stand.await(() -> list.getAdapter().getItemCount() > 0);
        // RecyclerView creates no child views until it is measured and laid out, so getChildAt(0)
        // would return null without these two calls. The 1000 by 2000 bounds leave room for the
        // first row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();

        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(BizWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The URL extra of the web intent is opened for real. It must answer 200, and its body,
        // read whole through the \A delimiter, must contain the first event's title.
        HttpURLConnection connection = (HttpURLConnection) new URL(web.getStringExtra(BizWebViewActivity.KEY_URL)).openConnection();
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("新手专享"));
        }
        // a turned screen still shows the page
        BizWebViewActivity turned = Robolectric.buildActivity(BizWebViewActivity.class, web).setup().recreate().get();
        // The fragment is looked up under the KEY_URL tag after recreate. The check passes only if
        // the rebuilt activity holds a fragment under that same tag and its view is visible.
        assertTrue(turned.getSupportFragmentManager().findFragmentByTag(BizWebViewActivity.KEY_URL).getView().isShown());
    }

    @Test
    public void networkErrorLayerLoadsTheFirstPageAgain() throws Exception {
        // BackendStandIn is stopped before the screen is built, so the first load fails and the
        // error layer shows its reload text. It is started again before the button is pressed, so
        // the reload can fill the list.
        BackendStandIn.stop();
        Application app = RuntimeEnvironment.getApplication();
        final EventsCenterActivity page = Robolectric.buildActivity(EventsCenterActivity.class, new Intent(app, EventsCenterActivity.class)).setup().get();
        final ViewGroup layer = page.findViewById(com.renvonia.module.base.R.id.activity_common_float_layout);
        Stand.await(() -> Stand.texts(layer).contains("重新加载"));
        BackendStandIn.start();
        // The error view is taken as the last child of the float layout, on the premise that it
        // was the latest view added there.
        NetworkErrorView error = (NetworkErrorView) layer.getChildAt(layer.getChildCount() - 1);
        error.button.performClick();
        RecyclerView list = page.findViewById(com.renvonia.module.home.R.id.action_list);
        Stand.await(() -> list.getAdapter().getItemCount() > 0);
    }
}
