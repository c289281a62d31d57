/*
 * Shows the signed-in user's asset summary and a pull-to-refresh list of held funds, drawn from
 * values cached in the "user_account_info" preferences and refreshed by background network
 * requests. On each resume, the cached account date is compared with yesterday's yyyyMMdd date to
 * decide whether to redraw from cache and schedule delayed reload tasks, and profit and balance
 * requests start whenever a user id is stored. loadAccountSummary reads totals and the fund count,
 * showUserInfo fills the header, and refreshFundList copies per-fund keys numbered from 1 into
 * parallel lists that buildListItems turns into adapter rows. handleClick maps a clicked per-fund
 * view back to its 1-based fund number by its index in arrays sized to the fund count. Requests
 * run on new threads through NetworkTask with parallel key and value lists, and static flags on
 * HomeActivity keep account requests from overlapping.
 */
package com.obrorio.yylc.activity.home;

import com.obrorio.yylc.activity.others.AccCenterActivity;
import com.obrorio.yylc.activity.trade.TradeDepositActivity;
import com.obrorio.yylc.activity.others.AccDetailActivity;
import com.obrorio.yylc.activity.others.MsgCenterTabActivity;
import com.obrorio.yylc.activity.others.ServiceHotlineActivity;
import com.obrorio.yylc.activity.trade.FundDetailActivity;
import com.obrorio.yylc.activity.trade.FundWithdrawalActivity;
import com.obrorio.yylc.activity.trade.TradeDetailActivity;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.base.BaseActivity;
import com.obrorio.yylc.busi.callback.DataCallback;
import com.obrorio.yylc.utility.ActionListener;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.CryptoUtils;
import com.obrorio.yylc.utility.RefreshHeaderLayout;
import com.obrorio.yylc.utility.NetworkTask;
import com.obrorio.yylc.view.PullListView;
import com.obrorio.yylc.view.OnRefreshListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 资产首页
 */
