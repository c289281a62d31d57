/*
 * Shows a paged list of the user's coupons for a purchase and hands the tapped one back to the
 * caller as the activity result. It reads the coupon code, pay-tool amount and pay tool from the
 * extras that the getIntent factories write, and passes the last two to the view model on every
 * page load. Each page that arrives on couponList is merged into the adapter. A tapped item that
 * CouponViews.isUsable accepts is packed into the result intent under toolType, couponAmount and
 * couponNo, the keys UseUserCouponRouterImpl reads back.
 */
package com.renvonia.module.financing.coupon;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvonia.common.adapter.RecyclerAdapterHelper;
import com.renvonia.common.adapter.auto.AutoQuickRecyclerAdapter;
import com.renvonia.common.adapter.auto.OnLoadingListener;
import com.renvonia.module.base.page.BizPullRefreshActivity;
import com.renvonia.module.financing.R;
import com.renvonia.module.financing.coupon.view.CouponViews;
import com.renvonia.module.financing.main.common.model.CouponListResult;
import com.renvonia.module.financing.main.common.model.CouponListResult.CouponItem;
import com.syvilor.common.util.DensityUtils;

/**
 * 使用红包
 */
public class UseUserCouponActivity extends BizPullRefreshActivity<UseUserCouponViewModel> {

    private RecyclerView recyclerView;
    private String couponCode;
    private String payToolAmount;
    private String payTool;
    private AutoQuickRecyclerAdapter<CouponListResult.CouponItem> couponAdapter;

    /**
     * This form leaves payToolAmount and payTool out of the intent, so parseExtras finds no value
     * for either.
     */
    public static Intent getIntent(Context context, String proCode, String amount, String couponCode) {
        Intent tmp = new Intent(context, UseUserCouponActivity.class);
        // These key strings are shared with parseExtras here and with
        // UseUserCouponViewModel.onCreate, which reads proCode and amount.
        tmp.putExtra("proCode", proCode);
        tmp.putExtra("amount", amount);
        tmp.putExtra("coupon", couponCode);
        return tmp;
    }

    public static Intent getIntent(Context context, String proCode, String amount, String couponCode, String payToolAmount, String payTool) {
        Intent tmp = new Intent(context, UseUserCouponActivity.class);
        tmp.putExtra("proCode", proCode);
        tmp.putExtra("amount", amount);
        tmp.putExtra("coupon", couponCode);
        tmp.putExtra("payToolAmount", payToolAmount);
        tmp.putExtra("payTool", payTool);
        return tmp;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pull_refresh_common_recycleview;
    }

    @Override
    protected int getEmptyLayoutId() {
        return 0;
    }

    @Override
    protected void onLoadPage(int pageNum) {
        // The page number is passed straight through, while proCode and amount come from the view
        // model's own copy of the extras.
        getViewModel().loadCoupons(payToolAmount, payTool, pageNum);
    }

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
        recyclerView = findViewById(R.id.pull_refresh_recycle_view);
    }

    @Override
    protected void parseExtras(Bundle savedInstanceState) {
        super.parseExtras(savedInstanceState);
        // couponCode is handed to CouponViews.bind for every row.
        couponCode = savedInstanceState.getString("coupon");
        payToolAmount = savedInstanceState.getString("payToolAmount");
        payTool = savedInstanceState.getString("payTool");
    }

    @Override
    public void afterViewBind(View rootView, Bundle savedInstanceState) {
        getTitleBar().setTitle("使用红包");
        // With clipping off, the 20dp bottom padding scrolls into view under the last item instead
        // of leaving a fixed strip.
        recyclerView.setClipToPadding(false);
        recyclerView.setPadding(0, 0, 0, DensityUtils.dp2px(20.0F));
        couponAdapter = new AutoQuickRecyclerAdapter<CouponListResult.CouponItem>(this, R.layout.view_user_coupon_item) {
            @Override
            protected void onBindItem(int position, RecyclerAdapterHelper holder, final CouponItem couponItem) {
                CouponViews.bind(getApplicationContext(), holder, couponItem, couponCode);
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null row is swapped for a fresh CouponItem before the usability check,
                        // so the handler never dereferences null.
                        CouponItem item = couponItem;
                        if (item == null) {
                            item = new CouponItem(294);
                        }
                        // A tap on a row that isUsable rejects does nothing, and the page stays
                        // open.
                        if (CouponViews.isUsable(item)) {
                            Intent intent = new Intent();
                            intent.putExtra("toolType", item.toolType);
                            intent.putExtra("couponAmount", item.couponAmount);
                            intent.putExtra("couponNo", item.couponNo);
                            // UseUserCouponRouterImpl builds a CouponResult only when it gets
                            // RESULT_OK together with a non-null intent, so both are needed for
                            // the caller to see the choice.
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    }
                });
            }
        };
        recyclerView.setAdapter(couponAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Load-more asks for currentPage, a field of the base pull-refresh activity, rather than
        // working out the next page here.
        couponAdapter.setOnLoadingListener(new OnLoadingListener() {
            @Override
            public void onLoading() {
                getViewModel().loadCoupons(payToolAmount, payTool, currentPage);
            }
        });
        // The first load starts only after the adapter and its listener are attached, so the first
        // page has somewhere to land.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onViewModelObserver() {
        super.onViewModelObserver();
        getViewModel().couponList.observe(this, new Observer<CouponListResult>() {
            @Override
            public void onChanged(CouponListResult couponListResult) {
                // handlePageData receives next, pageNum and items and merges them into
                // couponAdapter.
                handlePageData(couponListResult.next, couponListResult.pageNum, couponListResult.items, couponAdapter);

                // The end marker appears only when no page follows and this page had items:
                // next=false with 3 items calls showEnd(false), while next=false with 0 items
                // shows nothing.
                if (!couponListResult.next && !couponListResult.items.isEmpty()) {
                    couponAdapter.showEnd(false);
                }
            }
        });
    }
}
