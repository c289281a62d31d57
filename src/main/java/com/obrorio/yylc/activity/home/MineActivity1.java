/*
 * Shows the signed-in user's account summary: three amount figures, two earnings cards in a pager,
 * red-packet and point counts, and the header avatar. onCreate closes the activity when no user is
 * logged in. Otherwise it inflates the layout, hands the header a refresh listener and paints
 * values cached in shared preferences, using empty objects when nothing is cached. A refresh
 * starts three independent loader requests (account, treasure and fund info), each with a callback
 * object that receives this activity, and onDestroy cancels all three. EventBus events either flag
 * a refresh for the next resume or reset the page after logout.
 */
package com.obrorio.yylc.activity.home;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.obrorio.yylc.R;
import com.obrorio.yylc.base.BaseActivity;
import com.obrorio.yylc.busi.account.AccountLoader;
import com.obrorio.yylc.busi.account.HeaderHolder;
import com.obrorio.yylc.busi.account.RefreshListener;
import com.obrorio.yylc.busi.security.AccountSecurity;
import com.obrorio.yylc.busi.helper.SharedPrefsHelper;
import com.obrorio.yylc.busi.jsondata.account.AccountCountInfo;
import com.obrorio.yylc.busi.jsondata.account.MineInfo;
import com.obrorio.yylc.busi.jsondata.account.user.BasicUserInfo;
import com.obrorio.yylc.common.MoreCommonView;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.ClickListener;
import com.obrorio.yylc.utility.ResourceHelper;
import com.obrorio.yylc.view.AccountAmountView;
import com.obrorio.yylc.view.SizeAdjustingTextView;
import com.zennevo.appkit.format.MoneyFormat;
import com.zennevo.appkit.jsondata.CommonEventInfo;
import com.zennevo.appkit.views.guide.TourGuide;
import com.zennevo.appkit.views.viewpager.AutoPageIndicatorView;
import de.greenrobot.event.EventBus;
import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;

public class MineActivity1 extends BaseActivity implements RefreshListener {
	/**
	 * Set by the refresh event and cleared in onResume, so the reload runs when the page is next
	 * shown rather than while it is in the background.
	 */
	private boolean needRefresh = false;
	
	/**
	 * Shared by the three load methods and cancelled in onDestroy; loadTreasure and loadFundInfo
	 * recreate it if it is null.
	 */
	private AccountLoader accountLoader = new AccountLoader();
	/**
	 * After initViews it holds exactly two cards: index 0 for the dated earnings and index 1 for
	 * the cumulative earnings. showMineInfo writes to these positions by index.
	 */
	private ArrayList<ProfitCard> profitCards;
	private ProfitPagerAdapter pageAdapter = null;
	
	MineInfo mineInfo;
	BasicUserInfo userInfo;
	private ClickListener clickListener = new MineClickListener(this);
	
	TourGuide tourGuide = null;
	/**
	 * The remote avatar is shown only when the user has set an image and the URL is not blank;
	 * otherwise the header keeps what it already displays.
	 */
	void loadUserInfo(BasicUserInfo info) {
        if (info.setImg && !StringUtils.isBlank(info.imgUrl)) {
            header.showAvatar(info.imgUrl);
        }
    }
	private AccountAmountView totalAmountView;
	private AccountAmountView accAmountView;
	private AccountAmountView treasureView;

	/**
	 * Needs initViews to have run, because it writes straight into the view fields; a null info
	 * returns before anything changes. The animate flag is passed through to the cards and the
	 * three amount views, so cached data can be painted without animation.
	 */
	void showMineInfo(boolean animate, MineInfo info) {
		//设置收益信息
		if(info == null) return;
		if(profitCards != null) {
			// Replaces the placeholder "x月x日" title from initViews with the formatted profit date
			// followed by the same suffix.
			profitCards.get(0).title = MoneyFormat.format(info.profitShowDate) + "收益（元）";
			profitCards.get(0).amount = MoneyFormat.format(info.datePofit);
			profitCards.get(0).animate = animate;
			profitCards.get(1).amount = MoneyFormat.format(info.totalProfit);
			profitCards.get(1).animate = animate;
			// A fresh adapter is set, rather than reusing pageAdapter, so the pager binds the
			// edited card objects again.
			cardPager.setAdapter(new ProfitPagerAdapter(this, profitCards));
		}
		
		totalAmountView.setAmount(animate, MoneyFormat.format(info.totalAmount));
		accAmountView.setAmount(animate, MoneyFormat.format(info.accAmount));
		treasureView.setAmount(animate, MoneyFormat.format(info.treasureAmount));
		holdAmountItem.setRightInfoText(MoneyFormat.format(info.holdAmount) + "元");
		
		alignCards();
	}
	
