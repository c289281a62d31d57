/*
 * Wires the modules at app start. It first sets up the context holder, router, HTTP config, image
 * loader and cache, then loads every router interface and service implementation named below by
 * class name. Names that do not resolve are logged and skipped, so a build without some module
 * still starts. Each service is registered under every interface it declares, and the two web page
 * actions are added to BizWebView last.
 */
package com.renvonia.module.base;

import android.app.Application;
import android.util.Log;

import com.renvonia.common.base.image.ImageLoader;
import com.renvonia.common.base.web.widget.BizWebView;
import com.renvonia.common.cache.CacheBase;
import com.renvonia.common.mis.ServiceLocator;
import com.renvonia.common.router.Router;
import com.renvonia.module.base.http.HttpConfig;
import com.renvonia.module.financing.invest.dispatch.InvestDispatchHandler;
import com.renvonia.module.financing.trade.auction.protocol.AuctionProtocolInterceptor;
import com.renvonia.module.financing.trade.auction.protocol.param.AuctionProtocolParam;
import com.syvilor.common.web.dispatch.bean.ActionDef;

/**
 * Start of the modules, called from the application's onCreate: the context holder, the server
 * base URL, the router with every router interface, and every service implementation under each interface it
 * implements (ServiceLocator creates it on first lookup). A name whose class is not in the build
 * is skipped.
 */
public class ModuleRegistry {

    /**
     * Fully qualified class names; each class is registered under every interface it declares
     * directly.
     */
    static final String[] SERVICES = {
            "com.renvonia.module.global.GlobalServiceImpl",
            "com.renvonia.module.global.SecurityServiceImpl",
            "com.renvonia.module.global.LoginDialogServiceImpl",
            "com.renvonia.module.financing.auction.AuctionServiceImpl",
            "com.renvonia.module.financing.coupon.UseUserCouponRouterImpl",
            "com.renvonia.module.mine.account.manage.AccountSwitcher",
            "com.renvonia.module.account.AccountServiceImpl",
            "com.renvonia.module.login.LoginServiceImpl",
            "com.renvonia.module.mine.security.SecurityVerifierImpl",
            "com.renvonia.module.service.flow.FlowServiceImpl",
            "com.renvonia.module.marketing.MarketingServiceImpl",
            "com.renvonia.module.mine.depository.DepositoryServiceImpl",
            "com.renvonia.module.base.update.UpdateServiceImpl",
    };

    /**
     * Interfaces handed to Router.register once Router.init has run.
     */
    static final String[] ROUTERS = {
            "com.renvonia.module.events.EventsRouter",
            "com.renvonia.module.mine.account.manage.AccountRouter",
            "com.renvonia.module.marketing.GlobalMarketRouter",
            "com.renvonia.module.financing.invest.InvestRouter",
            "com.renvonia.module.financing.trade.auction.router.AuctionOrderRouter",
            "com.renvonia.module.financing.coupon.CouponRouter",
            "com.renvonia.module.financing.trust.router.TrustRouter",
            "com.renvonia.module.bankcard.router.BankCardRouter",
            "com.renvonia.module.index.tab.IndexTabRouter",
            "com.renvonia.module.financing.product.ProductRouter",
    };

    public static void init(Application application) {
        // Runs first, so anything later that reads AppContextHolder.getContext gets the
        // application context.
        AppContextHolder.init(application);
        // Router.init comes before the register calls in the loop below.
        Router.init(application);
        HttpConfig.init(application);
        ImageLoader.init(application);
        CacheBase.init();
        for (String name : ROUTERS) {
            Class<?> router = load(name);
            if (router != null) Router.register(router);
        }
        registerServices(SERVICES);
        // the page actions a BizWebView answers
        BizWebView.registerAction(new ActionDef("invest", "dispatch", InvestDispatchHandler.class));
        BizWebView.registerAction(new ActionDef("auction", "protocol", AuctionProtocolInterceptor.class).argType(AuctionProtocolParam.class));
    }

    static void registerServices(String... names) {
        for (String name : names) {
            Class<?> service = load(name);
            if (service == null) continue;
            // getInterfaces returns only the interfaces declared on this class itself, not those
            // of its superclasses, so a class that declares none is registered under no interface.
            for (Class<?> serviceInterface : service.getInterfaces()) {
                ServiceLocator.register(serviceInterface, service);
            }
        }
    }

    /**
     * Returns null instead of throwing, so one missing class leaves the rest registered.
     */
    private static Class<?> load(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            Log.w("ModuleRegistry", "not in this build: " + name);
            return null;
        }
    }
}