@SuppressLint("HandlerLeak")
public class MineActivity extends BaseActivity implements OnRefreshListener {
    DataCallback dataListener = null;
    /**
     * Cached account date read in onResume; -1 when none is stored, which sends onResume down the
     * full reload path and makes the asset header show a loading message instead of opening the
     * detail screen.
     */
    private int localAccountDate;
    /**
     * Yesterday as a plain yyyyMMdd integer, so an ordinary integer comparison with
     * localAccountDate orders the two days correctly.
     */
    private int yesterdayDate;
    /**
     * 1-based number of the fund last acted on, matching the numeric suffix of the per-fund
     * preference keys; set to -1 by a pull refresh.
     */
    private int selectedFund;
    /**
     * Static so other screens can request a list rebuild; set true in onCreate, passed once to
     * loadAccountSummary as the rebuild flag in onResume, then cleared.
     */
    public static boolean needsRefresh; // 是否需要组件刷新自动加载
    private String userId, userPhone;
    private String totalAsset, totalProfit;
    String updateTime, profitDate;
    /**
     * Parallel lists where index i holds the cached string stored under key suffix i+1; all are
     * cleared and refilled together in refreshFundList, so they share one length.
     */
    private ArrayList fundTypes = new ArrayList(), fundNames = new ArrayList(), fundIcons = new ArrayList();
    private ArrayList oneWeekProfits = new ArrayList(), dateTimes = new ArrayList(), millionIncomes = new ArrayList();
    private ArrayList corpuses = new ArrayList(), incomes = new ArrayList(), dateProfits = new ArrayList();
    private ArrayList deposits = new ArrayList(), withdrawals = new ArrayList();
    ArrayList depositMarks = new ArrayList(), withdrawalMarks = new ArrayList();
    /**
     * Per-fund status codes read only for FINANCIAL funds in handleClick; reallocated with zeros,
     * length fundCount, each time the list is rebuilt.
     */
    int[] withdrawalStatuses;
    /**
     * Holds the Java default 0 until loadAccountSummary reads "user_fund_num", which yields -1
     * when no count is stored; the fundCount < 0 test in onResume only fires after such a read.
     */
    int fundCount;
    /**
     * One listener shared by every toolbar, header and footer view registered in initViews.
     */
    ActionListener clickHandler = new MineClickListener(this);
    private ImageView leftButton, rightButton;
    private Button emptyButton;
    private View headerView, footerView, accountView, assetView, headerLayout;
    View msgView;
    private TextView phoneText, assetLabel, profitDateText, assetValueText, profitValueText;
    private List items;
    private MineFundAdapter adapter;
    PullListView fundList;
    TextView msgContent;
    /**
     * Per-fund views sized to fundCount in refreshFundList; handleClick finds which fund was
     * tapped by comparing the clicked view with each entry by identity.
     */
    View[] fundViews, profitViews;
    Button[] depositButtons, withdrawalButtons;
    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy, so it is
     * non-null only while this screen exists.
     */
    public static MineActivity current;
    /** 账户信息 */
    SharedPreferences userInfoPrefs, accountPrefs;
    private SharedPreferences fundInfoPrefs;
    SharedPreferences.Editor userInfoEditor, accountEditor, fundInfoEditor;
    /**
     * refreshPending is cleared on resume, on a failed account request and before a fund detail
     * request; accountLoading marks that account data is being fetched.
     */
    boolean refreshPending, accountLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.log("d", "MineActivity->onCreate");
        // Content view and toolbar must be in place before initViews looks views up by id.
        AppUtils.initContentView(this, R.layout.mine, R.drawable.gray_bg);
        AppUtils.initToolbar(this, R.drawable.toolbar_help_bt_selector, R.string.title_mine,
                R.drawable.toolbar_refresh_bt_selector);
        // 首选项
        userInfoPrefs = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // Cached account totals and per-fund values live here, keyed by names with a 1-based fund
        // suffix.
        accountPrefs = getSharedPreferences("user_account_info", Context.MODE_PRIVATE);
        userInfoEditor = userInfoPrefs.edit();
        fundInfoPrefs = getSharedPreferences("fund_info", Context.MODE_PRIVATE);
        fundInfoEditor = fundInfoPrefs.edit();
        userPhone = ""; // default value
        // 初始化状态
        current = this;
        accountLoading = false;
        // Starts true so the first resume that takes the cached-data path rebuilds the fund list.
        needsRefresh = true;
        accountEditor = accountPrefs.edit();
        // 初始化列表
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputed on every resume so the staleness test below compares against the current day.
        computeYesterdayDate();
        // Null when no user is signed in; the whole block is then skipped and the screen keeps its
        // current content.
        userId = userInfoPrefs.getString("userId", null);
        refreshPending = false;
        localAccountDate = accountPrefs.getInt("local_user_account_date", -1);
        AppUtils.log("d", "MineActivity->onResume,current_date=" + yesterdayDate + ",local_date=" + localAccountDate
                + "fund_num=" + fundCount);
        if (!TextUtils.isEmpty(userId)) {
            // 试图更新基金列表
            if (fundCount < 0 || localAccountDate < 0) {
                // No stored fund count or account date yet: draw whatever the cache holds, rebuild
                // the list, then post AccountReloadTask on the main thread after 100 ms.
                loadAccountSummary(true, true);
                accountLoading = true;
                new Handler().postDelayed(new AccountReloadTask(this), 100);
            } else {
                accountLoading = false;
                // needsRefresh decides whether the list is rebuilt; clearing it after use means
                // later resumes only redraw the header unless another screen sets it again.
                if (needsRefresh) {
                    loadAccountSummary(true, needsRefresh);
                    needsRefresh = false;
                } else {
                    loadAccountSummary(true, needsRefresh);
                }
            }
            // Checked independently of the branch above: a cached date earlier than yesterday, or
            // a refresh flagged by HomeActivity, redraws the header without rebuilding the list
            // and posts ForceRefreshTask after 100 ms.
            if (localAccountDate < yesterdayDate || HomeActivity.needsAccountRefresh) {
                loadAccountSummary(true, false);
                accountLoading = true;
                new Handler().postDelayed(new ForceRefreshTask(this), 100);
            }
            // 请求收益数据
            requestProfitSummary();
            // 请求基金信息
            requestFundBalances();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AppUtils.log("d", "MineActivity->onKeyDown");
        // Back switches to home tab 0 instead of finishing this screen; returning true consumes
        // the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            HomeTabActivity.startTab(this, 0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.log("d", "MineActivity->onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppUtils.log("d", "MineActivity->onDestroy");
        // Drop the static handle so no one reaches a destroyed activity through it.
        current = null;
    }

