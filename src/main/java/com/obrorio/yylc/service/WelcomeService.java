/*
 * Refreshes cached user, account, bank and province/city data in the background and stops itself
 * once every part is settled. onCreate reads stored markers and starts a worker thread running a
 * NetworkTask for each part that is missing or out of date, handing it a result handler. Four done
 * flags are shared between onCreate and the result path. After each flag is set, the service
 * checks all four, so stopSelf runs only when the last part completes. The account response is
 * written to preferences by saveAccountData, and the date it stores decides whether the next start
 * refetches.
 */
package com.obrorio.yylc.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.text.TextUtils;

import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.CryptoUtils;
import com.obrorio.yylc.utility.NetworkTask;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class WelcomeService extends Service {
    /**
     * Yesterday as a yyyyMMdd integer. It is set only on the logged-in path and is compared with
     * the stored account date.
     */
    private int currentDate;
    private SharedPreferences userInfoPrefs;
    private SharedPreferences accountPrefs;
    private SharedPreferences bankPrefs;
    /**
     * The editors are opened once in onCreate and reused by saveAccountData, so staged changes
     * reach disk only when commit is called.
     */
    SharedPreferences.Editor userInfoEditor;
    SharedPreferences.Editor accountEditor;
    SharedPreferences.Editor bankEditor;
    private String deviceClientId;
    private String userId;
    private AccountHandler accountHandler;
    /**
     * One completion flag per request. Each flag becomes true when its part is loaded, cached or
     * given up, and the service stops only when all four are true.
     */
    boolean accountDone;
    boolean pointDone;
    boolean bankDone;
    boolean cityDone;
    /**
     * Each field holds the most recently started worker thread for its request.
     */
    Thread accountThread;
    Thread pointThread;
    Thread bankThread;
    Thread cityThread;

    /**
     * The account handler is built once here, so every account request reports to the same
     * instance.
     */
    public WelcomeService() {
        accountHandler = new AccountHandler(this);
    }

    /**
     * Builds parallel key and value lists, where entry i of keyList names entry i of valueList,
     * and sends only the token with the city-list request.
     */
    private void loadCityList() {
        UserInfoHandler handler = new UserInfoHandler(this);
        ArrayList<String> keyList = new ArrayList<String>();
        ArrayList<String> valueList = new ArrayList<String>();
        keyList.add("token");
        valueList.add(AppUtils.getToken(this));
        Runnable networkThread = new NetworkTask(this, handler, keyList, valueList, NetworkTask.CITY_LIST);
        cityThread = new Thread(networkThread);
        cityThread.start();
    }

    /**
     * Parses the account response and writes personal details to the user-info file and balances,
     * funds and points to the account file. Whether it succeeds or fails, it ends by marking the
     * account part done.
     */
    final void saveAccountData(String info) {
        try {
            JSONObject root = new JSONObject(info);
            // This date is the value onCreate later compares with yesterday. A non-numeric value
            // makes Integer.valueOf throw NumberFormatException, which the generic catch below
            // handles.
            String dataDate = root.getString("dataDate");
            accountEditor.putInt("local_user_account_date", Integer.valueOf(dataDate));

            JSONObject user = root.getJSONObject("info");
            userInfoEditor.putString("user_state", user.getString("bankState"));
            String name, bank_no, ic_no, phone_no;
            // Personal fields are encrypted with the stored user_key before saving. If no key is
            // stored, an empty string is passed as the key.
            name = CryptoUtils.encrypt(userInfoPrefs.getString("user_key", ""), user.getString("realName"));
            bank_no = CryptoUtils.encrypt(userInfoPrefs.getString("user_key", ""), user.getString("bankAcc"));
            ic_no = CryptoUtils.encrypt(userInfoPrefs.getString("user_key", ""), user.getString("certNo"));
            phone_no = CryptoUtils.encrypt(userInfoPrefs.getString("user_key", ""), user.getString("cell"));

            userInfoEditor.putString("user_name", name);
            userInfoEditor.putString("user_bank_card", bank_no);
            userInfoEditor.putString("user_ic_card", ic_no);
            userInfoEditor.putString("user_phone_num", phone_no);

            String bank_num = user.getString("bank");
            userInfoEditor.putString("user_bank_name", bank_num);

            JSONObject account = root.getJSONObject("acc");
            accountEditor.putString("corpus_all", account.getString("totalMarketValue"));
            accountEditor.putString("profit_all", account.getString("totalProfit"));
            accountEditor.putString("date_profit_all", account.getString("totalDateProfit"));
            accountEditor.putString("profit_date", account.getString("profitDate"));
            accountEditor.putString("isNeverTrade", account.getString("isNeverTrade"));
            accountEditor.putString("income_all", account.getString("totalIncome"));
            accountEditor.putString("deposit_all", account.getString("unConfirmPurchaseAmt"));
            accountEditor.putString("withdrawal_all", account.getString("unConfirmRedeemVol"));

            // Funds are stored under keys numbered from 1, with the total count saved alongside.
            // For example, two funds produce fund_name1 and fund_name2 with user_fund_num set to
            // 2.
            JSONArray funds = account.getJSONArray("infos");
            int num = funds.length();
            accountEditor.putInt("user_fund_num", num);

            for (int i = 0; i < num; i ++) {
                // optJSONObject returns null for an entry that is not an object, and the getString
                // call then throws, which the generic catch handles.
                JSONObject fund = funds.optJSONObject(i);
                accountEditor.putString("fund_icon" + (i + 1), fund.getString("icon"));
                accountEditor.putString("fund_name" + (i + 1), fund.getString("fundName"));
                accountEditor.putString("fund_code" + (i + 1), fund.getString("fundCode"));
                accountEditor.putString("corpus" + (i + 1), fund.getString("totalAmt"));
                accountEditor.putString("profit" + (i + 1), fund.getString("profit"));
                accountEditor.putString("income" + (i + 1), fund.getString("income"));
                accountEditor.putString("deposit" + (i + 1), fund.getString("unConfirmPurchaseAmt"));
                accountEditor.putString("withdrawal" + (i + 1), fund.getString("unConfirmRedeemVol"));
                accountEditor.putString("one_year_profit" + (i + 1), fund.getString("hb1n"));
                accountEditor.putString("one_week_profit" + (i + 1), fund.getString("qrsy"));
                accountEditor.putString("million_profit" + (i + 1), fund.getString("wfsy"));
                accountEditor.putString("avaiable" + (i + 1), fund.getString("availVol"));
                // Any missing key makes getString throw JSONException, which abandons the whole
                // save, including funds not yet processed.
                accountEditor.putString("latestRedeemDate" + (i + 1), fund.getString("latestRedeemDate"));
                accountEditor.putString("date_time" + (i + 1), fund.getString("dataDate"));
                accountEditor.putString("redeem" + (i + 1), fund.getString("redeem"));
                accountEditor.putString("sgbz" + (i + 1), fund.getString("sgbz"));
                accountEditor.putString("shbz" + (i + 1), fund.getString("shbz"));
                accountEditor.putString("date_profit" + (i + 1), fund.getString("dateProfit"));
                accountEditor.putString("fundType" + (i + 1), fund.getString("fundType"));
                accountEditor.putString("todayRedeemAvailAmt" + (i + 1), fund.getString("todayRedeemAvailAmt"));
            }

            JSONObject point = root.getJSONObject("point");
            accountEditor.putString("point_all", point.getString("balance"));
            accountEditor.putString("point_freeze", point.getString("freeze"));
            accountEditor.putString("point_avaiable", point.getString("avaiable"));

            // The commits come only after the whole response has parsed, so an exception earlier
            // skips both of them.
            userInfoEditor.commit();
            accountEditor.commit();
            accountDone = true;
            if (accountDone && pointDone && bankDone && cityDone) {
                stopSelf();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.log("e", "WelcomeService->JSONException:" + e.toString());
            accountDone = true;
            if (accountDone && pointDone && bankDone && cityDone) {
                stopSelf();
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.log("e", "WelcomeService->JSONException:" + e.toString());
            accountDone = true;
            if (accountDone && pointDone && bankDone && cityDone) {
                stopSelf();
            }
        }
    }

    private void loadBankList() {
        BankListHandler handler = new BankListHandler(this);
        ArrayList<String> keyList = new ArrayList<String>();
        ArrayList<String> valueList = new ArrayList<String>();
        keyList.add("token");
        valueList.add(AppUtils.getToken(this));
        Runnable networkThread = new NetworkTask(this, handler, keyList, valueList, NetworkTask.BANK_LIST);
        bankThread = new Thread(networkThread);
        bankThread.start();
    }

    /**
     * The point request also sends userId, which is non-empty on the only path that calls this
     * method.
     */
    private void loadPointList() {
        PointHandler handler = new PointHandler(this);
        ArrayList<String> keyList = new ArrayList<String>();
        ArrayList<String> valueList = new ArrayList<String>();
        keyList.add("token");
        valueList.add(AppUtils.getToken(this));
        keyList.add("userId");
        valueList.add(userId);
        Runnable networkThread = new NetworkTask(this, handler, keyList, valueList, NetworkTask.POINT_LIST);
        pointThread = new Thread(networkThread);
        pointThread.start();
    }

    /**
     * The account request uses the shared handler built in the constructor.
     */
    private void loadAccountData() {
        ArrayList<String> keyList = new ArrayList<String>();
        ArrayList<String> valueList = new ArrayList<String>();
        keyList.add("token");
        valueList.add(AppUtils.getToken(this));
        keyList.add("userId");
        valueList.add(userId);
        Runnable networkThread = new NetworkTask(this, accountHandler, keyList, valueList, NetworkTask.ACCOUNT_DATA);
        accountThread = new Thread(networkThread);
        accountThread.start();
    }

    /**
     * Calendar.add moves back one day and rolls the month and year over as needed. The month is
     * zero-based, hence the +1. Padding keeps the result at eight digits, so integer order matches
     * date order; for example, month 3 and day 7 become "03" and "07".
     */
    private void computeYesterdayDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        String month_in_year = "";
        String day_in_year = "";
        if (month < 10) {
            month_in_year = "0" + month;
        } else {
            month_in_year = String.valueOf(month);
        }
        if (day < 10) {
            day_in_year = "0" + day;
        } else {
            day_in_year = String.valueOf(day);
        }
        String date = String.valueOf(year) + month_in_year + day_in_year;
        currentDate = Integer.valueOf(date);
    }

    /**
     * Returning null makes the service start-only; it cannot be bound.
     */
    @Override
    public IBinder onBind(Intent arg0) {
        AppUtils.log("d", "WelcomeService->onBind");
        return null;
    }

    /**
     * Resets the flags, opens the three preference files and their editors, then takes the
     * logged-out or logged-in branch depending on whether a userId is stored.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        deviceClientId = AppUtils.getDeviceId(this);
        accountDone = false;
        pointDone = false;
        bankDone = false;
        cityDone = false;
        AppUtils.log("d", "WelcomeService->onCreate,device_id:" + deviceClientId);
        userInfoPrefs = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        bankPrefs = getSharedPreferences("bank_info", Context.MODE_PRIVATE);
        accountPrefs = getSharedPreferences("user_account_info", Context.MODE_PRIVATE);
        userInfoEditor = userInfoPrefs.edit();
        bankEditor = bankPrefs.edit();
        accountEditor = accountPrefs.edit();
        userId = userInfoPrefs.getString("userId", null);
        // A missing or empty userId counts as logged out.
        if (TextUtils.isEmpty(userId)) {
            AppUtils.log("e", "WelcomeService->onCreate,用户未登录");
            // With no user, there is nothing to fetch for account or points, so both are marked
            // done at once.
            accountDone = true;
            pointDone = true;
            // A default of -1 means the bank list has never been stored, which triggers a fetch.
            int bank_name = bankPrefs.getInt("local_bank_name", -1);
            if (bank_name < 0) {
                loadBankList();
            } else {
                AppUtils.log("i", "WelcomeService->onCreate,银行列表数据已经最新");
                bankDone = true;
                // When both the bank list and the cities are cached, this first check still fails
                // because cityDone is false, and the check after cityDone is set calls stopSelf.
                if (accountDone && pointDone && bankDone && cityDone) {
                    stopSelf();
                }
            }
            int province_name = bankPrefs.getInt("local_province_name", -1);
            int city_name = bankPrefs.getInt("local_city_name", -1);
            if (province_name < 0 || city_name < 0) {
                loadCityList();
            } else {
                AppUtils.log("i", "WelcomeService->onCreate,省市列表数据已经最新");
                cityDone = true;
                if (accountDone && pointDone && bankDone && cityDone) {
                    stopSelf();
                }
            }
        } else {
            // Yesterday must be computed before the account date comparison below.
            computeYesterdayDate();
            int bank_name = bankPrefs.getInt("local_bank_name", -1);
            if (bank_name < 0) {
                loadBankList();
            } else {
                AppUtils.log("i", "WelcomeService->onCreate,银行列表数据已经最新");
                bankDone = true;
                if (accountDone && pointDone && bankDone && cityDone) {
                    stopSelf();
                }
            }
            int province_name = bankPrefs.getInt("local_province_name", -1);
            int city_name = bankPrefs.getInt("local_city_name", -1);
            if (province_name < 0 || city_name < 0) {
                loadCityList();
            } else {
                AppUtils.log("i", "WelcomeService->onCreate,省市列表数据已经最新");
                cityDone = true;
                if (accountDone && pointDone && bankDone && cityDone) {
                    stopSelf();
                }
            }
            int account_date = accountPrefs.getInt("local_user_account_date", -1);
            AppUtils.log("d", "WelcomeService->onCreate,current=" + currentDate + ",account_date=" + account_date);
            // A stored value of -1, or any date older than yesterday, triggers a refetch. A date
            // equal to or newer than yesterday counts as current.
            if (account_date < 0 || account_date < currentDate) {
                loadAccountData();
            } else {
                AppUtils.log("i", "WelcomeService->onCreate,数据已经最新");
                accountDone = true;
                if (accountDone && pointDone && bankDone && cityDone) {
                    stopSelf();
                }
            }
            // Points are requested on every logged-in start. pointDone stays false throughout this
            // branch, so this branch never stops the service inside onCreate.
            loadPointList();
        }
    }

    @Override
    public void onDestroy() {
        AppUtils.log("d", "WelcomeService->onDestroy");
        super.onDestroy();
    }

}
