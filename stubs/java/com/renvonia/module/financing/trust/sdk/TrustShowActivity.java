package com.renvonia.module.financing.trust.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the trust partner's SDK display page (信托展示页), which no registry serves and the
 * tree does not name: it is started with what the real page is given and, having no partner
 * behind it, closes at once.
 */
public class TrustShowActivity extends Activity {

    public static void start(Context context, String channel, String prods, String name, String cardNo, String env) {
        Intent intent = new Intent(context, TrustShowActivity.class).putExtra("channel", channel)
                .putExtra("prods", prods).putExtra("name", name).putExtra("cardNo", cardNo).putExtra("env", env);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