    /**
     * Pull-to-refresh entry point: starts the account, user-fund, profit and balance requests,
     * plus the fund list request only when HomeActivity has not loaded it yet.
     */
    @Override
    public void onRefresh() {
        needsRefresh = false;
        accountLoading = true;
        if (!refreshPending) {
            refreshPending = true;
        }
        // Clears any fund selection while fresh data is loading.
        selectedFund = -1;
        requestAccountInfo();
        if (!HomeActivity.fundListLoaded) {
            requestFundList();
        }
        // 加载用户信息
        requestUserFunds();
        // 加载收益信息
        requestProfitSummary();
        requestFundBalances();
    }

    private void initViews() {
        // 标题栏
        leftButton = ((ImageView) findViewById(R.id.toolbar_left_bt));
        rightButton = ((ImageView) findViewById(R.id.toolbar_right_bt));
        // Header and footer are inflated without a parent; the header is attached to the list
        // below, and the footer only when the list is empty.
        headerView = getLayoutInflater().inflate(R.layout.mine_list_header, null);
        footerView = getLayoutInflater().inflate(R.layout.mine_list_footer, null);
        emptyButton = ((Button) footerView.findViewById(R.id.mine_empty_bt));
        msgView = headerView.findViewById(R.id.mine_msg);
        accountView = headerView.findViewById(R.id.mine_account);
        assetView = headerView.findViewById(R.id.mine_asset);
        headerLayout = headerView.findViewById(R.id.mine_header);
        // 账户信息
        msgContent = ((TextView) headerView.findViewById(R.id.mine_msg_content));
        phoneText = ((TextView) headerView.findViewById(R.id.account_phone_tv));
        assetLabel = ((TextView) headerView.findViewById(R.id.mine_asset_tv));
        profitDateText = ((TextView) headerView.findViewById(R.id.mine_date_profit_all_tv));
        assetValueText = ((TextView) headerView.findViewById(R.id.mine_asset_vaule_tv));
        profitValueText = ((TextView) headerView.findViewById(R.id.mine_date_profit_all_value_tv));
        // 账户列表
        fundList = ((PullListView) findViewById(R.id.mine_fund_list));
        // Custom loading header tagged "mine" and a light-gray background for the pull area; this
        // activity receives the refresh callback.
        fundList.setTopLoadingLayout(new RefreshHeaderLayout(this, "mine"));
        fundList.setOnRefreshListener(this);
        fundList.setTopLoadingBackColor(0xffdbdbdb);
        fundList.addHeaderView(headerView);
        // fundCount is still 0 here, so the first adapter starts with no rows until
        // loadAccountSummary rebuilds the list.
        items = buildListItems();
        adapter = new MineFundAdapter(this, this, items);
        fundList.setAdapter(adapter);
        // 注册事件监听
        leftButton.setOnClickListener(clickHandler);
        rightButton.setOnClickListener(clickHandler);
        msgView.setOnClickListener(clickHandler);
        accountView.setOnClickListener(clickHandler);
        assetView.setOnClickListener(clickHandler);
        // footer
        emptyButton.setOnClickListener(clickHandler);
        headerLayout.setOnClickListener(clickHandler);
    }

    /**
     * Reads cached totals and the fund count, computes the total asset, then updates the header
     * (showInfo) and optionally rebuilds the list (refreshList).
     */
    void loadAccountSummary(boolean showInfo, boolean refreshList) {
        // -1 when no count has been cached, which refreshFundList treats like zero funds.
        fundCount = accountPrefs.getInt("user_fund_num", -1); // 账户基金数目
        DecimalFormat df = new DecimalFormat("#0.00");
        String corpus = accountPrefs.getString("corpus_all", "0.00"), deposit = accountPrefs
                .getString("deposit_all", "0"), income = accountPrefs.getString("income_all", "0.00"), profit = accountPrefs
                .getString("date_profit_all", "0.00");
        profitDate = accountPrefs.getString("profit_date", "--月--日");
        totalProfit = profit;
        // Defaults are numeric, so missing keys parse; total asset is corpus + deposit + income
        // with two decimals, e.g. 100 + 0 + 5 gives "105.00".
        double dcorpus = Double.valueOf(corpus), ddeposit = Double.valueOf(deposit), dincome = Double.valueOf(income);
        totalAsset = df.format(dcorpus + ddeposit + dincome);
        showUserInfo(showInfo);
        refreshFundList(refreshList);
    }