	private SizeAdjustingTextView totalProfitView;
	private SizeAdjustingTextView accountView;
	private SizeAdjustingTextView couponView;
	
	View profitView;
	View cardContainer;
	View holdView;
	MoreCommonView holdAmountItem;
	MoreCommonView giftItem;
	MoreCommonView redPacketItem;
	MoreCommonView pointItem;
	
	HeaderHolder header;
	
	AutoPageIndicatorView cardPager;
	
	/**
	 * The pull-to-refresh frame goes to AccountCallback together with this activity; the treasure
	 * and fund requests get no frame.
	 */
	private void loadAccount(in.srain.cube.views.ptr.PtrFrameLayout frame) {
		accountLoader.loadAccount(this, new AccountCallback(this, frame));
	}
	
	/**
	 * showCountInfo dereferences this field, so it must be assigned before that method is called.
	 */
	AccountCountInfo accountCountInfo;
	 
	/**
	 * Order matters here: profitCards must exist before initViews adds the two placeholder cards,
	 * and the views must exist before showMineInfo writes to them. Cached objects are stored under
	 * the class simple name, plus "_user" for the user info, and a missing entry is replaced by an
	 * empty instance.
	 */
	private void loadCachedData() {
		profitCards = new ArrayList<>();
		
		initViews();
		mineInfo =
                SharedPrefsHelper.getInstance(
                                getApplicationContext())
                        .get(
                                MineActivity1.class.getSimpleName(),
                                MineInfo.class);
		userInfo =
                SharedPrefsHelper.getInstance(
                                getApplicationContext())
                        .get(
                                MineActivity1.class.getSimpleName()
                                        + "_user",
                                BasicUserInfo.class);
		if(mineInfo == null) {
			mineInfo = new MineInfo();
		}
		if(userInfo == null) {
			userInfo = new BasicUserInfo();
		}
		showMineInfo(false, mineInfo);
		loadUserInfo(userInfo);
		// Registration happens only on the logged-in path of onCreate; onEventMainThread receives
		// events only after this call.
		EventBus.getDefault().register(this);
	}

	private void initViews() {
		profitView = findViewById(R.id.profit_view);
		profitView.setOnClickListener(clickListener);
		totalProfitView = (SizeAdjustingTextView) findViewById(R.id.text_profit_total);
		holdView = findViewById(R.id.hold_view);
		holdView.setOnClickListener(clickListener);
		accountView = (SizeAdjustingTextView) findViewById(R.id.text_account);
		cardContainer = findViewById(R.id.container_cards);
		cardContainer.setOnClickListener(clickListener);
		couponView = (SizeAdjustingTextView) findViewById(R.id.text_mine_coupon);
		holdAmountItem = (MoreCommonView) findViewById(R.id.item_hold_amount);
		holdAmountItem.setOnClickListener(clickListener);
		giftItem = (MoreCommonView) findViewById(R.id.item_gift);
		giftItem.setOnClickListener(clickListener);
		redPacketItem = (MoreCommonView) findViewById(R.id.item_red_packet);
		redPacketItem.setRightInfoText("有0个红包");
		redPacketItem.setOnClickListener(clickListener);
		pointItem = (MoreCommonView) findViewById(R.id.item_point);
		pointItem.setRightInfoText("0" + "分");
		pointItem.setOnClickListener(clickListener);
		cardPager = (AutoPageIndicatorView) findViewById(R.id.pager_mine_card);
		cardPager.setIndicatorMarginBottom(ResourceHelper.getDimension(getApplicationContext(), R.dimen.product_dot_padding));
		// The order of these two adds fixes the indexes 0 and 1 that showMineInfo relies on.
		profitCards.add(new ProfitCard(this, "x月x日收益（元）", "0.00"));
		profitCards.add(new ProfitCard(this, "累计收益（元）", "0.00"));
		pageAdapter = new ProfitPagerAdapter(this, profitCards);
		cardPager.setAdapter(pageAdapter);
		// Each AccountAmountView wraps one of the text views found above, so those lookups must
		// come first.
		totalAmountView = new AccountAmountView(totalProfitView);
		accAmountView = new AccountAmountView(accountView);
		treasureView = new AccountAmountView(couponView);
	}

