/*
 * Builds a tabbed holdings screen whose tabs come from the hold asset types cached under
 * "data_key_account_hold_asset_type". loadData shows request state 0 when nothing is cached, or
 * rebuilds tabs from the cache when something is; either way it asks the requester for fresh types
 * through a callback holding this activity. createFragment picks RytHoldFragment for the "RYT" tab
 * and HoldAssetFragment for the rest. A close receiver is registered on creation and unregistered,
 * with requests cancelled, on destroy.
 */
package com.obrorio.yylc.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.obrorio.yylc.busi.jsondata.account.ProductHoldTypeInfo;
import com.obrorio.yylc.busi.security.AccountSecurity;
import com.obrorio.yylc.busi.helper.DataCache;
import com.obrorio.yylc.common.ProductTab;

public class TotalAmountV2Activity extends BaseTabActivity
{
    public static boolean isLoaded = false;

    private final HoldTypeRequester holdTypeRequester = new HoldTypeRequester();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitleText("我的理财");
        // Registered under this action name and removed in onDestroy.
        registerCloseReceiver("close_activity_total_amount");
    }

    @Override
    protected void onDestroy()
    {
        holdTypeRequester.cancelRequests();

        unregisterCloseReceiver();
        super.onDestroy();
    }

    public static Intent newIntent(Context context, String totalAmount)
    {
        Intent intent = new Intent();
        intent.putExtra("extra_info1", totalAmount);
        intent.setClass(context, TotalAmountV2Activity.class);
        return intent;
    }

    @Override
    protected void loadData()
    {
        ProductHoldTypeInfo info = (ProductHoldTypeInfo) DataCache.getObject(getApplicationContext(),
                "data_key_account_hold_asset_type", ProductHoldTypeInfo.class);

        if (info == null)
        {
            showRequestState(0);
            loadPortfolioSummary();
        }
        else
        {
            loadHoldTypes();
            loadPortfolioSummary();
        }
    }

    @Override
    protected Fragment createFragment(ProductTab tab)
    {
        if ("RYT".equals(tab.type))
        {
            // The current tab count is passed as the second argument to either fragment factory.
            return RytHoldFragment.newInstance(tab.type, tabs.size());
        }
        else
        {
            return HoldAssetFragment.newInstance(tab.type, tabs.size());
        }
    }

    final void loadHoldTypes()
    {
        // Rebuilds tabs from the cache in cache order. Only "RYT", "HW" and "HK" add a tab; other
        // types are skipped, and a repeated type adds a repeated tab. With no tabs, emptyTabs is
        // set and tab bar visibility is left as it was. One tab hides the bar; two or more show
        // it.
        tabs.clear();

        ProductHoldTypeInfo info = (ProductHoldTypeInfo) DataCache.getObject(getApplicationContext(),
                "data_key_account_hold_asset_type", ProductHoldTypeInfo.class);
        if (info != null)
        {
            if (info.types != null && !info.types.isEmpty())
            {
                for (String type : info.types)
                {
                    if ("RYT".equals(type))
                    {
                        tabs.add(new ProductTab(AccountSecurity.getHoldTypeName("RYT"),
                                "",
                                "RYT"));
                    }
                    else if ("HW".equals(type))
                    {
                        tabs.add(new ProductTab(AccountSecurity.getHoldTypeName("HW"),
                                "",
                                "HW"));
                    }
                    else if ("HK".equals(type))
                    {
                        tabs.add(new ProductTab(AccountSecurity.getHoldTypeName("HK"),
                                "",
                                "HK"));
                    }
                }
            }
        }

        if (tabs.isEmpty())
        {
            emptyTabs = true;
        }
        else if (tabs.size() == 1)
        {
            setTabBarVisibility(View.GONE);
        }
        else
        {
            setTabBarVisibility(View.VISIBLE);
        }
    }

    private void loadPortfolioSummary()
    {
        // Uses the application context, and the callback keeps a reference to this activity.
        holdTypeRequester.requestHoldAssetTypes(getApplicationContext(), new HoldTypeCallback(this));
    }
}
