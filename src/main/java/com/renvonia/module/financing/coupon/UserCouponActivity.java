/*
 * Shows the user's coupon wallet in one RecyclerView whose rows take one of four layouts by
 * itemType: coupon (0), guide header (1), load-next row (2) and separator (3). UserCouponViewModel
 * drives it through LiveData: pageData rebuilds the whole list, loadMoreData appends a page,
 * removeLoadingData drops the last row, and redirectUrlData supplies the header's link. A
 * pull-to-refresh resets the view model's type state before loading, and the title-bar exchange
 * dialog triggers the same refresh after an exchange. Tapping a default-type coupon opens its
 * product page and sets needRefresh, so page one reloads on resume.
 */
package com.renvonia.module.financing.coupon;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvonia.common.adapter.RecyclerAdapterHelper;
import com.renvonia.common.adapter.auto.AutoQuickRecyclerMultiAdapter;
import com.renvonia.common.adapter.auto.OnLoadingListener;
import com.renvonia.common.base.view.dialog.AgreementDialogs;
import com.renvonia.common.router.Router;
import com.renvonia.module.base.page.BizPullRefreshActivity;
import com.renvonia.module.base.page.dialog.CommonDialog;
import com.renvonia.module.financing.R;
import com.renvonia.module.financing.coupon.view.CouponViews;
import com.renvonia.module.financing.main.common.ProductUtils;
import com.renvonia.module.financing.main.common.model.CouponListResult;
import com.renvonia.module.financing.main.common.model.CouponListResult.CouponItem;
import com.syvilor.common.ui.click.DebouncedClickListener;
import com.syvilor.common.util.StringUtils;

import java.util.List;

/**
 * 我的红包
 */
public class UserCouponActivity extends BizPullRefreshActivity<UserCouponViewModel> {

