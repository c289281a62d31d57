/*
 * Renders the "My" tab in one of two containers, a logged-in view and a logged-out view, and shows
 * whichever matches the login flag in state. bindView looks up every widget, afterViewBind wires
 * click handlers and the welfare grid adapter, and onViewModelObserver subscribes to the live
 * events in state that fill those widgets. Clicks are forwarded to navigator, mostly with links
 * read from state.pageData at click time. ScrollHeaderHelper shrinks and fades the user header as
 * the app bar collapses, and its offset listener is attached and detached by two of the events.
 */
package com.renvonia.module.index.tab;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvonia.common.base.image.ImageLoader;
import com.renvonia.common.base.view.PreferenceGroup;
import com.renvonia.common.base.view.PreferenceView;
import com.renvonia.module.base.util.TextViewUtil;
import com.renvonia.module.home.R;
import com.renvonia.module.index.tab.data.model.MyPageData;
import com.renvonia.module.index.tab.data.model.MyUserInfoData;
import com.renvonia.module.index.tab.data.model.MyWelfareData;
import com.renvonia.module.index.tab.view.RefreshNestedLayout;
import com.renvonia.module.index.tab.view.RefreshNestedScrollViewLayout;
import com.syvilor.common.glide.ImageLoadCallback;
import com.syvilor.common.glide.ImageOptions;
import com.syvilor.common.ui.widget.ExGridView;
import com.syvilor.common.ui.widget.FitHeightImageView;
import com.syvilor.common.ui.widget.MessageBubbleView;
import com.syvilor.common.ui.widget.ShapeButton;
import com.syvilor.common.util.DensityUtils;
import com.syvilor.common.util.ScreenUtils;
import com.syvilor.common.util.StringUtils;

import java.util.List;

/**
 * The state, navigator and view-model accessors used below are inherited from BaseIndexTabFragment
 * and are not declared in this class.
 */
public class MyFragment extends BaseIndexTabFragment<MyViewModel, MyFragmentState> {

    /**
     * 未登录
     */
    private View logoutView;

    /**
     * Sits inside the logged-out container, and its click calls navigator.login() through
     * clickListener.
     */
    private ShapeButton loginButton;

    /**
     * Set to a transparent background in afterViewBind, and it is the view whose scroll offset
     * drives ScrollHeaderHelper.
     */
    private AppBarLayout appBarLayout;

    private RelativeLayout userInfoLayout;
    private ImageView userHeadImage;
    private TextView userNameText;
    private TextView userPhoneText;
    private TextView accountCenterText;
    /**
     * Both grids are given the same welfareAdapter, so whichever section was bound last decides
     * what the two grids contain.
     */
    private ExGridView loginWelfareGrid;
    private ExGridView logoutWelfareGrid;

    /**
     * Shared by loginWelfareGrid and logoutWelfareGrid, and it is cleared and refilled by both
     * bindLoginContent and bindLogoutContent.
     */
    private com.renvonia.common.adapter.auto.AutoHolderAdapter<MyPageData.MyPageItem> welfareAdapter;

    private RelativeLayout memberLayout;
    private TextView memberLevelText;
    private TextView memberInterestText;
    private ImageView memberSpecialIcon;
    private ImageView memberArrowIcon;

    /**
     * The logged-in container, and every logged-in widget is looked up inside it; the page
     * observer toggles its visibility against logoutView.
     */
    private View loginView;
    /**
     * Pull-to-refresh on this layout calls navigator.refresh(), and the scroll-to event moves it
     * with scrollToY.
     */
    private RefreshNestedScrollViewLayout refreshLayout;
    private PreferenceGroup loginWelfareGroup;
    private PreferenceGroup loginSubsidiaryGroup;
    private View loginBottomBackground;
    private View loginMessageView;
    private MessageBubbleView loginMessageBubble;
    private LinearLayout loginServiceLayout;
    private PreferenceGroup logoutWelfareGroup;
    private FitHeightImageView logoutLogoImage;
    private TextView logoutSafeInfoText;
    private View logoutBottomBackground;
    private View logoutMessageView;
    private MessageBubbleView logoutMessageBubble;
    private LinearLayout logoutServiceLayout;
    private LinearLayout settingLayout;

