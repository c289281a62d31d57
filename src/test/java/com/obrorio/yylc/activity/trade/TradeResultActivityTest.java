/*
 * Runs TradeResultActivity against BackendStandIn, which Stand.startSignedIn starts before each
 * test and tearDown stops after it. Each test opens the result screen for an order and then runs
 * the screen's polling by hand. In each round it advances the main looper's clock by 3000 ms,
 * sleeps so the backend can answer off the main thread, and idles the looper again so the answer's
 * callback runs. The loop ends as soon as the item container gets a child, or after six rounds.
 * Each test then waits for the items and checks that the timeout text is among them.
 */
package com.obrorio.yylc.activity.trade;

import com.obrorio.yylc.Stand;

import android.app.Application;
import android.os.Looper;
import android.widget.LinearLayout;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.jsondata.trade.TradeDispatchInfo;
import com.obrorio.yylc.busi.service.TradeService;
import com.obrorio.yylc.server.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.obrorio.yylc.Stand.await;
import static com.obrorio.yylc.Stand.texts;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The trade result and its polling, with the stand-in answering. */
@RunWith(RobolectricTestRunner.class)
public class TradeResultActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = Stand.startSignedIn();
    }

    @After
    public void tearDown() {
        BackendStandIn.stop();
    }

    /** An order the order form dispatched, not paid yet. */
    private String newOrder() throws Exception {
        final TradeDispatchInfo[] answer = new TradeDispatchInfo[1];
        // The callback fills a one-element array because a lambda cannot assign a local variable;
        // await then polls until the dispatch answer has arrived.
        new TradeService().requestTradeDispatch(app, null, "000002", "PURCHASE", "500", (data, error) -> answer[0] = data);
        await(() -> answer[0] != null);
        // The order key is what newIntent takes, so this test polls an order that exists but has
        // not been paid.
        return answer[0].orderKey;
    }

    @Test
    public void stillProcessingAfterFivePollsShowsTheTimeout() throws Exception {
        TradeResultActivity activity = Robolectric.buildActivity(TradeResultActivity.class,
                TradeResultActivity.newIntent(app, newOrder(), "000002", "PURCHASE", null)).setup().get();
        LinearLayout items = (LinearLayout) activity.findViewById(R.id.trade_result_item_container);
        // The bound of six rounds keeps the loop finite, and the loop stops early once an item is
        // shown; the await after the loop is the real check.
        for (int i = 0; i < 6 && items.getChildCount() == 0; i++) {
            await(() -> activity.tradeResult != null);
            // Moving the clock 3000 ms fires the next delayed poll, the real sleep gives the
            // backend's answer time to arrive, and idle runs the callback that answer posted.
            ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
        }
        await(() -> items.getChildCount() > 0);
        assertTrue(texts(items), texts(items).contains("处理超时"));
    }

    @Test
    public void anUnknownOrderEndsInTheTimeoutItemToo() throws Exception {
        TradeResultActivity activity = Robolectric.buildActivity(TradeResultActivity.class,
                TradeResultActivity.newIntent(app, "K0", "000002", "PURCHASE", null)).setup().get();
        LinearLayout items = (LinearLayout) activity.findViewById(R.id.trade_result_item_container);
        for (int i = 0; i < 6 && items.getChildCount() == 0; i++) {
            // Unlike the first test, this loop does not wait for tradeResult before moving on; it
            // only sleeps and then advances the clock, round after round.
            Thread.sleep(300);
            ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        }
        await(() -> items.getChildCount() > 0);
        assertTrue(texts(items).contains("处理超时"));
    }
}
