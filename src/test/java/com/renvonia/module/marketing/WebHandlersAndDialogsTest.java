package com.renvonia.module.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.renvonia.common.base.web.biz.activity.BizWebViewActivity;
import com.renvonia.common.base.web.biz.fragment.BizWebViewFragment;
import com.renvonia.common.base.web.widget.BizWebView;
import com.obrorio.yylc.Stand;
import com.renvonia.module.events.EventsCenterActivity;
import com.renvonia.module.financing.R;
import com.renvonia.module.financing.invest.dispatch.InvestDispatchHandler;
import com.renvonia.module.financing.trade.auction.AuctionProtocolActivity;
import com.renvonia.module.financing.trade.auction.protocol.AuctionProtocolInterceptor;
import com.renvonia.module.financing.trade.auction.protocol.param.AuctionProtocolParam;
import com.renvonia.common.router.Router;
import com.renvonia.module.marketing.dialog.GlobalMarketWebDialog;
import com.renvonia.module.marketing.dialog.PictureDialog;
import com.syvilor.common.event.EventCenter;
import com.syvilor.common.event.message.EventMessage;
import com.syvilor.common.web.dispatch.a.Action;
import com.syvilor.common.web.dispatch.bean.WebResult;
import com.syvilor.common.web.webcontainer.WebContainer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebHandlersAndDialogsTest {
    private EventsCenterActivity host;
    private final List<Object> answers = new ArrayList<>();
    /**
     * Records args[0], or null for a call with no arguments, so answers keeps one entry per call
     * in call order.
     */
    private final Action action = args -> answers.add(args.length > 0 ? args[0] : null);
    private WebContainer page;

    @Before
    public void setUp() throws Exception {
        Stand.start();
        host = Robolectric.buildActivity(EventsCenterActivity.class).setup().get();
        page = new BizWebView(host);
    }

    /**
     * Casts a recorded answer to WebResult. A null answer fails with NullPointerException, and any
     * other type with ClassCastException.
     */
    private static int code(Object answer) {
        return ((WebResult) answer).code;
    }

    @Test
    public void auctionProtocolOpensForResultAndAnswersTheChoice() {
        AuctionProtocolParam param = new AuctionProtocolParam();
        param.protocolContent = "竞拍规则";
        new AuctionProtocolInterceptor().handle(page, action, param);
        // The looper is idled before the started intent is read, so any work the interceptor
        // posted to the main thread has run by then.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        // The protocol activity is built from the captured intent, so its content text must come
        // from the protocolContent the interceptor put into that intent.
        AuctionProtocolActivity protocol = Robolectric.buildActivity(AuctionProtocolActivity.class, intent).setup().get();
        assertEquals("竞拍规则", ((TextView) protocol.findViewById(R.id.tv_auction_protocol_content)).getText().toString());
        protocol.findViewById(R.id.btn_auction_protocol_agree).performClick();
        // Agreeing only sets RESULT_OK on the protocol activity here; the route test below
        // delivers that result back to the page.
        assertEquals(Activity.RESULT_OK, shadowOf(protocol).getResultCode());
    }

    @Test
    public void blankProtocolFallsBackAndInvestDispatchCompletes() {
        // No looper idle happens here, so both answers are recorded during the handle calls. With
        // no protocolContent the interceptor answers code 2 at index 0. The invest dispatch
        // handler, given a null param, answers code 0 at index 1.
        new AuctionProtocolInterceptor().handle(page, action, new AuctionProtocolParam());
        new InvestDispatchHandler().handle(page, action, null);
        assertEquals(2, code(answers.get(0)));
        assertEquals(0, code(answers.get(1)));
    }

    @Test
    public void pageActionReachesItsHandlerWhoseAnswerGoesToTheNamedCallback() {
        BizWebViewActivity web = Robolectric.buildActivity(BizWebViewActivity.class,
                BizWebViewActivity.getIntent(host, "http://localhost:18080/auction.htm", "竞拍")).setup().get();
        BizWebView view = ((BizWebViewFragment) web.getSupportFragmentManager().findFragmentByTag(BizWebViewActivity.KEY_URL)).getWebView();
        // a link naming no action is refused
        assertTrue(view.handleUrl("yylc://?{}"));
        assertNull(shadowOf(web).getNextStartedActivity());
        // an action the app lacks is answered as not supported
        assertTrue(view.handleUrl("yylc://user/nosuch/onNo?{}"));
        String refused = shadowOf((android.webkit.WebView) view.getView()).getLastLoadedUrl();
        assertTrue(refused, refused.startsWith("javascript:try{onNo(") && refused.contains("\"code\":2"));

        // The auction/protocol path selects the protocol interceptor and onProtocol names the
        // callback. The JSON param after the question mark is URL-encoded with Uri.encode.
        assertTrue(view.handleUrl("yylc://auction/protocol/onProtocol?" + Uri.encode("{\"protocolContent\":\"竞拍规则\"}")));
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(web).getNextStartedActivityForResult().intent;
        AuctionProtocolActivity protocol = Robolectric.buildActivity(AuctionProtocolActivity.class, intent).setup().get();
        assertEquals("竞拍规则", ((TextView) protocol.findViewById(R.id.tv_auction_protocol_content)).getText().toString());
        protocol.findViewById(R.id.btn_auction_protocol_agree).performClick();
        // Handing the protocol's result code and intent back to the web activity is what produces
        // the page's answer. After that, the last loaded URL must call onProtocol with code 0.
        shadowOf(web).receiveResult(intent, shadowOf(protocol).getResultCode(), shadowOf(protocol).getResultIntent());
        String answer = shadowOf((android.webkit.WebView) view.getView()).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:try{onProtocol(") && answer.contains("\"code\":0"));
    }

    @Test
    public void pictureDialogWithABrokenImageClosesItself() throws Exception {
        // build() returns a dialog that already has a tag. The image URL is expected not to load,
        // and the wait is for no fragment tagged PictureDialog to remain in the host.
        PictureDialog dialog = PictureDialog.with(host).setImageUrl("http://localhost:18080/none.png").build();
        assertNotNull(dialog.getTag());
        Stand.await(() -> host.getSupportFragmentManager().findFragmentByTag("PictureDialog") == null);
    }

    @Test
    public void globalMarketRouteShowsTheLocalPageUntilTheEventClosesIt() throws Exception {
        Router.execute(host, "yylc://page.ly/globalMarketWeb?webFolder=/data/mk&webStartPage=index.html");
        Stand.await(() -> host.getSupportFragmentManager().findFragmentByTag("营销活动弹窗") != null);
        GlobalMarketWebDialog dialog = (GlobalMarketWebDialog) host.getSupportFragmentManager().findFragmentByTag("营销活动弹窗");
        assertEquals("file:///data/mk/index.html", dialog.getUrl());
        Stand.await(() -> dialog.getChildFragmentManager().findFragmentByTag("file:///data/mk/index.html") != null);

        // Posting an EventMessage named disMissMarkDialog is the only step between the shown
        // dialog and its removal from the host's fragment manager.
        EventCenter.post(new EventMessage("disMissMarkDialog"));
        Stand.await(() -> host.getSupportFragmentManager().findFragmentByTag("营销活动弹窗") == null);
    }
}