    /**
     * Built in afterViewBind after bindView has run, because its constructor sets a listener on
     * refreshLayout.
     */
    private ScrollHeaderHelper scrollHelper;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void bindView(View rootView) {
        // The two containers must be found first, because every later lookup searches inside one
        // of them instead of inside rootView.
        loginView = findViewById(R.id.view_login);
        logoutView = findViewById(R.id.view_logout);
        appBarLayout = (AppBarLayout) loginView.findViewById(R.id.view_my_login_app_bar);
        userHeadImage = (ImageView) loginView.findViewById(R.id.iv_my_login_user_info_head);
        userNameText = (TextView) loginView.findViewById(R.id.tv_my_login_user_info_name);
        userPhoneText = (TextView) loginView.findViewById(R.id.tv_my_login_user_info_phone);
        refreshLayout = (RefreshNestedScrollViewLayout) loginView.findViewById(R.id.refresh_layout_log_in);
        /* 已登录相关 start*/
        loginWelfareGroup = (PreferenceGroup) loginView.findViewById(R.id.layout_my_login_user_welfare);
        loginSubsidiaryGroup = (PreferenceGroup) loginView.findViewById(R.id.layout_my_login_subsidiary);
        loginBottomBackground = loginView.findViewById(R.id.view_login_bottom_background);
        userInfoLayout = (RelativeLayout) loginView.findViewById(R.id.layout_my_login_user_info);
        accountCenterText = (TextView) loginView.findViewById(R.id.tv_my_login_user_info_account_center);
        memberLayout = (RelativeLayout) loginView.findViewById(R.id.layout_my_login_content_member);
        memberLevelText = (TextView) loginView.findViewById(R.id.tv_my_login_content_level);
        memberInterestText = (TextView) loginView.findViewById(R.id.tv_my_login_content_interest);
        memberSpecialIcon = (ImageView) loginView.findViewById(R.id.iv_my_login_content_special_icon);
        memberArrowIcon = (ImageView) loginView.findViewById(R.id.iv_my_login_content_arrow);
        loginWelfareGrid = (ExGridView) loginView.findViewById(R.id.gv_my_login_product_welfare);
        loginMessageView = loginView.findViewById(R.id.view_login_my_message);
        loginMessageBubble = (MessageBubbleView) loginView.findViewById(R.id.iv_my_login_message);
        loginServiceLayout = (LinearLayout) loginView.findViewById(R.id.view_login_my_service);
        /* 已登录相关 end*/
        /* 未登录相关 start*/
        logoutWelfareGroup = (PreferenceGroup) logoutView.findViewById(R.id.layout_my_logout_user_welfare);
        logoutWelfareGrid = (ExGridView) logoutView.findViewById(R.id.gv_my_logout_product_welfare);
        loginButton = (ShapeButton) logoutView.findViewById(R.id.btn_my_login);
        logoutLogoImage = (FitHeightImageView) logoutView.findViewById(R.id.iv_my_log_out_logo);
        logoutSafeInfoText = (TextView) logoutView.findViewById(R.id.tv_my_logout_safe_info);
        logoutBottomBackground = logoutView.findViewById(R.id.view_logout_bottom_background);
        logoutMessageView = logoutView.findViewById(R.id.view_logout_my_message);
        logoutMessageBubble = (MessageBubbleView) logoutView.findViewById(R.id.iv_my_logout_message);
        logoutServiceLayout = (LinearLayout) logoutView.findViewById(R.id.view_logout_my_service);
        settingLayout = (LinearLayout) logoutView.findViewById(R.id.view_my_setting);

        /* 未登录相关 end*/

    }

