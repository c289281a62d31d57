/*
 * Static helpers that build Intents and start screens: the home tabs through the application's
 * homeTabActivityClass, product pages, the package album, the loan tabs, the dialer and web pages.
 * handleUrl parses "yylc&..." links found anywhere in a url. The share flow runs in two steps:
 * handleUrl starts the forward share screen for a result, and the host Activity must pass its
 * onActivityResult arguments to onForwardShareResult.
 */
package com.obrorio.yylc.busi.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.obrorio.yylc.activity.home.ProductAlbumListActivity;
import com.obrorio.yylc.activity.mydebt.BxTabActivity;
import com.obrorio.yylc.activity.p2c.P2CDetailActivity;
import com.obrorio.yylc.activity.share.ForwardShareActivity;
import com.obrorio.yylc.activity.share.ShareContentActivity;
import com.obrorio.yylc.activity.trade.FundDetailActivity;
import com.obrorio.yylc.base.BaseApplication;
import com.obrorio.yylc.base.BaseWebViewActivity;
import com.obrorio.yylc.busi.security.AccountSecurity;

/**
 * Where the app goes from anywhere: home and its tabs, a product's page, web pages, the phone,
 * the loan screens, and the app links ("yylc&...") that web pages open.
 */
public class BuyNavigator {
    static final Class<?> FUND_DETAIL = FundDetailActivity.class;
    static final Class<?> P2C_DETAIL = P2CDetailActivity.class;
    static final Class<?> PRODUCT_ALBUM = ProductAlbumListActivity.class;
    static final Class<?> LOAN_TABS = BxTabActivity.class;
    static final Class<?> FORWARD_SHARE = ForwardShareActivity.class;
    /** Request code of the forward share screen; its result goes to onForwardShareResult. */
    public static final int FORWARD_SHARE_REQUEST = 117;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK only when the context is not an Activity, because Android
     * refuses to start a screen from any other context without it.
     */
    private static Intent screen(Context context, Class<?> screen) {
        Intent intent = new Intent(context, screen);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /** The home screen on the tab (0 home, 1 products, 2 mine, 3 more), screens above it closed. */
    static void toTab(Context context, int tab) {
        Intent intent = new Intent(context, BaseApplication.instance.homeTabActivityClass);
        intent.putExtra("current_tab", tab);
        // CLEAR_TOP brings an existing home screen forward and closes the screens stacked over it,
        // so back does not return into them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void backToHome(Activity activity) {
        toTab(activity, 0);
        // The calling screen is finished after home is started, so it is closed even when it was
        // not above home in the stack.
        activity.finish();
    }

    public static void backToMain(Activity activity) {
        backToHome(activity);
    }

    public static void toMine(Context context) {
        toTab(context, 2);
    }

    /** After a logout the user is forgotten and lands on the home tab. */
    public static void afterLogout(Activity activity) {
        // Logout runs before navigation, so the home screen opens with the user already signed
        // out.
        AccountSecurity.logout(activity, false);
        backToHome(activity);
    }

    /** Where a finished gesture-lock flow goes: the home screen. */
    public static void openByEnterType(Activity activity, String enterType) {
        toTab(activity, 0);
    }

    public static void dialPhone(Context context, String phone) {
        // ACTION_DIAL only fills the dialer with the number and the user still places the call;
        // callPhone does the same.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void callPhone(Context context, String phone) {
        dialPhone(context, phone);
    }

    public static void openWebPage(Context context, String url) {
        context.startActivity(BaseWebViewActivity.createIntent(context, url, ""));
    }

    public static void openUrl(Context context, String url) {
        openWebPage(context, url);
    }

    /** An app link is followed in the app; any other url opens as a web page under the title. */
    public static void openTarget(Activity activity, String title, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Anything handleUrl does not recognise falls back to the web page, even a url that
        // contains "yylc&" with an unknown action.
        if (!handleUrl(activity, url)) {
            activity.startActivity(BaseWebViewActivity.createIntent(activity, url, title));
        }
    }

    /**
     * Follows an app link: "yylc&detail&TYPE&CODE" opens the product, "yylc&share&TITLE" the
     * share screen for its result. false when the url is no such link.
     */
    public static boolean handleUrl(Activity activity, String url) {
        // The link may sit anywhere in the url; everything before "yylc&" is cut off. For a url
        // ending in "yylc&detail&RONGYINGTONG&P01" the parts are yylc, detail, RONGYINGTONG and
        // P01, which opens P01 on the P2C page.
        int start = url == null ? -1 : url.indexOf("yylc&");
        if (start < 0) {
            return false;
        }
        // Decoding happens after the cut, so percent-escaped titles or codes become plain text.
        // The ampersands that split the link must be literal, because indexOf looks for a literal
        // "yylc&".
        String[] parts = Uri.decode(url.substring(start)).split("&");
        if (parts.length >= 4 && "detail".equals(parts[1])) {
            openProduct(activity, parts[2], parts[3]);
            return true;
        }
        if (parts.length >= 2 && "share".equals(parts[1])) {
            // With "yylc&share" alone the title is empty, while "yylc&share&Gift" passes Gift.
            activity.startActivityForResult(screen(activity, FORWARD_SHARE).putExtra("title", parts.length > 2 ? parts[2] : ""),
                    FORWARD_SHARE_REQUEST);
            return true;
        }
        return false;
    }

    /** The channel picked on the share screen (share_type) opens its share screen, where the text is shared. */
    public static void onForwardShareResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Other request codes, cancelled results and missing data are ignored, so this can be
        // called for every result the Activity receives.
        if (requestCode == FORWARD_SHARE_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            activity.startActivity(ShareContentActivity.shareContentIntent(activity, data.getStringExtra("share_type")));
        }
    }

    /** A product's page: RONGYINGTONG products have their own, the others the fund page. */
    public static void openProduct(Context context, String type, String productCode) {
        // Any type other than RONGYINGTONG, including null, goes to the fund page, and both pages
        // get the code and the type.
        Intent intent = screen(context, "RONGYINGTONG".equals(type) ? P2C_DETAIL : FUND_DETAIL);
        intent.putExtra("fund_code", productCode);
        intent.putExtra("fund_type", type);
        context.startActivity(intent);
    }

    public static void showProduct(Context context, String tag, String productCode) {
        openProduct(context, tag, productCode);
    }

    /** The products of a package. */
    public static void showProductPackage(Context context, String packageCode) {
        // The album screen receives an empty extra_info1 and the package code as extra_info2.
        context.startActivity(screen(context, PRODUCT_ALBUM).putExtra("extra_info1", "").putExtra("extra_info2", packageCode));
    }

    /** The loan screens, on the apply tab. */
    public static void toBXApply(Context context, boolean unused) {
        context.startActivity(screen(context, LOAN_TABS));
    }
}
