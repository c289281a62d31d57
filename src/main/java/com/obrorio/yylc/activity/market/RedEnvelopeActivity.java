/*
 * Shows the red-envelope list as three swipeable tabs (unused, used, expired) with a full-screen
 * code-input overlay added on top of the page. onCreate sets the layout, creates the request
 * service, builds the tabs and then wires the tab strip, pager and adapter to that tab list. The
 * title bar's right button gets a DataCallback listener, and the input overlay starts hidden.
 * While the overlay is visible, the back key only hides it. requestEnvelope shows a progress
 * dialog and hands it, with this activity, to the request callback.
 */
package com.obrorio.yylc.activity.market;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.redenvelope.RedEnvelopeRequest;
import com.obrorio.yylc.common.BaseFragmentActivity;
import com.obrorio.yylc.common.FixedScroller;
import com.obrorio.yylc.common.ProductTab;
import com.obrorio.yylc.common.ProductTabStrip;
import com.obrorio.yylc.view.EnvelopeInputView;
import com.obrorio.yylc.view.XViewPager;
import com.zennevo.appkit.dialog.ConfirmDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 红包列表
 */
public class RedEnvelopeActivity extends BaseFragmentActivity {
    private ProductTabStrip tabStrip;
    private XViewPager viewPager;
    private EnvelopePagerAdapter adapter;
    private ArrayList<ProductTab> tabs;
    private RedEnvelopeRequest service;
    /**
     * Stays null until initInputView runs, so onKeyDown checks for null before reading its
     * visibility.
     */
    EnvelopeInputView envelopeDialog;

    /**
     * 创建Intent
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, RedEnvelopeActivity.class);
        return intent;
    }

    /**
     * 请求领取
     */
    void requestEnvelope(String code) {
        Dialog progressDialog = ConfirmDialog.create(this);
        progressDialog.show();
        // The progress dialog goes to RequestCallback together with the activity; nothing in this
        // method dismisses it.
        service.request(this, code, new RequestCallback(this, progressDialog));
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        this.setTitleText("红包");
        tabStrip = (ProductTabStrip) this.findViewById(R.id.strip_product);
        tabStrip.setVisibility(View.VISIBLE);
        viewPager = (XViewPager) this.findViewById(R.id.pager_product);
        adapter = new EnvelopePagerAdapter(this, this.getSupportFragmentManager(), tabs);
        tabStrip.setBackgroundColor(this.getResources().getColor(R.color.bg_sureen));
        viewPager.setAdapter(adapter);
        tabStrip.setViewPager(viewPager);
        // The limit equals the tab count (3 here), so no page is more than the limit away from the
        // current one and every tab page stays alive while swiping.
        viewPager.setOffscreenPageLimit(tabs.size());
        try {
            // 替换ViewPager内部的Scroller
            Class clazz = ViewPager.class;
            // Replaces a private ViewPager field, looked up by name, with a FixedScroller that
            // uses an accelerating interpolator; if the lookup or assignment throws, the exception
            // is dropped and the pager keeps its existing scroller.
            Field field = clazz.getDeclaredField("m");
            field.setAccessible(true);
            FixedScroller scroller = new FixedScroller(getApplicationContext(), new AccelerateInterpolator());
            field.set(viewPager, scroller);
        } catch (Exception e) {
        }
        // Sets the title bar's right button before the input overlay is added.
        loadData();
        initInputView();
    }

    /**
     * 初始化标签页
     */
    private void initTabs() {
        tabs = new ArrayList<ProductTab>();
        // The order of these adds sets the page order in the pager and the tab strip.
        tabs.add(new ProductTab("未使用", "", "ENABLED"));
        tabs.add(new ProductTab("已使用", "", "USED"));
        tabs.add(new ProductTab("已过期", "", "OVERDUE"));
    }

    /**
     * 初始化输入框
     */
    private void initInputView() {
        envelopeDialog = new EnvelopeInputView(getApplicationContext());
        envelopeDialog.setVisibility(View.GONE);
        envelopeDialog.setTitle(getString(R.string.input_envelope_title));
        envelopeDialog.setLabel1Text(getString(R.string.input_envelope_label));
        envelopeDialog.setInputHint(getString(R.string.input_envelope_hint));
        // The overlay starts hidden with input disabled and a 500-character limit.
        envelopeDialog.setInputMaxLength(500);
        envelopeDialog.setInputEnabled(false);
        envelopeDialog.setOnLeftBtnListener(new LeftClickListener(this));
        envelopeDialog.setOnRightBtnListener(new RightClickListener(this));
        // addContentView puts the overlay over the existing content at full width and height, so
        // it covers the list when shown.
        this.addContentView(envelopeDialog, new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void loadData() {
        setRightText(getString(R.string.input_envelope_title));
        setRightClickListener(new DataCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentLayout(R.layout.activity_product_list);
        service = new RedEnvelopeRequest();
        // Must run before initViews, which passes tabs to the adapter and reads tabs.size();
        // swapping the two calls would dereference a null list.
        initTabs();
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && envelopeDialog != null
                && envelopeDialog.getVisibility() == View.VISIBLE) {
            envelopeDialog.setVisibility(View.GONE);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