    @Override
    public void afterViewBind(View rootView, Bundle savedInstanceState) {
        // Super runs first so that the base setup finishes before the title bar is hidden and the
        // listeners are set.
        super.afterViewBind(rootView, savedInstanceState);
        getTitleBar().hide();
        //查看消息
        loginMessageView.setOnClickListener(clickListener);
        memberLayout.setOnClickListener(clickListener);
        userInfoLayout.setOnClickListener(clickListener);
        appBarLayout.setBackgroundColor(Color.TRANSPARENT);
        // Created here and not at field declaration, because its init() reads refreshLayout, which
        // only exists after bindView.
        scrollHelper = new ScrollHeaderHelper();
        // Fills one grid cell per item. A null item leaves the cell's views as they are, and an
        // item with an empty iconUrl hides the icon instead of loading a placeholder.
        welfareAdapter = new com.renvonia.common.adapter.auto.AutoHolderAdapter<MyPageData.MyPageItem>(getContext(), R.layout.view_my_tile_view_grid_item) {
            @Override
            protected void convert(int index, com.renvonia.common.adapter.ViewHolder viewHelper, MyPageData.MyPageItem item) {
                ImageView iconImage = (ImageView) viewHelper.getView(R.id.iv_my_tile_view_grid_item_icon);
                TextView titleText = (TextView) viewHelper.getView(R.id.tv_my_tile_view_grid_item_title);
                TextView subtitleText = (TextView) viewHelper.getView(R.id.tv_my_tile_view_grid_item_subtitle);
                if (item != null) {
                    if (StringUtils.isEmpty(item.iconUrl)) {
                        iconImage.setVisibility(View.GONE);
                    } else {
                        iconImage.setVisibility(View.VISIBLE);
                        ImageLoader.load(iconImage, item.iconUrl, R.color.color_image_placeholder, R.color.color_image_placeholder);
                    }
                    TextViewUtil.setText(titleText, item.title);
                    TextViewUtil.setText(subtitleText, item.subtitle);
                }
            }
        };
        loginWelfareGrid.setAdapter(welfareAdapter);
        // Reads the link by position from the current state.pageData grid list and not from the
        // adapter. If any link in the chain is null the click is ignored.
        loginWelfareGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (state.pageData != null && state.pageData.section != null
                        && state.pageData.section.gridItems != null) {
                    navigator.openWelfareItem(state.pageData.section.gridItems.get(position).link);
                }
            }
        });

        loginButton.setOnClickListener(clickListener);
        //查看消息
        logoutMessageView.setOnClickListener(clickListener);
        settingLayout.setOnClickListener(clickListener);
        // Uses the same adapter instance as the logged-in grid.
        logoutWelfareGrid.setAdapter(welfareAdapter);
        logoutWelfareGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (state.pageData != null && state.pageData.section != null
                        && state.pageData.section.gridItems != null) {
                    navigator.openWelfareItem(state.pageData.section.gridItems.get(position).link);
                }
            }
        });
    }

    @Override
    public void onViewModelObserver() {
        super.onViewModelObserver();

        // The container is picked from state.loggedIn and not from anything in pageData. For
        // example, with loggedIn true the login view is shown, the logout view is hidden, and only
        // bindLoginContent runs. Null data or a null section changes nothing.
        state.liveEvents.observePage(this, new Observer<MyPageData>() {
            @Override
            public void onChanged(@Nullable MyPageData pageData) {
                if (pageData != null && pageData.section != null) {
                    if (state.loggedIn) {
                        loginView.setVisibility(View.VISIBLE);
                        logoutView.setVisibility(View.GONE);
                        bindLoginContent(pageData.section);
                    } else {
                        loginView.setVisibility(View.GONE);
                        logoutView.setVisibility(View.VISIBLE);
                        bindLogoutContent(pageData.section);
                    }
                }
            }
        });

        state.liveEvents.observeLoginState(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean loggedIn) {
                // Only hides the container that does not match. The matching container is made
                // visible only by the next page event, and a null value is ignored.
                if (loggedIn != null) {
                    if (loggedIn) {
                        logoutView.setVisibility(View.GONE);
                    } else {
                        loginView.setVisibility(View.GONE);
                    }
                }
            }
        });

        state.liveEvents.observeUserInfo(this, new Observer<MyUserInfoData>() {
            @Override
            public void onChanged(@Nullable MyUserInfoData data) {
                // Refreshes just the header from user info, without rebinding the rest of the
                // page.
                if (data != null && data.userInfo != null) {
                    bindLoginUser(data.userInfo.headUrl, data.userInfo.userName, data.userInfo.userPhone);
                }
            }
        });

        state.liveEvents.observeMessageCount(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer count) {
                // The same count goes to both bubbles, so the visible container is correct
                // whichever one is showing.
                if (count != null) {
                    loginMessageBubble.setNumber(count);
                    logoutMessageBubble.setNumber(count);
                }
            }
        });

        state.liveEvents.observeWelfare(this, new Observer<MyWelfareData>() {
            @Override
            public void onChanged(@Nullable MyWelfareData welfare) {
                // Each welfare item is applied to both logged-in groups. updatePreferenceItem
                // changes only rows whose tag matches the item key, so an item with no matching
                // row in a group has no effect there.
                if (welfare != null && welfare.groups != null) {
                    for (int i = 0; i < welfare.groups.size(); i++) {
                        updatePreferenceItem(loginWelfareGroup, welfare.groups.get(i));
                        updatePreferenceItem(loginSubsidiaryGroup, welfare.groups.get(i));
                    }
                }
            }
        });

        state.liveEvents.observeTitle(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String title) {
                // Returns early when the fragment has no activity, because the padding view is
                // looked up in the activity.
                if (getActivity() == null) {
                    return;
                }
                getStatusBar().setPaddingView(getActivity().findViewById(R.id.status_padding_view), Color.WHITE).build();
                // The argument is true when the title is null or empty. For example, a title of ""
                // gives !isNotEmpty("") = true.
                setStatusBarTheme(!StringUtils.isNotEmpty(title));
            }
        });

        state.liveEvents.observeAppBarListen(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean listen) {
                // Only an explicit true attaches the listener, and false or null does nothing
                // here.
                if (listen != null && listen) {
                    scrollHelper.addOffsetListener();
                }
            }
        });

        state.liveEvents.observeAppBarStop(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean stop) {
                // Only an explicit true detaches the offset listener.
                if (stop != null && stop) {
                    scrollHelper.removeOffsetListener();
                }
            }
        });

        state.liveEvents.observeScrollTo(this, new Observer<Long>() {
            @Override
            public void onChanged(@Nullable Long posY) {
                // Only strictly positive values scroll, so null, 0 and negative positions are
                // ignored.
                if (posY != null && posY > 0) {
                    refreshLayout.scrollToY(posY);
                }
            }
        });

    }


    /**
     * The field initializer runs when the fragment is constructed, so the listener exists before
     * afterViewBind registers it. The two if-chains are independent, and each clickable view
     * matches at most one branch.
     */
    private com.syvilor.common.ui.listener.OnViewClickListener clickListener = new com.syvilor.common.ui.listener.OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            if (v == loginMessageView || v == logoutMessageView) {
                navigator.openMessage();
            } else if (v == userInfoLayout) {
                // The user-info link is read from page data at click time, so the click does
                // nothing until a page with a section has arrived.
                if (state.pageData != null && state.pageData.section != null) {
                    navigator.openUserInfo(state.pageData.section.userInfoLink);
                }
            } else if (v == memberLayout) {
                if (state.pageData != null && state.pageData.section != null
                        && state.pageData.section.memberInfo != null) {
                    navigator.openMemberPage(state.pageData.section.memberInfo.link);
                }
            }

            if (v == settingLayout) {
                navigator.openSetting();
            } else if (v == loginButton) {
                navigator.login();
            }
        }
    };

    @Override
    protected void showLoginEntry(final boolean isLogin, final String entry) {
        loginServiceLayout.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        logoutServiceLayout.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        loginServiceLayout.setOnClickListener(new com.syvilor.common.ui.listener.OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                getViewModel().openLoginEntry(entry);
            }
        });

        logoutServiceLayout.setOnClickListener(new com.syvilor.common.ui.listener.OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                getViewModel().openLoginEntry(entry);
            }
        });
    }

    /**
     * Expects a non-null section, which the page observer checks before calling.
     */
    private void bindLogoutContent(MyPageData.MyPageSection data) {
        ImageLoader.load(logoutLogoImage, data.logoUrl);
        logoutSafeInfoText.setText(data.safeInfoText);

        fillPreferenceGroup(logoutWelfareGroup, data.welfareItems);

        // A null or empty grid list hides the grid and leaves the shared adapter with its previous
        // contents.
        if (data.gridItems == null || data.gridItems.isEmpty()) {
            logoutWelfareGrid.setVisibility(View.GONE);
        } else {
            logoutWelfareGrid.setVisibility(View.VISIBLE);
            welfareAdapter.clear();
            welfareAdapter.addAll(data.gridItems);
            welfareAdapter.notifyDataSetChanged();
        }

        // The logged-out banner passes its description text, so it shows when either the
        // description or the URL is non-empty.
        bindBannerView(logoutBottomBackground, data.bannerUrl, data.bannerDesc);
    }

    private void bindLoginContent(MyPageData.MyPageSection data) {
        // Uses the user fields carried in the page section. The user-info event later overwrites
        // them through the same method.
        bindLoginUser(data.userHeadUrl, data.userName, data.userPhone);

        fillPreferenceGroup(loginWelfareGroup, data.welfareItems);

        fillPreferenceGroup(loginSubsidiaryGroup, data.subsidiaryItems);

        // Same rule as the logged-out grid: no items means the grid is hidden and the adapter is
        // not touched.
        if (data.gridItems == null || data.gridItems.isEmpty()) {
            loginWelfareGrid.setVisibility(View.GONE);
        } else {
            loginWelfareGrid.setVisibility(View.VISIBLE);
            welfareAdapter.clear();
            welfareAdapter.addAll(data.gridItems);
            welfareAdapter.notifyDataSetChanged();
        }
        // Passes an empty description, so the logged-in banner appears only when bannerUrl is
        // non-empty.
        bindBannerView(loginBottomBackground, data.bannerUrl, "");

        MyPageData.MyPageInfo memberInfo = data.memberInfo;
        if (memberInfo != null) {
            memberLayout.setVisibility(View.VISIBLE);
            // Height follows screen width at a 200:750 ratio, with the multiplication done before
            // the integer division. For example, a 1080 px width gives 1080*200/750 = 288 px.
            int height = ScreenUtils.getScreenWidth(getContext()) * 200 / 750;
            // Replaces the layout params with LinearLayout params, which assumes memberLayout's
            // parent is a LinearLayout.
            memberLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            if (!StringUtils.isEmpty(memberInfo.backgroundUrl)) {
                // Loaded through a callback because the result goes to a layout background and not
                // to an ImageView. The failure and start callbacks do nothing, so a failed load
                // leaves whatever background was already set.
                ImageLoader.load(memberInfo.backgroundUrl, ImageOptions.create().placeholder(R.drawable.background_normal_member), new ImageLoadCallback() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource) {
                                memberLayout.setBackgroundDrawable(resource);
                            }

                            @Override
                            public void onLoop(int maxLoopCount, int loopCount) {

                            }

                            @Override
                            public void onLoadStarted(@Nullable Drawable placeholder) {

                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            }
                        }
                );
            } else {
                // With no background URL, the local member drawable is used.
                memberLayout.setBackgroundResource(R.drawable.background_normal_member);
            }
            if (StringUtils.isNotEmpty(memberInfo.specialIconUrl)) {
                // Icon height uses an 88:750 ratio of screen width with integer truncation. For
                // example, 1080*88/750 = 95040/750 = 126 px.
                int iconHeight = ScreenUtils.getScreenWidth(getContext()) * 88 / 750;
                // The cast assumes memberSpecialIcon sits in a RelativeLayout. The existing params
                // object is changed and then set again so the new height is applied.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) memberSpecialIcon.getLayoutParams();
                params.height = iconHeight;
                memberSpecialIcon.setLayoutParams(params);
                ImageLoader.load(memberSpecialIcon, memberInfo.specialIconUrl);
                memberSpecialIcon.setVisibility(View.VISIBLE);
            } else {
                memberSpecialIcon.setVisibility(View.GONE);
            }
            // Color.parseColor throws IllegalArgumentException on a malformed string. When no
            // color is given, the text keeps its previous color.
            if (StringUtils.isNotEmpty(memberInfo.levelColor)) {
                memberLevelText.setTextColor(Color.parseColor(memberInfo.levelColor));
            }
            TextViewUtil.setTextOrDefault(memberLevelText, memberInfo.levelText, "会员未开启");
            // With no arrow URL, the arrow keeps whatever image it already had.
            if (!StringUtils.isEmpty(memberInfo.arrowIconUrl)) {
                ImageLoader.load(memberArrowIcon, memberInfo.arrowIconUrl);
            }
            // One color tints both the interest text and the arrow icon.
            if (StringUtils.isNotEmpty(memberInfo.interestColor)) {
                memberInterestText.setTextColor(Color.parseColor(memberInfo.interestColor));
                memberArrowIcon.setColorFilter(Color.parseColor(memberInfo.interestColor));
            }
            TextViewUtil.setTextOrDefault(memberInterestText, memberInfo.interestText, "立即开启");
        } else {
            memberLayout.setVisibility(View.GONE);
        }
    }

    private void bindLoginUser(String headUrl, String name, String phone) {
        // Called both from the page bind and from the user-info event, and each call makes the
        // header visible again.
        userInfoLayout.setVisibility(View.VISIBLE);
        // Corners are rounded by 24dp, and a failed load shows the default head drawable.
        ImageOptions headOptions = ImageOptions.create().cornerRadius(DensityUtils.dp2px(24f)).error(R.drawable.icon_default_user_head);
        ImageLoader.load(userHeadImage, headUrl, headOptions);
        TextViewUtil.setText(userNameText, name);
        TextViewUtil.setText(userPhoneText, phone);
    }

    private void updatePreferenceItem(ViewGroup group, MyPageData.MyPageItem item) {
        // Only updates rows that fillPreferenceGroup already created. It never adds rows, and a
        // null or empty group is skipped.
        if (group == null || group.getChildCount() == 0) {
            return;
        }
        for (int index = 0; index < group.getChildCount(); index++) {
            if (group.getChildAt(index) instanceof PreferenceView) {
                // Rows are matched by the tag that createPreferenceItem set to item.key. A null
                // key only matches rows whose tag is also null, if StringUtils.isEqual treats two
                // nulls as equal.
                if (StringUtils.isEqual(item.key, (String) group.getChildAt(index).getTag())) {
                    // A non-empty color recolors the value. Otherwise setValue is called without a
                    // color, so any color set earlier is not explicitly reset here.
                    if (StringUtils.isNotEmpty(item.color)) {
                        ((PreferenceView) group.getChildAt(index)).setValue(item.subtitle, Color.parseColor(item.color));
                    } else {
                        ((PreferenceView) group.getChildAt(index)).setValue(item.subtitle);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the group from scratch on each call. A null or empty list hides the group but
     * leaves its old rows in place.
     */
    private void fillPreferenceGroup(PreferenceGroup group, List<MyPageData.MyPageItem> items) {
        if (items == null || items.isEmpty()) {
            group.setVisibility(View.GONE);
            return;
        }
        group.setVisibility(View.VISIBLE);
        // Old rows are removed first, so repeated page events do not stack duplicate rows.
        group.removeAllViews();
        for (final MyPageData.MyPageItem item : items) {
            // An empty fallback value is passed, so an item without a subtitle shows an empty
            // value.
            group.addView(createPreferenceItem(group.getContext(), item, ""));
        }
    }

    /**
     * Needs an attached activity, because the row height is read from getActivity() resources. The
     * tag is set to item.key so that updatePreferenceItem can find this row again.
     */
    private PreferenceView createPreferenceItem(Context context, final MyPageData.MyPageItem item, String value) {
        final PreferenceView preferenceView = new PreferenceView(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) getActivity().getResources().getDimension(R.dimen.height_item_52));
        preferenceView.setBackgroundColor(Color.WHITE);
        preferenceView.setTag(item.key);
        preferenceView.setLayoutParams(params);
        preferenceView.title().setText(item.title);
        if (StringUtils.isNotEmpty(item.color)) {
            // The subtitle is used when non-empty, otherwise the caller's fallback value, and the
            // item color is applied only when one is given.
            preferenceView.setValue(StringUtils.isNotEmpty(item.subtitle) ? item.subtitle : value, Color.parseColor(item.color));
        } else {
            preferenceView.setValue(StringUtils.isNotEmpty(item.subtitle) ? item.subtitle : value);
        }

        // With no icon URL, nothing is loaded into the left image view.
        if (StringUtils.isNotEmpty(item.iconUrl)) {
            ImageLoader.load(preferenceView.getLeftImageView(), item.iconUrl);
        }

        preferenceView.setOnClickListener(new com.syvilor.common.ui.listener.OnViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // The item is captured per row, so each row opens its own link.
                navigator.openPreferenceItem(item.link);
            }
        });
        return preferenceView;
    }

    private void bindBannerView(View backgroundView, String url, String desc) {
        // Shows the banner container when either a URL or a description is present, and hides it
        // otherwise.
        if (StringUtils.isNotEmpty(desc) || StringUtils.isNotEmpty(url)) {
            backgroundView.setVisibility(View.VISIBLE);

            FitHeightImageView backgroundLogo = (FitHeightImageView) backgroundView.findViewById(R.id.iv_background_logo);
            TextView descText = (TextView) backgroundView.findViewById(R.id.tv_background_desc);

            // The logo is made visible only when a URL is given. It is not hidden here when the
            // URL is empty, so a logo shown by an earlier call stays visible.
            if (StringUtils.isNotEmpty(url)) {
                backgroundLogo.setVisibility(View.VISIBLE);
                ImageLoader.load(backgroundLogo, url);
            }
            // The description is set even when it is empty, which clears any earlier text.
            TextViewUtil.setText(descText, desc);
        } else {
            backgroundView.setVisibility(View.GONE);
        }
    }

    @Override
    protected String getPageCode() {
        return "APP_MY";
    }

    /**
     * Scales the header from its expanded to its collapsed layout in proportion to the app bar
     * offset, and sets up pull-to-refresh when it is constructed.
     */
    private class ScrollHeaderHelper {

        //offset偏移量,相对于控件顶部
        private int lastOffset;
        /**
         * The expanded header width, equal to the screen width minus the left and right spacing,
         * and computed once in init().
         */
        private int maxWidth;

        public ScrollHeaderHelper() {
            // Runs at construction, so refreshLayout must already be bound when the helper is
            // created.
            init();

        }

        private AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // Skips repeated offsets. Because lastOffset starts at 0, the first callback at
                // offset 0 (the fully expanded bar) is also skipped.
                if (offset == lastOffset) {
                    return;
                }
                lastOffset = offset;

                int toolbarHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.height_title_bar);
                int endHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.my_app_bar_height) - toolbarHeight;
                // The offset is 0 when expanded and grows more negative as the bar collapses, so
                // alpha goes from 1 down to 0 at offset -endHeight. For example, endHeight 300 px
                // and offset -150 give alpha -150/300 + 1 = 0.5.
                float alpha = offset * 1.0f / endHeight + 1;

                //从正常状态到缩放状态
                int headLength = (int) (alpha * DensityUtils.dp2px(16f)) + DensityUtils.dp2px(30f);
                // The existing layout params are changed in place without a requestLayout here;
                // the requestLayout calls below make the change take effect.
                userHeadImage.getLayoutParams().width = headLength;
                userHeadImage.getLayoutParams().height = headLength;

                userPhoneText.setScaleY(alpha);
                userPhoneText.setAlpha(alpha);

                accountCenterText.setAlpha(alpha);
                accountCenterText.requestLayout();

                // Cancels the bar's upward shift and lifts the header by up to 30dp as it
                // collapses. At offset -150 and alpha 0.5 with 30dp = 90 px, this is 150 - 0.5*90
                // = 105 px.
                userInfoLayout.setTranslationY(-offset - (1.0f - alpha) * DensityUtils.dp2px(30f));
                // Narrows the header by up to 70dp from maxWidth as alpha falls to 0.
                userInfoLayout.getLayoutParams().width = (int) (maxWidth - (1.0f - alpha) * DensityUtils.dp2px(70f));
                userInfoLayout.requestLayout();
            }
        };

        public void init() {
            // 获取最大宽度
            maxWidth = ScreenUtils.getScreenWidth(getContext()) -
                    getContext().getResources().getDimensionPixelOffset(R.dimen.spacing_left) -
                    getContext().getResources().getDimensionPixelOffset(R.dimen.spacing_right);

            refreshLayout.setOnRefreshListener(new RefreshNestedLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {  //refresh会调置此方法
                    // Pull-to-refresh only forwards to navigator.refresh(), and this helper does
                    // no reloading itself.
                    navigator.refresh();
                }
            });
        }

        public void addOffsetListener() {
            // Called when the app-bar-listen event is true. The same listener instance is used, so
            // removeOffsetListener can detach it.
            appBarLayout.addOnOffsetChangedListener(offsetListener);
        }

        public void removeOffsetListener() {
            // Removes the same instance that addOffsetListener added.
            appBarLayout.removeOnOffsetChangedListener(offsetListener);
        }
    }
}
