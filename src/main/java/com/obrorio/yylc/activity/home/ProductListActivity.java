package com.obrorio.yylc.activity.home;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.security.AccountSecurity;
import com.obrorio.yylc.busi.helper.DataCache;
import com.obrorio.yylc.busi.jsondata.account.ProductHoldTypeInfo;
import com.obrorio.yylc.busi.jsondata.product.DefaultProductType;
import com.obrorio.yylc.busi.jsondata.product.ProductListTypesInfo;
import com.obrorio.yylc.busi.fund.FundDetailDataManager;
import com.obrorio.yylc.common.BaseFragmentActivity;
import com.obrorio.yylc.common.FixedScroller;
import com.obrorio.yylc.common.ProductTab;
import com.obrorio.yylc.common.ProductTabStrip;
import com.obrorio.yylc.view.XViewPager;
import com.zennevo.appkit.views.guide.TourGuide;
import org.apache.commons.lang3.StringUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Shows the product list as a tab strip over a pager, with one page per sales channel found in
 * cached type data. onCreate sets up the title bar and the pager, builds tabs from the cache when
 * the cache holds data, then asks FundDetailDataManager to refresh and load the types. Both
 * requests use callback objects that receive this activity. buildTabs, selectDefaultType and
 * refreshTypes are package-visible so those callbacks can rerun them. onDestroy cancels the
 * loader, and Back closes a tour guide or switches to the home tab.
 */
public class ProductListActivity extends BaseFragmentActivity {
    
    /**
     * buildTabs rebuilds this list; setupPager gives the adapter a copy, so a later clear here
     * does not change the adapter's items.
     */
    ArrayList<ProductTab> tabItems = new ArrayList<ProductTab>();
    
    private ProductTabStrip tabStrip;
    XViewPager viewPager;
    
    private ProductPagerAdapter pagerAdapter;
    
    private FundDetailDataManager typeLoader;
    
    private RelativeLayout rootLayout;

    View.OnClickListener tabClickListener = new TabClickListener(this);
    
    /**
     * Linear search that returns 0 when nothing matches, so an unknown type falls back to the
     * first page. For tabs [RYT, HW, HK], "HW" gives 1 and "XX" gives 0.
     */
    private int indexOfType(String type) {
        for(int i = 0; i < tabItems.size(); i++) {
            if(StringUtils.equals(tabItems.get(i).type, type)) return i;
        }
        return 0;
    }
    
    /**
     * Also called from onResume, which restores the title, the hidden back button and the "刷新"
     * action that runs RefreshClickListener.
     */
    private void initTitleBar() {
        setTitleText("产品列表");
        setBackVisibility(View.GONE);
        setRightText("刷新");
        setRightClickListener(new RefreshClickListener(this));
    }
    
    private void loadTypes() {
        typeLoader.loadTypes(this, new LoadTypesCallback(this));
    }
    
    private void initViewPager() {
    	rootLayout = (RelativeLayout) findViewById(R.id.layout_product_list_root);
        tabStrip = (ProductTabStrip) findViewById(R.id.strip_product);
        viewPager = (XViewPager) findViewById(R.id.pager_product);

        tabStrip.setBackgroundColor(getResources().getColor(R.color.fragment_bg_default));
        
        // Reflection sets the pager's declared field "m" to a FixedScroller with an accelerating
        // interpolator. Any exception is ignored, and the pager then keeps its default scroller.
        try {
            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField("m");
            mScroller.setAccessible(true);
            FixedScroller scroller = new FixedScroller(getApplicationContext(), new AccelerateInterpolator());
            mScroller.set(viewPager, scroller);
        } catch (Exception e) {}
    }
    
    void selectDefaultType() {
        DefaultProductType oldDefault =
                (DefaultProductType) DataCache.get(getApplicationContext(),
                            "data_key_default_product_type_info",
                            DefaultProductType.class);
        // Runs only when the pager has pages. With no cached default it shows page 0; otherwise it
        // shows the cached type's index, which is also 0 when that type is not a tab. Pages are
        // switched without the scroll animation.
        if(viewPager.getAdapter() != null && viewPager.getAdapter()
                .getCount() > 0) {
            if(oldDefault == null) viewPager.setCurrentItem(0, false);
            else viewPager.setCurrentItem(indexOfType(oldDefault.type),
                                false);
        }
    }
    