	/**
	 * Both counts go through MoneyFormat; red packets get the "个" suffix and points the "分"
	 * suffix.
	 */
	final void showCountInfo() {
		redPacketItem.setRightInfoText(MoneyFormat.format(accountCountInfo.giftNum) + "个");
		pointItem.setRightInfoText(MoneyFormat.format(accountCountInfo.point) + "分");
	}

	private void loadTreasure() {
		if(accountLoader == null) {
			accountLoader = new AccountLoader();
		}
		accountLoader.loadTreasure(this, new TreasureCallback(this));
	}
	
	private void loadFundInfo() {
		if(accountLoader == null) {
			accountLoader = new AccountLoader();
		}
		accountLoader.loadFundInfo(this, new FundCallback(this));		
	}
	
	/**
	 * The AlignCardsListener is registered on the card container's view tree, so it runs on a
	 * later layout pass, after the container has been measured.
	 */
	private void alignCards() {
		cardContainer.getViewTreeObserver().addOnGlobalLayoutListener(new AlignCardsListener(this));
	}

	/**
	 * Runs when the header refreshes, including header.autoRefresh from onResume. The three
	 * requests are independent, so their callbacks may arrive in any order.
	 */
	@Override
	public void onRefresh(in.srain.cube.views.ptr.PtrFrameLayout frame) {
		loadAccount(frame);
		loadTreasure();
		loadFundInfo();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// When no user is logged in, this returns before setContentView, so no view is set up and
		// nothing is loaded or registered.
		if(!AppUtils.isLoggedIn(getApplicationContext())) {
			AccountSecurity.closeActivity(this);
			return;
		}
		// The layout is inflated by hand so that the same root view can be passed to HeaderHolder.
		View view = getLayoutInflater().inflate(R.layout.activity_mine, null);
		setContentView(view);
		
		header = new HeaderHolder(view);
		header.setRefreshListener(this);
		loadCachedData();
	}

	@Override
	protected void onDestroy() {
		// Cancels the account, fund and treasure requests that onRefresh may have started before
		// the activity goes away.
		if(accountLoader != null) {
			accountLoader.cancelFundInfo();
			accountLoader.cancelTreasure();
			accountLoader.cancelAccount();
		}
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * The logout branch repaints the page with an empty MineInfo without animation, resets the
	 * user info, shows the default avatar and returns the pager to the first card. Actions other
	 * than these two are ignored.
	 */
	public void onEventMainThread(CommonEventInfo info) {
		if(info == null) return;
		if(StringUtils.equals(info.action, "event_need_mine_refresh")) {
			this.needRefresh = true;
		} else if(StringUtils.equals(info.action, "event_logout")) {
			showMineInfo(false, new MineInfo());
			userInfo = new BasicUserInfo();
			header.showDefaultAvatar(R.drawable.ic_user_photo);
			cardPager.viewPager.setCurrentItem(0);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back first closes a showing tour guide. Otherwise the cast requires this activity to
			// be hosted in a HomeTabActivity, which is asked to switch to the home tab. The event
			// is consumed either way, so Back never finishes this activity.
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
		// needRefresh is cleared only when a refresh actually starts, so a refresh requested while
		// logged out stays pending until a later resume with a logged-in user.
		if(needRefresh && AppUtils.isLoggedIn(getApplicationContext())) {
			header.autoRefresh();
			needRefresh = false;
		}
	}
}