    /**
     * Fills the phone and asset header; showInfo true shows the values, false shows a loading
     * label and hides the value views.
     */
    private void showUserInfo(boolean showInfo) {
        userPhone = userInfoPrefs.getString("user_phone_num", "");
        // 解密
        if (!TextUtils.isEmpty(userPhone)) {
            try {
                // The stored phone number is decrypted with "user_key"; if decryption throws,
                // userPhone keeps the stored string and that is what is displayed.
                userPhone = CryptoUtils.decrypt(userInfoPrefs.getString("user_key", ""), userPhone);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        phoneText.setText(userPhone);
        if (showInfo) {
            assetLabel.setText(R.string.msg_mine_all_asset);
            assetValueText.setText(totalAsset + " 元");
            // A stored but empty profit date falls back to the same placeholder used when the key
            // is missing.
            if (TextUtils.isEmpty(profitDate)) {
                profitDate = "--月--日";
            }
            profitDateText.setText(profitDate + "总收益:");
            profitValueText.setText(totalProfit + " 元");
            // visible
            profitDateText.setVisibility(View.VISIBLE);
            assetValueText.setVisibility(View.VISIBLE);
            profitValueText.setVisibility(View.VISIBLE);
        } else {
            assetLabel.setText("账号信息获取中...");
            // invisible
            assetValueText.setVisibility(View.GONE);
            profitValueText.setVisibility(View.GONE);
            profitDateText.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the list from cache only when reload is true; otherwise nothing changes.
     */
    private void refreshFundList(boolean reload) {
        if (reload) {
            // A count of -1 or 0 gives zero-length arrays, so the lookup loops in handleClick
            // simply find no match.
            if (fundCount > 0) {
                fundViews = new View[fundCount];
                profitViews = new View[fundCount];
                depositButtons = new Button[fundCount];
                withdrawalButtons = new Button[fundCount];
                withdrawalStatuses = new int[fundCount];
            } else {
                fundViews = new View[0];
                profitViews = new View[0];
                depositButtons = new Button[0];
                withdrawalButtons = new Button[0];
                withdrawalStatuses = new int[0];
            }
            // Lists are cleared first so add(i, ...) in the loop appends in order and index i
            // lines up with key suffix i+1.
            fundTypes.clear();
            fundNames.clear();
            fundIcons.clear();
            corpuses.clear();
            incomes.clear();
            deposits.clear();
            withdrawals.clear();
            oneWeekProfits.clear();
            dateProfits.clear();
            dateTimes.clear();
            millionIncomes.clear();
            depositMarks.clear();
            withdrawalMarks.clear();
            for (int i = 0; i < fundCount; i++) {
                fundTypes.add(i, accountPrefs.getString("fundType" + (i + 1), ""));
                fundNames.add(i, accountPrefs.getString("fund_name" + (i + 1), ""));
                fundIcons.add(i, accountPrefs.getString("fund_icon" + (i + 1), ""));
                corpuses.add(i, accountPrefs.getString("corpus" + (i + 1), ""));
                incomes.add(i, accountPrefs.getString("income" + (i + 1), ""));
                deposits.add(i, accountPrefs.getString("deposit" + (i + 1), ""));
                withdrawals.add(i, accountPrefs.getString("withdrawal" + (i + 1), ""));
                oneWeekProfits.add(i, accountPrefs.getString("one_week_profit" + (i + 1), ""));
                dateProfits.add(i, accountPrefs.getString("date_profit" + (i + 1), ""));
                depositMarks.add(i, accountPrefs.getString("sgbz" + (i + 1), ""));
                // Dates stored as Y年M月D日 are turned into Y-M-D before being shown.
                dateTimes.add(i,
                        accountPrefs.getString("date_time" + (i + 1), "").replace("年", "-").replace("月", "-")
                                .replace("日", ""));
                millionIncomes.add(i, accountPrefs.getString("million_profit" + (i + 1), ""));
                withdrawalMarks.add(i, accountPrefs.getString("shbz" + (i + 1), ""));
            }
            // A new adapter is built for every rebuild rather than updating the old one.
            items = buildListItems();
            adapter = new MineFundAdapter(this, this, items);
            // The empty-state footer with the mine_empty_bt button appears only when there are no
            // funds; removing it first keeps it from being added twice, and false makes it
            // unselectable.
            if (fundCount <= 0) {
                fundList.removeFooterView(footerView);
                fundList.addFooterView(footerView, null, false);
            } else {
                fundList.removeFooterView(footerView);
            }
            fundList.setAdapter(adapter);
        }
    }

    /**
     * One map per fund with the keys the adapter reads; assumes every parallel list has at least
     * fundCount entries, which holds after refreshFundList.
     */
    private List buildListItems() {
        List listItems = new ArrayList();
        AppUtils.log("i", "MineActivity->getListItems,fundNames=" + fundNames.toString());
        for (int i = 0; i < fundCount; i++) {
            Map item = new HashMap();
            item.put("type", fundTypes.get(i));
            item.put("name", fundNames.get(i));
            item.put("icon", fundIcons.get(i));
            item.put("corpus", corpuses.get(i));
            item.put("profit", incomes.get(i));
            item.put("deposit", deposits.get(i));
            item.put("withdrawal", withdrawals.get(i));
            item.put("one_week_profit", oneWeekProfits.get(i));
            item.put("date_profit", dateProfits.get(i));
            item.put("depositMark", depositMarks.get(i));
            item.put("date_time", dateTimes.get(i));
            item.put("million_income", millionIncomes.get(i));
            listItems.add(item);
        }
        return listItems;
    }

    private void computeYesterdayDate() {
        // Subtracting one day through Calendar handles month and year rollover; month and day are
        // zero-padded so the result always has eight digits, e.g. month 3 and day 5 become "03"
        // and "05".
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
        int cyear = cal.get(Calendar.YEAR);
        int cmonth = cal.get(Calendar.MONTH) + 1;
        int cday = cal.get(Calendar.DATE);
        String smonth = cmonth < 10 ? "0" + cmonth : String.valueOf(cmonth);
        String sday = cday < 10 ? "0" + cday : String.valueOf(cday);
        String cdate = cyear + smonth + sday;
        yesterdayDate = Integer.valueOf(cdate);
    }

    /**
     * Routes clicks by view id; per-fund views share one id, so the fund is identified by the
     * clicked view's index, and selectedFund = index + 1 matches the preference key suffix.
     */
    void handleClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
        case R.id.toolbar_left_bt:
            intent.setClass(this, ServiceHotlineActivity.class);
            startActivity(intent);
            break;
        case R.id.toolbar_right_bt:
            // Puts the list into its refreshing state rather than calling the requests directly.
            fundList.setRefreshing(true);
            break;
        case R.id.fund_detail:
            if (fundViews != null) {
                for (int i = 0; i < fundViews.length; i++) {
                    if (view == fundViews[i]) {
                        selectedFund = (i + 1);
                        intent.setClass(this, FundDetailActivity.class);
                        intent.putExtra("fund_code", accountPrefs.getString("fund_code" + selectedFund, null));
                        startActivity(intent);
                    }
                }
            }
            break;
        case R.id.fund_profit:
            if (profitViews != null) {
                for (int i = 0; i < profitViews.length; i++) {
                    if (view == profitViews[i]) {
                        selectedFund = (i + 1);
                        intent.setClass(this, TradeDetailActivity.class);
                        intent.putExtra("selected", selectedFund);
                        startActivity(intent);
                    }
                }
            }
            break;
        case R.id.deposit_bt:
            if (depositButtons != null) {
                for (int i = 0; i < depositButtons.length; i++) {
                    if (view == depositButtons[i]) {
                        selectedFund = (i + 1);
                        // The "sgbz" mark controls deposits: empty shows a system error, "0" shows
                        // the deposit-not-allowed message, and any other value opens the deposit
                        // screen.
                        String enable = accountPrefs.getString("sgbz" + selectedFund, "");
                        if (TextUtils.isEmpty(enable)) {
                            AppUtils.showMessage(this, 3, getString(R.string.msg_system_error));
                        } else if (enable.equals("0")) {
                            AppUtils.showMessage(this, 1, getString(R.string.msg_deposit_invalid));
                        } else {
                            intent.setClass(this, TradeDepositActivity.class);
                            intent.putExtra("fund_code", accountPrefs.getString("fund_code" + selectedFund, null));
                            startActivity(intent);
                        }
                    }
                }
            }
            break;
        case R.id.withdrawal_bt:
            if (withdrawalButtons != null) {
                for (int i = 0; i < withdrawalButtons.length; i++) {
                    if (view == withdrawalButtons[i]) {
                        selectedFund = i + 1;
                        // The cached fund type picks the rule; types other than CURRENCY and
                        // FINANCIAL do nothing.
                        final String type = accountPrefs.getString("fundType" + selectedFund, "");
                        String avail = accountPrefs.getString("avaiable" + selectedFund, "");
                        String status = accountPrefs.getString("shbz" + selectedFund, "");
                        if ("CURRENCY".equals(type)) { // 货币基金
                            // For CURRENCY funds the "shbz" status must be present and not "0";
                            // then a non-empty available balance is parsed, and an empty one does
                            // nothing.
                            if (TextUtils.isEmpty(status)) {
                                AppUtils.showMessage(this, 3, getString(R.string.msg_system_error));
                            } else if ("0".equals(status)) {
                                AppUtils.showMessage(this, 1, getString(R.string.msg_withdrawal_invalid));
                            } else if (!TextUtils.isEmpty(avail)) {
                                double davail = Double.valueOf(avail);
                                if (davail != 0) {
                                    intent.setClass(this, FundWithdrawalActivity.class);
                                    intent.putExtra("select_fund", selectedFund);
                                    startActivity(intent);
                                } else {
                                    showToast("您的可取余额为0");
                                    // This break leaves only the for loop; control then reaches
                                    // the switch's own break.
                                    break;
                                }
                            }
                        } else if ("FINANCIAL".equals(type)) { // 理财型基金
                            // 按该基金的可取状态处理
                            if (withdrawalStatuses[i] == 257) {
                                requestFundInfo(selectedFund);
                            } else if (withdrawalStatuses[i] == 258) {
                                showToast("您的可取余额为0");
                                break;
                            } else if (withdrawalStatuses[i] == 260) {
                                AppUtils.showMessage(this, 1, getString(R.string.msg_withdrawal_invalid));
                                break;
                            }
                        }
                    }
                }
            }
            break;
        case R.id.mine_empty_bt:
            // The empty-state button switches to home tab 1.
            HomeTabActivity.startTab(this, 1);
            break;
        case R.id.mine_msg:
            intent.setClass(this, MsgCenterTabActivity.class);
            startActivity(intent);
            break;
        case R.id.mine_account:
            intent.setClass(this, AccCenterActivity.class);
            startActivity(intent);
            break;
        case R.id.mine_asset:
            // Asset detail opens only once a cached account date exists; otherwise the user is
            // told data is loading and an account request starts.
            if (localAccountDate > 0) {
                intent.setClass(this, AccDetailActivity.class);
                startActivity(intent);
            } else {
                AppUtils.showMessage(this, 1, "账户信息获取中...");
                accountLoading = true;
                requestAccountInfo();
            }
            break;
        default:
            break;
        }
    }

    /** 请求数据 */
    private void requestAccountInfo() {
        // Offline: show a message, clear the request flags and stop the pull animation so the list
        // does not stay in its refreshing state.
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showMessage(this, 3, "当前网络不可用，请检查您的网络设置");
            refreshPending = false;
            HomeActivity.accountRequesting = false;
            fundList.stopRefresh();
        } else if (!HomeActivity.accountRequesting) {
            HomeActivity.accountRequesting = true;
            AccountInfoCallback dataCallback = new AccountInfoCallback(this);
            // keys and values are parallel lists; position i of each forms one request parameter.
            ArrayList keys = new ArrayList();
            ArrayList values = new ArrayList();
            keys.add("token");
            values.add(AppUtils.getToken(this));
            keys.add("userId");
            values.add(userId);
            // Each request gets its own thread; the result is handled by the callback given to
            // NetworkTask.
            Thread worker = new Thread(new NetworkTask(this, dataCallback, keys, values, NetworkTask.ACCOUNT_INFO));
            worker.start();
        }
    }

    /**
     * Sends only the token; started from onRefresh when HomeActivity reports the fund list as not
     * loaded.
     */
    private void requestFundList() {
        FundListCallback dataCallback = new FundListCallback(this);
        ArrayList keys = new ArrayList();
        ArrayList values = new ArrayList();
        keys.add("token");
        values.add(AppUtils.getToken(this));
        Thread worker = new Thread(new NetworkTask(this, dataCallback, keys, values, NetworkTask.FUND_LIST));
        worker.start();
    }

    /**
     * Token-only request whose result goes to ProfitSummaryCallback.
     */
    private void requestProfitSummary() {
        ProfitSummaryCallback dataCallback = new ProfitSummaryCallback(this);
        ArrayList keys = new ArrayList();
        ArrayList values = new ArrayList();
        keys.add("token");
        values.add(AppUtils.getToken(this));
        Thread worker = new Thread(new NetworkTask(this, dataCallback, keys, values, NetworkTask.PROFIT_SUMMARY));
        worker.start();
    }

    /**
     * Sends token, userId and a bizType of "1"; started on every resume that has a user and on
     * every pull refresh.
     */
    private void requestFundBalances() {
        FundBalanceCallback dataCallback = new FundBalanceCallback(this);
        ArrayList keys = new ArrayList();
        ArrayList values = new ArrayList();
        keys.add("token");
        values.add(AppUtils.getToken(this));
        keys.add("userId");
        values.add(userId);
        keys.add("bizType");
        values.add("1");
        Thread worker = new Thread(new NetworkTask(this, dataCallback, keys, values, NetworkTask.FUND_BALANCES));
        worker.start();
    }

    /**
     * fundNo is the 1-based fund number, used to read that fund's code from the account cache;
     * tUserId comes from the user preferences and defaults to an empty string.
     */
    private void requestFundInfo(int fundNo) {
        refreshPending = false;
        FundDetailCallback dataCallback = new FundDetailCallback(this, fundNo);
        ArrayList keys = new ArrayList();
        ArrayList values = new ArrayList();
        keys.add("token");
        values.add(AppUtils.getToken(this));
        keys.add("tUserId");
        values.add(userInfoPrefs.getString("tUserId", ""));
        keys.add("fundCode");
        values.add(accountPrefs.getString("fund_code" + fundNo, ""));
        keys.add("userId");
        values.add(userId);
        Thread worker = new Thread(new NetworkTask(this, dataCallback, keys, values, NetworkTask.FUND_DETAIL));
        worker.start();
    }

    /**
     * Token and userId request started only from onRefresh.
     */
    private void requestUserFunds() {
        UserFundsCallback dataCallback = new UserFundsCallback(this);
        ArrayList keys = new ArrayList();
        ArrayList values = new ArrayList();
        keys.add("token");
        values.add(AppUtils.getToken(this));
        keys.add("userId");
        values.add(userId);
        Thread worker = new Thread(new NetworkTask(this, dataCallback, keys, values, NetworkTask.USER_FUNDS));
        worker.start();
    }

    /**
     * Writes four statistics under every index 1..fund_number whose "jjdm" key equals fundCode,
     * using the same numeric suffix; a missing or zero fund_number writes nothing.
     */
    protected void updateFundStats(String fundCode, String onlineUser, String onlineMoney, String totalBuyers,
            String dateQuota) {
        SharedPreferences fundPrefs = getSharedPreferences("fund_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor fundEditor = fundPrefs.edit();
        int fundNum = fundPrefs.getInt("fund_number", -1);
        if (fundNum > 0) {
            for (int i = 1; i <= fundNum; i++) {
                if (fundCode.equals(fundPrefs.getString("jjdm" + i, ""))) {
                    fundEditor.putString("ygrs" + i, onlineUser);
                    fundEditor.putString("zsgje" + i, onlineMoney);
                    fundEditor.putString("zgmbs" + i, totalBuyers);
                    fundEditor.putString("rjje" + i, dateQuota);
                    // commit writes synchronously, once for each matching index.
                    fundEditor.commit();
                }
            }
        }
    }
}