    private RecyclerView recyclerView;
    private AutoQuickRecyclerMultiAdapter<CouponItem> couponAdapter;
    private String couponCode;
    private String redirectUrl;
    /**
     * This flag is set just before leaving for a product page, and onResume reloads page one once
     * and then clears it.
     */
    private boolean needRefresh = false;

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
        // A pull always restarts from defaultType with the type filter off. showHeader is set to
        // true so the separator row can be inserted again on the first loadMoreData page.
        getViewModel().showHeader = true;
        getViewModel().currentType = getViewModel().defaultType;
        getViewModel().useTypeFilter = false;
        getViewModel().loadPage(pageNum);
    }

    @Override
    protected void parseExtras(Bundle savedInstanceState) {
        super.parseExtras(savedInstanceState);
        couponCode = savedInstanceState.getString("coupon");
    }

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
        recyclerView = findViewById(R.id.pull_refresh_recycle_view);
    }

    @Override
    public void afterViewBind(View rootView, Bundle savedInstanceState) {
        getTitleBar().setTitle("红包");
        getTitleBar().setRightText("兑换码", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CouponExchangeDialog()
                        .setOnExchangeListener(new CouponExchangeDialog.OnExchangeListener() {
                            @Override
                            public void onExchanged() {
                                // After an exchange the list reloads through the same path as a
                                // pull, which also resets the type state.
                                refreshLayout.autoRefresh();
                            }
                        })
                        .show(getActivity());
            }
        });
        couponAdapter = new AutoQuickRecyclerMultiAdapter<CouponItem>(this) {
            @Override
            protected void registerItemTypes() {
                // These ids must match the itemType values on CouponItem: 0 for coupon rows, 1 for
                // the header added in pageData, 2 for the load-next rows added here, and 3 for the
                // separator added in loadMoreData.
                addItemType(0, R.layout.view_user_coupon_item);
                addItemType(1, R.layout.view_coupon_packet_header);
                addItemType(2, R.layout.view_user_coupon_load_next);
                addItemType(3, R.layout.view_user_coupon_separate);
            }

            @Override
            protected void onBindItem(int position, RecyclerAdapterHelper holder, final CouponItem couponItem) {
                if (couponItem.itemType == 1) {
                    holder.setOnClickListener(R.id.txt_rp_guide, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // redirectUrl holds whatever redirectUrlData last emitted, and the
                            // header passes that value at the moment of the tap.
                            Router.execute(getActivity(), redirectUrl);
                        }
                    });
                } else if (couponItem.itemType == 2) {
                    holder.getItemView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The load-next row leaves it to the view model to decide what the
                            // next batch is.
                            getViewModel().loadNext();
                        }
                    });
                } else if (couponItem.itemType == 0) {
                    CouponViews.bind(getApplicationContext(), holder, couponItem, couponCode);
                    holder.getItemView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only coupons whose typeCode equals the view model's defaultType
                            // react to a tap; taps on other types do nothing.
                            if (StringUtils.equals(getViewModel().defaultType, couponItem.typeCode)) {
                                // productInfo must contain a ';', and the product code is the text
                                // before the first one, so "A12;x" gives "A12". Without a ';',
                                // indexOf returns -1 and substring throws
                                // StringIndexOutOfBoundsException.
                                String productCode = couponItem.productInfo.substring(0, couponItem.productInfo.indexOf(";"));
                                // A special product always goes to one fixed detail page, whatever
                                // the coupon's status.
                                if (ProductUtils.isSpecialProduct(productCode)) {
                                    needRefresh = true;
                                    Router.execute(getActivity(), "yylc://page.ly/xybDetail?proType=007&proCode=1001");
                                } else {
                                    // A disabled coupon shows its message in a dialog with no
                                    // buttons instead of navigating, and needRefresh stays false
                                    // because nothing changes.
                                    if (StringUtils.equals(couponItem.status, "disabled") && !getActivity().isFinishing() && getActivity() != null) {
                                        AgreementDialogs.show(getActivity(), couponItem.message, new CommonDialog.DialogButton[0]);
                                    } else {
                                        // The flag is set before navigating, so the list is
                                        // fetched again when the user comes back.
                                        needRefresh = true;
                                        Router.execute(getActivity(), "yylc://page.ly/productlist?type=" + productCode);
                                    }
                                }
                            }
                        }
                    });
                }
            }

            @Override
            protected int getItemType(int position) {
                // The layout for a row comes from the item itself, so every item added to the
                // adapter must carry one of the four registered types.
                CouponItem couponItem = getItem(position);
                return couponItem.itemType;
            }
        };
        recyclerView.setAdapter(couponAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        couponAdapter.setOnLoadingListener(new OnLoadingListener() {
            @Override
            public void onLoading() {
                // Reaching the end of the list and tapping the footer both ask for pageNum + 1,
                // and pageNum itself is kept by the view model.
                getViewModel().loadPage(getViewModel().pageNum + 1);
            }
        });
        couponAdapter.setFooterClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                getViewModel().loadPage(getViewModel().pageNum + 1);
            }
        });
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            // This reloads only page one, unlike onLoadPage: showHeader, currentType and
            // useTypeFilter keep their current values.
            getViewModel().loadPage(1);
            // The flag is cleared after the request, so later resumes without a product visit do
            // not fetch again.
            needRefresh = false;
        }
    }

    @Override
    public void onViewModelObserver() {
        super.onViewModelObserver();
        getViewModel().redirectUrlData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String url) {
                redirectUrl = url;
            }
        });
        getViewModel().pageData.observe(this, new Observer<CouponListResult>() {
            @Override
            public void onChanged(@Nullable CouponListResult couponListResult) {
                if (couponListResult == null) {
                    // A failed load shows the error view only when the adapter has 0 or 1 rows, at
                    // most a lone header; with more rows the old list stays visible.
                    setErrorViewVisible(couponAdapter.getItemCount() < 2);
                } else {
                    setErrorViewVisible(false);
                    // A refresh result replaces the list rather than adding to it, so each
                    // pageData value rebuilds the rows from nothing.
                    couponAdapter.clear();
                    if (couponListResult.items == null || couponListResult.items.size() == 0) {
                        setErrorViewVisible(true);
                    } else {
                        // The guide header always sits first when there are coupons, and an empty
                        // result shows the error view instead of a lone header.
                        CouponItem headerItem = new CouponItem(1);
                        couponAdapter.add(headerItem);
                        setErrorViewVisible(false);
                        couponAdapter.addAll(couponListResult.items);

                        // For the default type with next false, a load-next row is added last, so
                        // the last row is the way to ask for more.
                        if (getViewModel().currentType.equals(getViewModel().defaultType)
                                && !couponListResult.next) {
                            CouponItem footItem = new CouponItem();
                            footItem.itemType = 2;
                            couponAdapter.add(footItem);
                        }
                    }
                    // When next is true the adapter's footer handles paging; when next is false
                    // the end marker shows and the footer is removed.
                    couponAdapter.setEndShown(!couponListResult.next);
                    couponAdapter.setHasFooter(couponListResult.next);
                }

            }
        });
        getViewModel().loadMoreData.observe(this, new Observer<CouponListResult>() {
            @Override
            public void onChanged(@Nullable CouponListResult couponListResult) {
                couponAdapter.setHasFooter(true);
                // A null page marks the footer as failed and leaves the rows already shown
                // untouched.
                if (couponListResult == null) {
                    couponAdapter.showError();
                    return;
                }
                if (couponListResult.items == null || couponListResult.items.size() == 0) {
                    couponAdapter.showEnd(true);
                } else {
                    // The separator goes in at most once per pull. It needs typeOne or typeTwo,
                    // page 1, and showHeader true, and this block then sets showHeader to false
                    // until onLoadPage sets it again.
                    if (StringUtils.equalsAny(getViewModel().currentType, new String[]{getViewModel().typeOne, getViewModel().typeTwo})
                            && (getViewModel().pageNum == 1) && getViewModel().showHeader) {
                        getViewModel().showHeader = false;
                        CouponItem headerItem = new CouponItem();
                        headerItem.itemType = 3;
                        couponAdapter.add(headerItem);
                    }
                    couponAdapter.addAll(couponListResult.items);

                    // As in pageData, a default-type page with no next page ends in a load-next
                    // row, and the adapter footer is then turned off so only that row offers more.
                    if (getViewModel().currentType.equals(getViewModel().defaultType)
                            && !couponListResult.next) {
                        CouponItem footItem = new CouponItem();
                        footItem.itemType = 2;
                        couponAdapter.add(footItem);
                        couponAdapter.setHasFooter(false);
                    }
                    // showEnd receives !next: next=true gives showEnd(false) and paging goes on,
                    // while next=false shows the end marker.
                    couponAdapter.showEnd(!couponListResult.next);
                }
            }
        });
        getViewModel().removeLoadingData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // This drops whatever row is last and then turns the footer back on with the end
                // marker hidden. The adapter must hold at least one row, because with an empty
                // list remove(-1) throws IndexOutOfBoundsException.
                List<CouponItem> items = couponAdapter.getData();
                items.remove(items.size() - 1);
                couponAdapter.notifyDataSetChanged();
                couponAdapter.setEndShown(false);
                couponAdapter.setHasFooter(true);
            }
        });
    }
}
