/*
 * Collects an address in a trade flow: a province, city and area picked on three linked wheels
 * plus a typed detail line, or in the other mode only cardValue, and saves it through
 * AddressRequester. The region tree is a JSON array cached in the "yylc_datas" preferences under
 * "province_location", with its save time under "province_date"; checkDataValidity requests a new
 * copy when the cache is more than seven days old and otherwise parses it. loadProvinceData must
 * fill regionData before setupWheels, loadCities or loadAreas run. Each level keeps parallel name
 * and code lists: the names feed the wheel adapters and the codes feed submitAddress. The state
 * field holds mode 1 or 2 and picks the title, the flip direction and what submitAddress sends;
 * each listener class is built with this activity.
 */
package com.obrorio.yylc.activity.hk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.activity.trade.BaseTradeActivity;
import com.obrorio.yylc.busi.account.AccountHelper;
import com.obrorio.yylc.busi.address.AddressRequester;
import com.obrorio.yylc.busi.jsondata.global.ExtraParamsInfo;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.ClickListener;
import com.obrorio.yylc.utility.ExtendEditText;
import com.obrorio.yylc.view.IMEResizeRelativeLayout;
import com.obrorio.yylc.view.anim.Rotate3dAnimation;
import com.obrorio.yylc.view.wheel.WheelView;
import com.obrorio.yylc.view.wheel.adapters.ArrayWheelAdapter;
import com.zennevo.appkit.jsondata.CommonEventInfo;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HKAddressInfoActivity extends BaseTradeActivity {
    /**
     * Mode 1 titles the screen hk_address_one and makes submitAddress send only cardValue; mode 2
     * titles it hk_address_two and sends the region codes with the region and detail text.
     */
    private static final int firstMode = 1;

    private static final int secondMode = 2;

    /**
     * 默认状态
     */
    int state = 1;

    /**
     * 可翻转的View
     */
    private View flipView;

    /**
     * 修改地区 View
     */
    private LinearLayout pickerPanel;

    /**
     * 写邮箱地址 View
     */
    private LinearLayout emailPanel;

    /**
     * 下一步
     */
    Button confirmButton;

    /**
     * 保存
     */
    private Button saveButton;

    /**
     * 输入电子邮箱
     */
    ExtendEditText emailEdit;

    private EditText addressEdit;

    /**
     * 修改地区文字 View
     */
    private TextView regionLabel;

    /**
     * 选择详细地址文字 View
     */
    TextView detailLabel;

    /**
     * 修改地区封装 View
     */
    private RelativeLayout detailLayout;

    /**
     * 地区内容文字 View
     */
    private TextView regionText;

    /**
     * 滚轮选择区域
     */
    LinearLayout wheelContainer;

    /**
     * 输入邮箱地址ScrollView
     */
    ScrollView addressScroll;

    /**
     * 选择地区ScrollView
     */
    ScrollView regionScroll;

    /**
     * 省份选择 WheelView
     */
    WheelView provinceWheel;

    /**
     * 城市选择 WheelView
     */
    WheelView cityWheel;

    /**
     * 地区选择 WheelView
     */
    WheelView areaWheel;

    private IMEResizeRelativeLayout resizeLayout;

    /**
     * 省份名字 数组
     */
    private String[] provinceNames;

    /**
     * 城市名字 数组
     */
    String[] cityNames;

    /**
     * 地区名字 数组
     */
    String[] areaNames;

    private CharSequence selectedProvince;

    private CharSequence selectedCity;

    private CharSequence selectedArea;

    /**
     * One index is used for every wheel in setupWheels: it picks the province, the city within
     * that province and the area within that city. As an int field it starts at 0, which gives
     * each list's first entry.
     */
    int selectedIndex;

    /**
     * Set to -1 by onCreate; loadCities and loadAreas reject any negative id with a toast and
     * finish().
     */
    int provinceIndex;

    int cityIndex;

    int areaIndex;

    /**
     * Codes sent by submitAddress in mode 2; setupWheels fills them from the code lists and uses
     * "" for the city or area when that list is empty.
     */
    String provinceCode;

    String cityCode;

    String areaCode;

    String fundCode;

    /**
     * Sent alone by submitAddress in mode 1; onCreate clears it to "".
     */
    String cardValue;

    private AddressRequester addressRequester;

    private SharedPreferences preferences;

    /**
     * 省市区数据 JSONArray
     */
    private JSONArray regionData = null;

    /**
     * 省份名字 List
     */
    private ArrayList<String> provinceNameList = new ArrayList<>();

    /**
     * 省份代码 List
     */
    ArrayList<String> provinceCodeList = new ArrayList<>();

    /**
     * 城市名字 List
     */
    private ArrayList<String> cityNameList = new ArrayList<>();

    /**
     * 城市代码 List
     */
    ArrayList<String> cityCodeList = new ArrayList<>();

    /**
     * 地区名字 List
     */
    private ArrayList<String> areaNameList = new ArrayList<>();

    /**
     * 地区代码 List
     */
    ArrayList<String> areaCodeList = new ArrayList<>();

    /**
     * Built by updateRegionText from the three wheel texts, each followed by a space, for example
     * "P C A "; submitAddress joins it directly to detailString, so a detail of "No. 5" gives "P C
     * A No. 5".
     */
    private String regionString = "";

    String detailString = "";

    /**
     * 是否为修改页面
     */
    boolean isAmendment = false;

    /**
     * Vertical positions of addressEdit and emailEdit below the title bar and status bar, measured
     * once in onWindowFocusChanged.
     */
    int editTextTop;

    int emailTop;

    private boolean sizeMeasured = false;

    /**
     * 按键触发监听
     */
    ClickListener clickListener = new ActivityClickListener(this);

    /**
     * Default entry point: dispatch on and success event "event_set_hk_address_succ".
     */
    public static Intent buildIntent(Context context, String orderKey, String proCode, String action) {
        return buildIntentWithParams(context, true, orderKey, proCode, action, "event_set_hk_address_succ");
    }

    public static Intent buildIntentWithParams(Context context, boolean dispatch,
                                               String orderKey, String proCode, String action, String eventSuccAction) {
        ExtraParamsInfo extraParams = new ExtraParamsInfo();
        extraParams.addParam("proCode", proCode);
        extraParams.addParam("action", action);
        extraParams.addParam("event_succ_action", eventSuccAction);
        // All extras are strings; dispatch is written as "true" or "false" and read back by
        // isDispatchMode.
        extraParams.addParam("dispatch", String.valueOf(dispatch));
        extraParams.addParam("orderKey", orderKey);
        return createIntent(context, HKAddressInfoActivity.class, extraParams);
    }

    /**
     * 显示不同的界面提示
     *
     * @param currState
     */
    void showPromptByType(int currState) {
        // Any other value leaves the title unchanged.
        switch (currState) {
            case firstMode:
                setTitleText(getString(R.string.hk_address_one));
                break;
            case secondMode:
                setTitleText(getString(R.string.hk_address_two));
                break;
        }
    }

    /**
     * 从省市区数据中取得区的信息
     */
    void loadAreas(int provinceId, int cityId) {
        if (provinceId >= 0 && cityId >= 0) {
            // Reset to one empty entry so the area wheel always has an item, even when no areas
            // are read below.
            areaNames = new String[] {""};
            if ((areaNameList != null && 0 != areaNameList.size())
                    || (areaCodeList != null && 0 != areaCodeList.size())) {
                // Names and codes are cleared together so the previous city's entries can't stay
                // behind; the two lists must stay the same length, because one wheel position
                // indexes into both.
                areaNameList.clear();
                areaCodeList.clear();
            }
            try {
                // The province index must point into regionData. A province without cities has no
                // city at cityId, and its area wheel keeps the one empty entry.
                JSONObject city = regionData.optJSONObject(provinceId).getJSONArray("cities")
                        .optJSONObject(cityId);
                if (city == null) {
                    return;
                }
                JSONArray areasArray = city.getJSONArray("areas");
                JSONObject areaObject = null;
                int length = areasArray.length();
                // An empty areas array only shows a toast; areaNames keeps its single empty entry
                // and the code list stays empty.
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        areaObject = areasArray.optJSONObject(i);
                        areaNameList.add(areaObject.getString("na"));
                        areaCodeList.add(areaObject.getString("co"));
                    }
                    areaNames = toArray(areaNameList);
                } else {
                    AppUtils.showToast(this, 1, "没有可选区信息");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // A negative province or city index is treated as a system error and closes the
            // screen.
            AppUtils.showToast(context, 3, getString(R.string.sys_error));
            finish();
        }
    }

    // 将Arraylist转换为数组
    private String[] toArray(ArrayList<String> list) {
        // A null list gives null; otherwise entries are copied in order, so index i in the array
        // matches index i in the list.
        String[] toArray = null;
        if (list == null) {
            return toArray;
        } else {
            toArray = new String[list.size()];
            for (int i = 0; i < toArray.length; i++) {
                toArray[i] = list.get(i);
            }
            return toArray;
        }
    }

    /**
     * 检查数据合理性
     */
    final void checkDataValidity() {
        // province_date must hold epoch milliseconds as a decimal string, or parseLong throws; an
        // empty value counts as expired.
        String lastDownloadDate = preferences.getString("province_date", "");
        boolean expired = true;
        if (!TextUtils.isEmpty(lastDownloadDate)) {
            Calendar oldCalendar = Calendar.getInstance();
            oldCalendar.setTimeInMillis(Long.parseLong(lastDownloadDate));
            // The cache stays fresh while now is not past the saved time plus seven days: saved at
            // noon on day 1, it is used up to noon on day 8 and requested again after that.
            oldCalendar.add(Calendar.DAY_OF_MONTH, 7);
            Calendar newCalendar = Calendar.getInstance();
            if (!oldCalendar.before(newCalendar)) { // 保存的数据未超过七天
                expired = false;
            }
        }
        if (expired) {
            showProgress(false);
            // A new region list is requested under a progress indicator, and ProvinceLoadCallback
            // receives the response.
            addressRequester.requestProvinces(new ProvinceLoadCallback(this));
        } else {
            loadProvinceData();
        }
    }

    final void flipAnimate(int state) {
        Rotate3dAnimation rotateAnimation = null;
        if (firstMode == state) {
            // Both directions turn 175 degrees about the view's centre with depth 10; mode 1 turns
            // one way and any other state the other.
            rotateAnimation = new Rotate3dAnimation(0f, 175f, flipView.getWidth() / 2,
                    flipView.getHeight() / 2, 10f, false);
        } else {
            rotateAnimation = new Rotate3dAnimation(0f, -175f, flipView.getWidth() / 2,
                    flipView.getHeight() / 2, 10f, false);
        }
        rotateAnimation.setDuration(350L);
        // With fillAfter false the view returns to its untransformed look when the 350 ms turn
        // ends; FlipAnimationListener is given the target state.
        rotateAnimation.setFillAfter(false);
        rotateAnimation.setInterpolator(new AccelerateInterpolator());
        rotateAnimation.setAnimationListener(new FlipAnimationListener(this, state));
        flipView.startAnimation(rotateAnimation);
    }

    final void loadProvinceData() {
        String strProvinces = preferences.getString("province_location", "");
        // An empty cache leaves no region data at all, so the screen closes instead of building
        // empty wheels.
        if (TextUtils.isEmpty(strProvinces)) {
            AppUtils.showToast(this, 3, getString(R.string.sys_error));
            finish();
        } else {
            try {
                regionData = new JSONArray(strProvinces);
            } catch (JSONException e) {
                e.printStackTrace();
                AppUtils.showToast(this, 3, getString(R.string.sys_error));
                finish();
                // finish() only schedules closing, so without this return setupWheels would still
                // run with regionData null.
                return;
            }
            setupWheels();
        }
    }

    final void submitAddress(int subState) {
        // Mode 1 sends cardValue with the four region fields empty; mode 2 sends an empty card
        // value plus the three codes and the region text joined to the detail.
        if (subState == firstMode) {
            showProgress(false);
            addressRequester.saveAddress(new ModifySubmitCallback(this), fundCode, cardValue, "", "", "", "");
        } else {
            showProgress(false);
            addressRequester.saveAddress(new ModifySubmitCallback(this), fundCode, "", provinceCode, cityCode,
                    areaCode, regionString + detailString);
        }
    }

    private void initViews() {
        flipView = findViewById(R.id.hk_root_viewflipper);
        pickerPanel = (LinearLayout) findViewById(R.id.hk_address_layout);
        emailPanel = (LinearLayout) findViewById(R.id.hk_address_email_layout);
        confirmButton = (Button) findViewById(R.id.hk_address_first_btn);
        saveButton = (Button) findViewById(R.id.hk_address_two_submit);
        wheelContainer = (LinearLayout) findViewById(R.id.common_wheel_bg);
        detailLayout = (RelativeLayout) findViewById(R.id.hk_address_detail_layout);
        regionText = (TextView) findViewById(R.id.hk_address_detail_region_txt);
        emailEdit = (ExtendEditText) findViewById(R.id.hk_address_email_edit);
        emailEdit.setLeftDrawable(R.drawable.emailicon);
        emailEdit.setLeftDrawablePadding(20, 20);
        emailEdit.setRightDrawablePadding(10, 10);
        emailEdit.setInputLocked(true);
        emailEdit.setTextHint("电子邮箱");
        emailEdit.setMaxLength(80);
        emailEdit.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailEdit.setEditTextBackground(R.drawable.right_edit_bg);
        addressEdit = (EditText) findViewById(R.id.hk_address_detail_edittext);
        regionLabel = (TextView) findViewById(R.id.hk_address_detail_region_lable);
        addressScroll = (ScrollView) findViewById(R.id.hk_address_scrollview);
        regionScroll = (ScrollView) findViewById(R.id.hk_address_region_scrollview);
        detailLabel = (TextView) findViewById(R.id.hk_address_detail_lable);
        provinceWheel = (WheelView) findViewById(R.id.layout_id_ah_province_sv);
        cityWheel = (WheelView) findViewById(R.id.layout_id_ah_city_sv);
        areaWheel = (WheelView) findViewById(R.id.layout_id_ah_area_sv);

        // One shared listener handles both buttons, the labels, scroll views and panels, and the
        // title's right text set in onCreate.
        confirmButton.setOnClickListener(clickListener);
        saveButton.setOnClickListener(clickListener);

        regionLabel.setOnClickListener(clickListener);
        detailLabel.setOnClickListener(clickListener);
        addressScroll.setOnClickListener(clickListener);
        regionScroll.setOnClickListener(clickListener);
        pickerPanel.setOnClickListener(clickListener);
        emailPanel.setOnClickListener(clickListener);
        detailLayout.setOnClickListener(clickListener);
        wheelContainer.setOnClickListener(clickListener);

        // The watcher goes on the inner editText of ExtendEditText, the field that holds the typed
        // text.
        emailEdit.editText.addTextChangedListener(new EmailTextWatcher(this));
        addressEdit.addTextChangedListener(new DetailTextWatcher(this));

        resizeLayout = (IMEResizeRelativeLayout) findViewById(R.id.hk_root_layout);
        resizeLayout.setOnResizeListener(new ResizeListener(this));

        addressEdit.setOnTouchListener(new EditTouchListener(this));

        emailEdit.setOnTouchListener(new EmailTouchListener(this));
    }

    final void loadCities(int provinceId) {
        if (provinceId < 0) {
            AppUtils.showToast(context, 3, getString(R.string.sys_error));
            finish();
        } else {
            // Same reset as in loadAreas: one empty entry keeps the city wheel non-empty if no
            // cities are read.
            cityNames = new String[] {""};
            if ((cityNameList != null && 0 != cityNameList.size())
                    || (cityCodeList != null && 0 != cityCodeList.size())) {
                cityNameList.clear();
                cityCodeList.clear();
            }
            try {
                JSONArray cityArray = regionData.optJSONObject(provinceId).getJSONArray("cities");
                JSONObject cityObject = null;
                // With no cities only a toast is shown; cityCodeList stays empty, which
                // setupWheels turns into an empty cityCode.
                if (cityArray.length() > 0) {
                    for (int i = 0; i < cityArray.length(); i++) {
                        cityObject = cityArray.optJSONObject(i);
                        cityNameList.add(cityObject.getString("na"));
                        cityCodeList.add(cityObject.getString("co"));
                    }
                    cityNames = toArray(cityNameList);
                } else {
                    AppUtils.showToast(this, 1, "没有可选市信息");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    final void scrollRegionDown() {
        // Posting puts the scroll on the UI thread's queue, after work already queued there, such
        // as a pending layout.
        regionScroll.post(new ScrollDownTask(this));
    }

    final void scrollAddressUp() {
        addressScroll.post(new ScrollUpTask(this));
    }

    void showRegionPicker() {
        // Enters mode 2 without the flip animation: the region scroll view replaces the address
        // one and the detail label is hidden.
        state = secondMode;
        addressScroll.setVisibility(View.INVISIBLE);
        regionScroll.setVisibility(View.VISIBLE);
        detailLabel.setVisibility(View.INVISIBLE);
        showPromptByType(secondMode);
    }

    final boolean isWheelShowing() {
        return wheelContainer.getVisibility() == View.VISIBLE;
    }

    private void setupWheels() {
        // Province names are built from regionData only on the first call; later calls reuse them.
        if (provinceNames == null) {
            loadProvinces();
        }
        ArrayWheelAdapter<String> provinceAdapter = new ArrayWheelAdapter<>(this, provinceNames);
        provinceWheel.setViewAdapter(provinceAdapter);
        // With selectedIndex 0 this selects the first province, loads that province's cities and
        // then the areas of its first city, so all three wheels open on their first entries.
        provinceWheel.setCurrentItem(selectedIndex);
        provinceCode = provinceCodeList.get(selectedIndex);
        loadCities(selectedIndex);

        ArrayWheelAdapter<String> cityAdapter = new ArrayWheelAdapter<>(this, cityNames);
        cityWheel.setViewAdapter(cityAdapter);
        cityWheel.setCurrentItem(selectedIndex);
        cityCode = cityCodeList.isEmpty() ? "" : cityCodeList.get(selectedIndex);

        loadAreas(selectedIndex, selectedIndex);

        ArrayWheelAdapter<String> areaAdapter = new ArrayWheelAdapter<>(this, areaNames);
        areaWheel.setViewAdapter(areaAdapter);
        areaWheel.setCurrentItem(selectedIndex);
        areaCode = areaCodeList.isEmpty() ? "" : areaCodeList.get(selectedIndex);

        // Change listeners are added only after the initial items are set, so setting those items
        // above never reaches them.
        provinceWheel.addChangingListener(new ProvinceChangeListener(this));

        cityWheel.addChangingListener(new CityChangeListener(this));

        areaWheel.addChangingListener(new AreaChangeListener(this));

    }

    private void loadProvinces() {
        // Starts as one empty entry, which stays when regionData has no provinces.
        provinceNames = new String[] {""};

        int provinceNum = regionData.length();
        if (0 != provinceNameList.size() || 0 != provinceCodeList.size()) {
            provinceNameList.clear();
            provinceCodeList.clear();
        }
        if (provinceNum > 0) {
            JSONObject jsonObj = null;
            for (int i = 0; i < provinceNum; i++) {
                jsonObj = regionData.optJSONObject(i);
                try {
                    provinceNameList.add(jsonObj.getString("na"));
                    provinceCodeList.add(jsonObj.getString("co"));
                } catch (JSONException e) {
                    // A province whose fields can't be read is logged, and the loop moves on to
                    // the next one.
                    e.printStackTrace();
                }
            }
            provinceNames = toArray(provinceNameList);
        } else {
            AppUtils.showToast(this, 1, "没有可选省信息");
        }
    }

    // 更改地区信息的文字
    final void updateRegionText() {
        // Reads the text at each wheel's current position from its adapter, so the label matches
        // what the wheels display.
        selectedProvince = ((ArrayWheelAdapter) provinceWheel.getViewAdapter()).getItemText(provinceWheel
                .getCurrentItem());
        selectedCity = ((ArrayWheelAdapter) cityWheel.getViewAdapter()).getItemText(cityWheel.getCurrentItem());
        selectedArea = ((ArrayWheelAdapter) areaWheel.getViewAdapter()).getItemText(areaWheel.getCurrentItem());

        regionString = selectedProvince + " " + selectedCity + " " + selectedArea + " ";
        regionText.setText(regionString);
        regionText.setTextColor(Color.BLACK);

        // Choosing a region can complete the form, so the save button is checked again here.
        updateSubmitState();
    }

    final void updateSubmitState() {
        // Save is enabled only when both the detail text and the region text are non-empty by
        // AppUtils.isEmpty.
        if (AppUtils.isEmpty(detailString) || AppUtils.isEmpty(regionString)) {
            saveButton.setEnabled(false);
        } else {
            saveButton.setEnabled(true);
        }
    }

    protected final boolean isDispatchMode() {
        boolean dispatch = false;
        // A missing or empty "dispatch" param gives false; otherwise commons-lang
        // BooleanUtils.toBoolean decides, which accepts "true", "yes" and "on" in any case.
        String dispatchString = extraParams.getParam("dispatch");
        if (!TextUtils.isEmpty(dispatchString)) {
            dispatch = org.apache.commons.lang3.BooleanUtils.toBoolean(dispatchString);
        }
        return dispatch;
    }

    @Override
    protected boolean isLoginRequired() {
        return true;
    }

    @Override
    protected void onTradeSuccess() {
        super.onTradeSuccess();
        // After the base handling, the success action stored by buildIntentWithParams is posted on
        // the default EventBus as a CommonEventInfo.
        de.greenrobot.event.EventBus.getDefault().post(new CommonEventInfo(extraParams.getParam("event_succ_action")));
    }

    @Override
    protected boolean isSuccessEventEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_hk_address_layout);
        if (isAmendment) {
            setTitleText(getResources().getString(R.string.hk_address_one));
        } else {
            setTitleText(getResources().getString(R.string.hk_address_one));
            setRightText("修改金额");
        }
        setRightClickListener(clickListener);
        addressRequester = new AddressRequester(this);
        // The same preferences file that checkDataValidity and loadProvinceData read the region
        // cache from.
        preferences = getSharedPreferences("yylc_datas", MODE_PRIVATE);
        areaIndex = cityIndex = provinceIndex = -1;
        // Empty strings keep the save button disabled until both region and detail are filled.
        cardValue = regionString = detailString = "";
        // fundCode comes from the logged-in account and goes into every saveAddress call.
        fundCode = AccountHelper.getAccountInfo(getApplicationContext()).fundCode;
        initViews();

        showRegionPicker();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes an open wheel panel and finishes only when none is shown; either
            // way the key is consumed.
            if (isWheelShowing()) {
                wheelContainer.setVisibility(View.GONE);
            } else {
                finish();
            }
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Screen positions are known only after layout, which has happened by the first window
        // focus; sizeMeasured keeps this to one measurement, so later focus changes don't
        // overwrite the values.
        if (hasFocus && !sizeMeasured) {
            sizeMeasured = true;
            int[] location = new int[2];
            addressEdit.getLocationOnScreen(location);
            // Screen y minus the title bar and status bar heights, for example 600 − 144 − 72 =
            // 384 px below the title bar.
            editTextTop = location[1] - getResources().getDimensionPixelSize(R.dimen.top_height)
                    - AppUtils.getStatusBarHeight(context);
            emailEdit.getLocationOnScreen(location);
            emailTop = location[1] - getResources().getDimensionPixelSize(R.dimen.top_height)
                    - AppUtils.getStatusBarHeight(context);
        }
    }
}
