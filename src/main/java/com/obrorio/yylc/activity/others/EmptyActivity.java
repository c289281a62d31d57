/*
 * Handles view intents for the app's custom URI scheme without showing any UI, then finishes
 * itself. An openBrowser link opens the page given by its url query parameter. A toProduct link
 * opens the home tab and then a product screen, and any other view link opens the home tab.
 * Non-view intents open nothing before the finish.
 */
package com.obrorio.yylc.activity.others;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.obrorio.yylc.base.BaseApplication;
import com.obrorio.yylc.busi.navigation.BuyNavigator;
import com.obrorio.yylc.utility.AppUtils;

import java.io.UnsupportedEncodingException;

public class EmptyActivity extends Activity {

  private void handleSchemeIntent() throws UnsupportedEncodingException {
    Intent intent = getIntent();
    if (intent != null) {
      String action = intent.getAction();
      if (Intent.ACTION_VIEW.equals(action)) {
        Uri uri = intent.getData();
        if (uri != null) {
          String url = uri.toString();
          AppUtils.log("e", "scheme url is -- " + url);
          // The openBrowser prefix is checked first, so a URL matching it is never treated as a
          // product or home link.
          if (!org.apache.commons.lang3.StringUtils.startsWith(url, "yylcschemes://yylc_app_schemes/controller/openBrowser")) {
            if (org.apache.commons.lang3.StringUtils.startsWith(url, "yylcschemes://yylc_app_schemes/controller/toProduct")) {
              openProduct(uri.getQueryParameter("productType"), uri.getQueryParameter("productId"));
            } else {
              openMainActivity();
            }
          } else {
            openBrowser(uri.getQueryParameter("url"));
          }
        }
      }
    }
    finish();
  }

  private void openBrowser(String url) {
    BuyNavigator.openWebPage(this, url);
  }

  private void openProduct(String productType, String productId) {
    // A missing or unparseable productType yields 0, which matches no case, so nothing is opened.
    // For example, "2" opens the home tab and then the product with type "CURRENCY", as does "3",
    // while "1" uses "RONGYINGTONG".
    switch (org.apache.commons.lang3.math.NumberUtils.toInt(productType, 0)) {
    case 1:
      openMainActivity();
      BuyNavigator.openProduct(this, "RONGYINGTONG", productId);
      break;
    case 2:
      openMainActivity();
      BuyNavigator.openProduct(this, "CURRENCY", productId);
      break;
    case 3:
      openMainActivity();
      BuyNavigator.openProduct(this, "CURRENCY", productId);
      break;
    }
  }

  private void openMainActivity() {
    Intent intent = new Intent();
    // The home activity class is read from the application instance rather than named here.
    intent.setClass(this, BaseApplication.instance.homeTabActivityClass);
    startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    try {
      handleSchemeIntent();
    } catch (UnsupportedEncodingException e) {
      AppUtils.log("e", "handlerYYSchemeUrl error -- ");
    }
  }
}
