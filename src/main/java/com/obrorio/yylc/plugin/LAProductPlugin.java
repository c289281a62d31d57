/*
 * Forwards product commands from the page to BuyNavigator, taking the product code, and for
 * showProduct also a type, from the command's JSON.
 */
package com.obrorio.yylc.plugin;

import com.obrorio.yylc.busi.navigation.BuyNavigator;
import com.zennevo.appcontainer.business.BridgePlugin;
import com.zennevo.appcontainer.business.CommandHandler;
import com.zennevo.appcontainer.business.jsondata.LACommandInfo;
import com.zennevo.appcontainer.util.JsonUtils;

public class LAProductPlugin extends BridgePlugin {

    @Override
    protected void onCommand(LACommandInfo commandInfo) {

    }

    @CommandHandler(value = "showProductPackage")
    public void showProductPackage(LACommandInfo commandInfo) {
        String productCode = JsonUtils.getString(commandInfo.responseData, "code");

        BuyNavigator.showProductPackage(mActivity, productCode);
    }

    @CommandHandler(value = "showProduct")
    public void showProduct(LACommandInfo commandInfo) {
        // Here the "code" value is passed on as the product's url.
        String url = JsonUtils.getString(commandInfo.responseData, "code");
        String sourceType = JsonUtils.getString(commandInfo.responseData, "type");

        // Type 3 is the fallback when sourceType is passed to NumberUtils.toInt.
        int type = org.apache.commons.lang3.math.NumberUtils.toInt(sourceType, 3);
        String tag;
        // 0 gives CURRENCY, 2 gives INSURANCE, and 3 or any other number, 1 included, gives
        // RONGYINGTONG. For example, "2" gives INSURANCE, while a missing or non-numeric type such
        // as "abc" becomes 3 and gives RONGYINGTONG.
        switch (type) {
            case 0:
                tag = "CURRENCY";
                break;
            case 2:
                tag = "INSURANCE";
                break;
            case 3:
                tag = "RONGYINGTONG";
                break;
            default:
                tag = "RONGYINGTONG";
                break;
        }
        BuyNavigator.showProduct(mActivity, tag, url);
    }
}