    private void loadProductTypes() {
        ProductHoldTypeInfo oldTypes = (ProductHoldTypeInfo) DataCache.get(getApplicationContext(),
                "data_key_product_show_type_info", ProductHoldTypeInfo.class);
        // With no cache there is only a network refresh, and the loading view shows because there
        // are no tabs. With a cache, tabs are built and a page is selected first, so the list is
        // usable before the refresh finishes.
        if(oldTypes == null) {
            refreshTypes();
        } else {
            buildTabs();
            selectDefaultType();
            refreshTypes();
        }
    }
    
    final void refreshTypes() {
        // The loading view appears only when there are no tabs yet, so a refresh over existing
        // tabs leaves them on screen.
        if((tabItems == null || tabItems.size() <= 0)) showLoading(0, -1);
        typeLoader.refreshTypes(this, new TypesCallback(this));
    }
    
    final void buildTabs() {
        tabItems.clear();
        ProductListTypesInfo oldTypes =
                (ProductListTypesInfo) DataCache.get(getApplicationContext(),
                        "data_key_product_show_type_info",
                        ProductListTypesInfo.class);
        if(oldTypes != null && oldTypes.fundTypeInfos != null
                && !oldTypes.fundTypeInfos.isEmpty()) {
            // Only the channels RYT, HW and HK produce tabs, in cache order; other channels are
            // skipped, and a repeated channel adds another tab. For example, channels [HW, XYZ,
            // RYT] give two tabs, HW then RYT, and the strip is shown.
            for(ProductListTypesInfo.FundTypeInfo item : oldTypes.fundTypeInfos) {
                if("RYT".equals(item.channel)) {
                    tabItems.add(new ProductTab(
                    		AccountSecurity.getChannelName("RYT"), "", "RYT"));
                } else if("HW".equals(item.channel)) {
                    tabItems.add(new ProductTab(
                    		AccountSecurity.getChannelName("HW"), "", "HW"));
                } else if("HK".equals(item.channel)) {
                    tabItems.add(new ProductTab(
                    		AccountSecurity.getChannelName("HK"), "", "HK"));
                }
            }
        }
        // The strip is hidden when there are zero or one tabs, since there is then nothing to
        // switch between.
        if(tabItems.size() <= 1) tabStrip
                .setVisibility(View.GONE);
        else tabStrip.setVisibility(View.VISIBLE);
        setupPager();
    }
    
    private void setupPager() {
        // With no tabs, a reload view wired to tabClickListener is shown instead of the pager.
        if(tabItems != null && tabItems.size() > 0) {
            ArrayList<ProductTab> items = new ArrayList<ProductTab>();
            items.addAll(tabItems);
            pagerAdapter =
                    new ProductPagerAdapter(this, getSupportFragmentManager(), items);
            viewPager.setAdapter(pagerAdapter);
            tabStrip.setViewPager(viewPager);
            // The offscreen limit equals the tab count, so every page is kept alive once created.
            viewPager.setOffscreenPageLimit(items.size());
        } else {
            showReload(true, tabClickListener);
        }
    }
    
    public TourGuide tourGuide = null;
    /**
     * The listener is registered on the target's view tree, so the guide is created on a later
     * layout pass, after the target has been measured. Back then closes it through the public
     * tourGuide field.
     */
    public void initTourGuide(View tapTarget) {
    	tapTarget.getViewTreeObserver().addOnGlobalLayoutListener(new TourGuideListener(this, tapTarget));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_product_list);
        // The loader must exist before loadProductTypes, because refreshTypes calls it.
        typeLoader = new FundDetailDataManager(this);
        initTitleBar();
        initViewPager();
        loadProductTypes();
        loadTypes();
    }
    
    @Override
    protected void onDestroy() {
        if (typeLoader != null)
            typeLoader.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
        	// Back first closes a showing tour guide. Otherwise the cast requires a
        	// HomeTabActivity parent, which is asked to switch to the home tab. The event is
        	// consumed in both cases.
        	if(tourGuide != null && tourGuide.dismissIfShowing()) {
        		result = true;
        	} else {
	            HomeTabActivity parent = (HomeTabActivity) getParent();
	            parent.selectHomeTab();
	            result = true;
        	}
            break;
        default:
            result = super.onKeyDown(keyCode, event);
            break;
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        initTitleBar();
    }
}
