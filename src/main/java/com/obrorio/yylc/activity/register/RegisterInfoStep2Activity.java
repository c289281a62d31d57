/*
 * Runs the bank-card binding step: the user picks a bank, province, city and sub-branch, types a
 * card number, and submits them. Bank and province lists come from the bank_info preferences when
 * their cache flags and counts are set, and otherwise from network requests on background threads;
 * city lists come from that cache or from regionJson. Each pick opens BankSelectActivity with
 * parallel name and code lists, and onActivityResult maps the returned index back to a code
 * through the select methods, which clear dependent choices. updateSubmitState enables the bind
 * button only when every code and the account number are present, and submitBinding sends them
 * with the session token.
 */
package com.obrorio.yylc.activity.register;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.activity.trade.OldUserTradeDepositActivity;
import com.obrorio.yylc.base.BaseActivity;
import com.obrorio.yylc.utility.ActionListener;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.ExtendEditText;
import com.obrorio.yylc.view.IMEResizeRelativeLayout;
import com.obrorio.yylc.utility.NetworkTask;
import com.obrorio.yylc.utility.ShowBigTextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields without a modifier and the final methods handleClick, updateSubmitState, goNext and
 * scrollToInput are package-visible, so the listener and callback objects built with this activity
 * can reach them.
 */
@SuppressLint("HandlerLeak")
public class RegisterInfoStep2Activity extends BaseActivity{
	/**
	 * Holds the live instance from onCreate until onDestroy, and is null outside that span.
	 */
	public static RegisterInfoStep2Activity current = null;

	private IMEResizeRelativeLayout imeResizeLayout;
	/**
	 * validateForm accepts an accountNumber of 16 to 20 characters. bankName and subBankName start
	 * as placeholder text, and the select methods compare against them to detect a real change.
	 */
	String accountNumber, bankName, subBankName;
	private String bankCode, provinceCode, provinceName, cityCode, cityName, subBankCode;
	/**
	 * The card field's vertical position below the status bar and title bar, computed once on the
	 * first window focus.
	 */
	int windowOffset;
	/**
	 * Both flags block duplicate requests: submitting for the bind call, subBankLoading for the
	 * sub-branch list.
	 */
	boolean submitting, subBankLoading;
	SharedPreferences userInfoPrefs;
	/**
	 * Static, so every instance shares these preferences and editors; onCreate reassigns them each
	 * time.
	 */
	private static SharedPreferences bankInfoPrefs;
	private static SharedPreferences operationPrefs;
	private static SharedPreferences.Editor operationEditor;
	static SharedPreferences.Editor bankInfoEditor;
	/**
	 * exitTime counts pauses and is kept across launches under bank_card_time. provinceIndex is
	 * the chosen province's position, -1 until one is picked, and it selects which city list to
	 * load.
	 */
	private int exitTime, provinceIndex;
	Animation topInAnimation, topOutAnimation;
	/**
	 * Read from the extra spelled return_back_comfirm; when true, back asks for confirmation
	 * instead of finishing.
	 */
	private boolean returnBackConfirm;
	private LinearLayout wholeContent;
	private Button bindButton;
	private ImageView leftButton;
	ExtendEditText cardIdEdit;
	ShowBigTextView hintView;
	private RelativeLayout bankNameLayout, provinceLayout, cityLayout,
			subBankLayout;
	TextView bankNameText, subBankText;
	private TextView provinceText, cityText, promptText;
	/**
	 * Request codes passed to startActivityForResult so onActivityResult can tell which picker
	 * returned.
	 */
	private final int requestBank = 1, requestProvince = 2, requestCity = 3, requestSubBank = 4;
	/**
	 * Each names list is parallel to its codes list: one index gives the name and code of the same
	 * entry, and the picker's returned index is used on both.
	 */
	ArrayList bankNames = new ArrayList();
	ArrayList provinceNames = new ArrayList();
	private ArrayList cityNames = new ArrayList();
	ArrayList subBankNames = new ArrayList();
	ArrayList bankCodes = new ArrayList();
	ArrayList provinceCodes = new ArrayList();
	private ArrayList cityCodes = new ArrayList();
	ArrayList subBankCodes = new ArrayList();
	/**
	 * -1 means nothing is picked; these indices are what onSaveInstanceState saves and onCreate
	 * restores.
	 */
	private int selectedBank = -1, selectedProvince = -1, selectedCity = -1,
			selectedSubBank = -1;
	/**
	 * Set only for a user pick of a province, so selectProvince then clears selectedCity;
	 * restoration leaves it false so a saved city index survives.
	 */
	private boolean provinceChanged = false;
	private boolean focusHandled = false;
	private ActionListener clickListener = new ButtonClickListener(this);
	ScrollView scrollView;
	String regionJson;
	/**
	 * bankThread and provinceCityThread stay set after their first start, so later fetch calls in
	 * the same instance do not start a second request.
	 */
	Thread bankThread, provinceCityThread, subBankThread;
	
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled picker changes nothing. If a local list is still empty, the lists the picker
		// sends back are adopted so the index can be resolved.
		if (RESULT_OK == resultCode) {
			int index = data.getIntExtra("select", -1);
			AppUtils.log("i", "RegisterInfoStep2Activity->onActivityResult" + ",requestCode=" + requestCode + ",select="+ index);
			switch (requestCode) {
			case requestBank:
				selectedBank = index;
				if (bankNames != null && bankNames.size() == 0) {
					bankNames = data.getStringArrayListExtra("back_list");
				}
				if (bankCodes != null && bankCodes.size() == 0) {
					bankCodes = data.getStringArrayListExtra("back_code_list");
				}
				selectBank(index);
				break;

			case requestProvince:
				selectedProvince = index;
				if (provinceNames != null && provinceNames.size() == 0) {
					provinceNames = data.getStringArrayListExtra("back_list");
				}
				if (provinceCodes != null && provinceCodes.size() == 0) {
					provinceCodes = data.getStringArrayListExtra("back_code_list");
				}
				// Must be true before selectProvince runs so the old city index is dropped;
				// provinceIndex is stored afterwards for later city loads.
				provinceChanged = true;
				selectProvince(index);
				provinceIndex = index;
				break;

			case requestCity:
				selectedCity = index;
				if (cityNames != null && cityNames.size() == 0) {
					cityNames = data.getStringArrayListExtra("back_list");
				}
				if (cityCodes != null && cityCodes.size() == 0) {
					cityCodes = data.getStringArrayListExtra("back_code_list");
				}
				selectCity(index);
				break;

			case requestSubBank:
				selectedSubBank = index;
				if (subBankNames != null && subBankNames.size() == 0) {
					subBankNames = data.getStringArrayListExtra("back_list");
				}
				if (subBankCodes != null && subBankCodes.size() == 0) {
					subBankCodes = data.getStringArrayListExtra("back_code_list");
				}
				selectSubBank(index);
				break;

			default:
				break;
			}
			// Runs after every successful pick, so the bind button follows the latest codes.
			updateSubmitState();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppUtils.log("d", "RegisterInfoStep2Activity->onCreate");
		AppUtils.setContentLayout(this, R.layout.registe_info_step2, R.drawable.gray_bg);
		AppUtils.setupToolbar(this, R.drawable.toolbar_back_bt_selector, R.string.title_bind_bank, -1);


		current = this;
		submitting = false;
		subBankLoading = false;

		bankInfoPrefs = getSharedPreferences("bank_info",
				Context.MODE_PRIVATE);
		operationPrefs = getSharedPreferences("user_operation_info",
				Context.MODE_PRIVATE);
		operationEditor = operationPrefs.edit();
		bankInfoEditor = bankInfoPrefs.edit();

		// Starts from the stored pause count so onPause keeps adding to it across launches.
		exitTime = operationPrefs.getInt("bank_card_time", 0);

		topInAnimation = AnimationUtils.loadAnimation(this,
				R.anim.top_in);
		topOutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.top_out);

		userInfoPrefs = getSharedPreferences("user_info",
				Context.MODE_PRIVATE);

		returnBackConfirm = getIntent().getBooleanExtra("return_back_comfirm",
				false);

		// bindViews must run before loading and restoring, because the select methods write to the
		// text views it binds.
		bindViews();

		loadBanks();

		loadProvinces();

		// Restoration order matters: selectProvince resets the city and sub-branch, so the city
		// and sub-branch are reapplied after it. selectSubBank returns early while subBankNames is
		// still empty.
		if (savedInstanceState != null) {
			selectedBank = savedInstanceState.getInt("posBank", -1);
			selectedProvince = savedInstanceState.getInt("posProvince", -1);
			selectedCity = savedInstanceState.getInt("posCity", -1);
			selectedSubBank = savedInstanceState.getInt("posSubBank", -1);

			if (selectedBank != -1) {
				selectBank(selectedBank);
			}
			if (selectedProvince != -1) {
				// Kept false so selectProvince does not clear the restored selectedCity.
				provinceChanged = false;
				selectProvince(selectedProvince);
				provinceIndex = selectedProvince;
			}
			if (selectedCity != -1) {
				selectCity(selectedCity);
			}
			if (selectedSubBank != -1) {
				selectSubBank(selectedSubBank);
			}

			String savedCardNumber = savedInstanceState.getString("bank_card_number");
			if (!TextUtils.isEmpty(savedCardNumber)) {
				cardIdEdit.editText.setText(savedCardNumber);
			}
		}
	}
	
	/**
	 * The cache counts as usable only if both flags equal 1 and bank_num is positive; for example,
	 * with bank_num 0 the list is fetched from the network instead.
	 */
	private void loadBanks()
	{
		if (bankInfoPrefs.getInt("local_bank_name", -1) == 1
				&& bankInfoPrefs.getInt("bank_num", -1) > 0
				&& bankInfoPrefs.getInt("local_bank_code", -1) == 1) {
			readBanks(bankInfoPrefs, bankInfoPrefs.getInt("bank_num", -1));
		} else {
			fetchBankList();
		}
	}
	private void readBanks(SharedPreferences prefs, int bankNum)
	{
		// Each index missing a name or code calls fetchBankList, while complete entries are still
		// appended. The list can therefore be partial until a fetch result arrives.
		for (int i = 0; i < bankNum; i++) {
			String name = prefs.getString("bank_name" + i, null);
			String code = prefs.getString("bank_code" + i, null);
			if (TextUtils.isEmpty(code) || TextUtils.isEmpty(name)) {
				fetchBankList();
			} else {
				bankNames.add(name);
				bankCodes.add(code);
			}
		}
	}
	private void loadProvinces()
	{
		// Same rule as loadBanks, using the province flags and province_num.
		if (bankInfoPrefs.getInt("local_province_name", -1) == 1
				&& bankInfoPrefs.getInt("province_num", -1) > 0
				&& bankInfoPrefs.getInt("local_province_code", -1) == 1) {
			readProvinces(bankInfoPrefs, bankInfoPrefs.getInt("province_num", -1));
		} else {
			fetchProvinceList();
		}
	}
	private void readProvinces(SharedPreferences prefs, int provinceNum)
	{
		for (int i = 0; i < provinceNum; i++) {
			String name = prefs.getString("province_name" + i, null);
			String code = prefs.getString("province_code" + i, null);
			if (TextUtils.isEmpty(code) || TextUtils.isEmpty(name)) {
				fetchProvinceList();
			} else {
				provinceNames.add(prefs.getString("province_name" + i, null));
				provinceCodes.add(prefs.getString("province_code" + i, null));
			}
		}
	}
	private void loadCities(int provinceIndex)
	{
		// City counts are stored per province under city_num plus the province index, so each
		// province has its own cache check.
		if (bankInfoPrefs.getInt("local_city_name", -1) == 1	&& bankInfoPrefs.getInt("city_num" + provinceIndex, -1) > 0
				&& bankInfoPrefs.getInt("local_city_code", -1) == 1) {
			readCities(bankInfoPrefs, provinceIndex, bankInfoPrefs.getInt("city_num" + provinceIndex, -1));
		} else {
			loadCitiesOnline(provinceIndex);
		}
	}
	private void loadCitiesOnline(int provinceIndex)
	{
		try {
			cityNames.clear();
			cityCodes.clear();

				// With no region JSON yet, the province and city request is started instead, and
				// the city lists stay empty.
				if (regionJson == null) {
					fetchProvinceList();
				} else {
					// Expects an object whose provs array holds, at provinceIndex, an object with
					// a cities array of entries carrying na (name) and co (code).
					JSONArray cities = new JSONObject(regionJson)
							.getJSONArray("provs").optJSONObject(provinceIndex)
							.getJSONArray("cities");
					for (int j = 0; j < cities.length(); j++) {
						JSONObject city = cities.getJSONObject(j);
						cityNames.add(city.getString("na"));
						cityCodes.add(city.getString("co"));
					}
				}
		} catch (JSONException e) {
			e.printStackTrace();
			AppUtils.log("e", "RegisterInfoStep2Activity->getCitiesList_Online," + "JSONException:" + e.toString());
		}
	}
	private void readCities(SharedPreferences prefs, int provinceIndex, int cityNum)
	{
		cityNames.clear();
		cityCodes.clear();

		String provinceDigits, cityDigits;
		// Keys pad both indices to two digits, so province 3, city 12 reads city_name0312 and
		// city_code0312. Indices of 100 or more add a third digit.
		if (provinceIndex < 10) {
			provinceDigits = "0" + provinceIndex;
		} else {
			provinceDigits = String.valueOf(provinceIndex);
		}

		for (int i = 0; i < cityNum; i++) {

			if (i < 10) {
				cityDigits = "0" + i;
			} else {
				cityDigits = String.valueOf(i);
			}

			String name = prefs.getString("city_name" + provinceDigits + cityDigits, null);
			String code = prefs.getString("city_code" + provinceDigits + cityDigits, null);
			// A missing entry rebuilds the lists from regionJson through loadCitiesOnline, which
			// clears them first.
			if (TextUtils.isEmpty(code) || TextUtils.isEmpty(name)) {
				loadCitiesOnline(provinceIndex);
			} else {

				cityNames.add(prefs.getString("city_name" + provinceDigits + cityDigits, null));
				cityCodes.add(prefs.getString("city_code" + provinceDigits + cityDigits, null));
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppUtils.log("d", "RegisterInfoStep2Activity->onDestroy,exit_time=" + exitTime);
		
		// Persists the pause count so the next launch continues from it.
		operationEditor.putInt("bank_card_time", exitTime);
		operationEditor.commit();

		current = null;
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here so it follows the same confirmation rule as the toolbar button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Counts every pause, including ones caused by opening a picker.
		exitTime = exitTime + 1;
		AppUtils.log("d", "RegisterInfoStep2Activity->onPause,exit_time="
				+ exitTime);
	}


	@Override
	protected void onResume() {
		super.onResume();
		AppUtils.log("d", "RegisterInfoStep2Activity->onResume");
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putInt("posBank", selectedBank);
		outState.putInt("posProvince", selectedProvince);
		outState.putInt("posCity", selectedCity);
		outState.putInt("posSubBank", selectedSubBank);

		// The card number is saved as text, because the codes are rebuilt from the saved indices.
		outState.putString("bank_card_number", cardIdEdit.getTextValue());
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		if (hasFocus) {
			// focusHandled limits this to the first gain of focus, so later focus changes do not
			// recompute the offset. Example: field top at 600 px, title bar 96, status bar 48
			// gives windowOffset 456.
			if (!focusHandled) {
				focusHandled = true;
				int location[] = new int[2];
				cardIdEdit.getLocationOnScreen(location);
				windowOffset = location[1]
						- getResources().getDimensionPixelSize(
								R.dimen.title_bar_height)
						- AppUtils.getStatusBarHeight(context);
			}
		}
	}

	private void bindViews() {
		wholeContent = (LinearLayout) findViewById(R.id.ris2_whole_content);
		scrollView = (ScrollView)findViewById(R.id.ris2_scrollview);
		bindButton = (Button)findViewById(R.id.bind_bank_bt);
		// Only the presence of isFromAcc is checked, not its value.
		if(getIntent().hasExtra("isFromAcc"))
		{
			bindButton.setText("完成");
		}
		leftButton = (ImageView)findViewById(R.id.toolbar_left_bt);
		cardIdEdit = (ExtendEditText)findViewById(R.id.bind_bank_card_id_et);
		hintView = (ShowBigTextView)findViewById(R.id.ris2_sbtv_hint);
		promptText = (TextView)findViewById(R.id.bind_bank_prompt_tv);
		bankNameText = (TextView)findViewById(R.id.bank_name_tv);
		provinceText = (TextView)findViewById(R.id.bank_province_tv);
		cityText = (TextView)findViewById(R.id.bank_city_tv);
		subBankText = (TextView)findViewById(R.id.bank_subbranch_tv);
		bankNameLayout = (RelativeLayout)findViewById(R.id.ris2_rl_bank_name);
		provinceLayout = (RelativeLayout)findViewById(R.id.ris2_rl_bank_province);
		cityLayout = (RelativeLayout)findViewById(R.id.ris2_rl_bank_city);
		subBankLayout = (RelativeLayout)findViewById(R.id.ris2_rl_sub_bank);

		wholeContent.setOnClickListener(new ContentClickListener(this));
		// The codes start null and the names start as placeholders, so the first real pick always
		// differs and is applied.
		bankCode = null;
		bankName = "请选择银行";
		provinceCode = null;
		cityCode = null;
		subBankCode = null;
		provinceIndex = -1;
		provinceName = "请选择省份";
		cityName = "请选择城市";
		subBankName = "请选择支行";
		bindButton.setOnClickListener(clickListener);
		leftButton.setOnClickListener(clickListener);
		bankNameLayout.setOnClickListener(clickListener);
		provinceLayout.setOnClickListener(clickListener);
		cityLayout.setOnClickListener(clickListener);
		subBankLayout.setOnClickListener(clickListener);
		hintView.setSeparates(new int[] { 4, 4, 4, 4, 4 });
		hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
		cardIdEdit.setClearable(true);
		cardIdEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		cardIdEdit.setMaxLength(22); // 20 digits and the field's 2 separators
		cardIdEdit.setTextColor(getResources().getColor(R.color.color_black));
		cardIdEdit.editText.setHint(R.string.msg_bind_bank_card_hint);
		cardIdEdit.setLeftDrawablePadding(10, 10);
		cardIdEdit.setRightDrawablePadding(10, 10);
		cardIdEdit.setEditTextBackground(R.drawable.edittext_list_bottom_selector);
		// The card field gets its own watcher and its focus, click and touch listeners; the
		// layout's resize listener is registered next.
		cardIdEdit.editText.addTextChangedListener(new CardNumberTextWatcher(this));
		cardIdEdit.editText.setOnFocusChangeListener(new CardFocusChangeListener(this));
		cardIdEdit.editText.setOnClickListener(new CardClickListener(this));
		
		
		imeResizeLayout = (IMEResizeRelativeLayout)findViewById(R.id.ris2_ime_resize_layout);
		imeResizeLayout.setOnResizeListener(new ImeResizeListener(this));
		cardIdEdit.editText.setOnTouchListener(new CardTouchListener(this));
	}


	/**
	 * Every code must be set and the account number must be non-empty. An empty cityCode marks a
	 * province picked without its city.
	 */
	final void updateSubmitState() {
		if (bankCode == null || provinceCode == null || TextUtils.isEmpty(cityCode) || subBankCode == null || TextUtils.isEmpty(accountNumber)) {
			bindButton.setEnabled(false);
		} else {
			bindButton.setEnabled(true);
		}
	}

	/**
	 * Used whenever the bank, province or city changes, so a branch from an earlier combination
	 * cannot be submitted. The label goes back to the hint colour.
	 */
	private void resetSubBank() {
		selectedSubBank = -1;
		subBankCode = null;
		subBankName = getString(R.string.ris2_sub_bank_info);
		subBankText.setText(subBankName);
		subBankText.setTextColor(getResources().getColor(R.color.color_login_hint));
	}

	final void handleClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.toolbar_left_bt:
			handleBack();
			break;

		case R.id.ris2_rl_bank_name:
			// An empty list starts a load instead of opening the picker, so the user has to tap
			// again once the list has arrived.
			if(bankNames.size()==0)
			{
				loadBanks();
			}
			else{
				intent.setClass(this, BankSelectActivity.class);
				intent.putExtra("type", 1);
				intent.putStringArrayListExtra("list",
						bankNames);
				intent.putStringArrayListExtra("code_list",
						bankCodes);
				startActivityForResult(intent, requestBank);
			}
			break;

		case R.id.ris2_rl_bank_province:
			if(provinceNames.size()==0)
			{
				loadProvinces();
			}
			else{
				intent.setClass(this, BankSelectActivity.class);
				intent.putExtra("type", 2);
				intent.putStringArrayListExtra("list",
						provinceNames);
				intent.putStringArrayListExtra("code_list",
						provinceCodes);
				startActivityForResult(intent, requestProvince);
			}

			break;

		case R.id.ris2_rl_bank_city:
			// The city picker needs a province code first; cityNames was filled by loadCities when
			// the province was chosen.
			if (checkProvinceSelected()) {
				if(cityNames.size()==0)
				{
					loadCities(provinceIndex);
				}
				else{
					intent.setClass(this, BankSelectActivity.class);
					intent.putExtra("type", 3);
					intent.putStringArrayListExtra("list",
							cityNames);
					intent.putStringArrayListExtra("code_list",
							cityCodes);
					startActivityForResult(intent, requestCity);
				}

			}
			break;

		case R.id.ris2_rl_sub_bank:
			// Sub-branch lists are not cached; each valid tap requests a fresh list for the
			// current bank, province and city.
			if (checkSubBankSelected()) {
				fetchSubBankList();
			}
			break;

		case R.id.bind_bank_bt:
			// submitting is set after the request thread starts, so further taps are ignored until
			// the flag is cleared.
			if (validateForm() && !submitting) {
				submitBinding();
				submitting = true;
			}
			break;

		default:
			break;
		}
	}
	
	private void selectBank(int index) {
		// Falls back to the cache when the list is empty before indexing it.
		if (bankNames != null && bankNames.size() == 0) {
			readBanks(bankInfoPrefs,bankInfoPrefs.getInt("bank_num", -1));
		}
		String name = (String) bankNames.get(index);

		// Picking the same bank again keeps the current code and sub-branch; only the label is
		// refreshed.
		if (!name.equals(bankName)) {
			bankName = name;
			bankCode = (String) bankCodes.get(index);
			// promptText is shown only for these two bank codes.
			if (bankCode.equals("105") || bankCode.equals("403")) {
				promptText.setVisibility(View.VISIBLE);
			} else {
				promptText.setVisibility(View.GONE);
			}

			// The sub-branch is cleared only once province and city are both set; before that none
			// can have been chosen.
			if (!TextUtils.isEmpty(provinceCode) && !TextUtils.isEmpty(cityCode)) {
				resetSubBank();
			}
		}
		bankNameText.setText(bankName);
		bankNameText.setTextColor(getResources().getColor(R.color.color_black));
	}
	
	private void selectProvince(int index) {

		if (provinceNames != null && provinceNames.size() == 0) {
			readProvinces(bankInfoPrefs,bankInfoPrefs.getInt("province_num", -1));
		}

		String name = (String) provinceNames.get(index);
		// Reloads the city list for this index on every call, even when the province is unchanged.
		loadCities(index);

		if (!name.equals(provinceName)) {
			provinceName = name;
			provinceCode = (String) provinceCodes.get(index);

			// An empty string, not null, marks a province without a city; updateSubmitState and
			// checkSubBankSelected test it with isEmpty.
			cityCode = "";

			if (provinceChanged) {
				selectedCity = -1;
				provinceChanged = false;
			}

			cityName = "请选择城市";
			cityText.setText(cityName);
			cityText.setTextColor(getResources()
					.getColor(R.color.color_login_hint));

			resetSubBank();
		}

		provinceText.setText(provinceName);
		provinceText.setTextColor(getResources().getColor(R.color.color_black));
	}
	
	private void selectCity(int index) {
		if (cityNames != null && cityNames.size() == 0) {
			// Uses the stored provinceIndex, not the index of the picked city, to find the cached
			// cities.
			readCities(bankInfoPrefs,provinceIndex,bankInfoPrefs.getInt("city_num" + provinceIndex, -1));
		}
		String name = (String) cityNames.get(index);

		if (!name.equals(cityName)) {
			cityName = name;
			cityCode = (String) cityCodes.get(index);

			// Clears the sub-branch only when a province and a bank were already set alongside the
			// new city.
			if (!TextUtils.isEmpty(provinceCode) && !TextUtils.isEmpty(bankCode)) {
				resetSubBank();
			}
		}

		cityText.setText(cityName);
		cityText.setTextColor(getResources().getColor(R.color.color_black));
	}
	
	private void selectSubBank(int index) {
		// An empty list means no sub-branches are loaded, so the index cannot be resolved and
		// nothing changes.
		if (subBankNames != null && subBankNames.size() == 0) {
			return;
		}
		String name = (String) subBankNames.get(index);

		if (!name.equals(subBankName)) {
			subBankName = name;
			subBankCode = (String) subBankCodes.get(index);
		}
		subBankText.setText(subBankName);
		subBankText.setTextColor(getResources()
				.getColor(R.color.color_black));
	}

	private void handleBack() {
		// The confirm dialog's listener decides what happens on confirmation; without the flag the
		// screen simply closes.
		if (returnBackConfirm) {
			showConfirmDialog(R.string.ris2_validate_returnback_hint, new ReturnConfirmListener(this));
		} else {
			finish();
		}
	}
	
	
	private boolean checkProvinceSelected() {
		boolean flag = false;

		if (TextUtils.isEmpty(provinceCode)) {
			AppUtils.showToast(this, 1, "请先选择省份");
		} else {
			flag = true;
		}
		return flag;
	}

	private boolean checkSubBankSelected() {
		boolean flag = false;
		// Checks run in order: bank, then province and city, then the no-sub-branch placeholder.
		// The first failure shows its toast and leaves the result false.
		if (TextUtils.isEmpty(bankCode)) {
			AppUtils.showToast(this, 1, "请先选择银行");
		} else if (TextUtils.isEmpty(provinceCode)
				|| TextUtils.isEmpty(cityCode)) {
			AppUtils.showToast(this, 1, "请先选择省市信息");
		} else {
			if (subBankName.equals("没有可选的支行")) {
				AppUtils.showToast(this, 1, "没有可选的支行");
			} else {
				flag = true;
			}
		}
		return flag;
	}

	private void submitBinding() {
		// The progress indicator is shown before the request thread starts; the callback gets the
		// user_info editor.
		showProgress(false);
		SharedPreferences.Editor editor = userInfoPrefs.edit();
		BindResultCallback listener = new BindResultCallback(this, editor);

		// keys and values are parallel lists: each key pairs with the value at the same index, so
		// both must grow in the same order.
		ArrayList keys = new ArrayList();
		ArrayList values = new ArrayList();
		keys.add("token");
		values.add(AppUtils.getToken(this));
		keys.add("userId");
		values.add(userInfoPrefs.getString("userId", null));
		keys.add("tUserId");
		values.add(userInfoPrefs.getString("tUserId", null));
		keys.add("bank");
		values.add(bankCode);
		keys.add("bankAcc");
		values.add(accountNumber);
		keys.add("prov");
		values.add(provinceCode);
		keys.add("city");
		values.add(cityCode);
		keys.add("subBank");
		values.add(subBankCode);

		new Thread(new NetworkTask(this, listener, keys, values,
				NetworkTask.BIND_BANK_CARD)).start();
	}

	final void goNext() {
		// Users whose setPayPs is "1" go to the deposit screen; others continue to step 3 with
		// back confirmation enabled. Both paths finish this screen.
		if (userInfoPrefs.getString("setPayPs", "").equals("1")) {
			Intent intent = new Intent();
			intent.setClass(this, OldUserTradeDepositActivity.class);
			startActivity(intent);
			finish();
		} else {
			Intent intent = new Intent();
			intent.setClass(this, RegisterInfoStep3Activity.class);
			intent.putExtra("return_back_comfirm", true);
			startActivity(intent);
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
			finish();
		}
	}

	private boolean validateForm() {
		// Despite its name, this is true only when every check passes. Only the first failing
		// check reports a message.
		boolean error = false;

		if (bankCode == null) {
			AppUtils.showToast(this, 1, "银行信息异常");
		} else if (TextUtils.isEmpty(accountNumber)
				|| accountNumber.length() < 16
				|| accountNumber.length() > 20) {
			showMessage(R.string.ris2_validate_bank_numer_error);
		} else if (provinceCode == null) {
			AppUtils.showToast(this, 1, "省份信息异常");
		} else if (cityCode == null) {
			AppUtils.showToast(this, 1, "城市信息异常");
		} else if (subBankCode == null) {
			AppUtils.showToast(this, 1, "支行信息异常");
		} else {
			error = true;
		}

		return error;
	}
	/**
	 * 获取支行列表
	 *
	 */

	private void fetchSubBankList() {
		// subBankLoading is set before the thread starts, so repeated taps send no second request
		// while it stays true.
		if (!subBankLoading) {
			subBankLoading = true;
			SubBankListCallback listener = new SubBankListCallback(this);
			bindResultCallbackLoading(false,"支行列表获取中...");
			ArrayList keys = new ArrayList();
			ArrayList values = new ArrayList();
			keys.add("token");
			values.add(AppUtils.getToken(this));
			keys.add("code");
			values.add(bankCode);
			keys.add("prov");
			values.add(provinceCode);
			keys.add("city");
			values.add(cityCode);

			AppUtils.log("i", "RegisterInfoStep2Activity->getSubBanksList"
					+ ",bank_cod=" + bankCode + ",province_code=" + provinceCode
					+ ",city_code=" + cityCode);

			subBankThread = new Thread(new NetworkTask(this, listener,
					keys, values, NetworkTask.SUB_BANK_LIST));
			subBankThread.start();
		}
	}
	private void fetchBankList()
	{
		BankListCallback listener = new BankListCallback(this);
		// The loading indicator is shown on every call, but the request starts only while
		// bankThread is null, so at most once per instance.
		bindResultCallbackLoading(true,"银行列表获取中...");

		if (bankThread == null) {
			ArrayList keys = new ArrayList();
			ArrayList values = new ArrayList();
			keys.add("token");
			values.add(AppUtils.getToken(this));

			bankThread = new Thread(new NetworkTask(this, listener, keys,
					values, NetworkTask.BANK_LIST));
			bankThread.start();
		}
	}
	private void fetchProvinceList()
	{
		ProvinceListCallback listener = new ProvinceListCallback(this);
		// Like fetchBankList: the indicator shows on every call, and one shared request covers
		// both provinces and cities.
		bindResultCallbackLoading(false,"省市列表获取中...");
		if (provinceCityThread == null) {

			ArrayList keys = new ArrayList();
			ArrayList values = new ArrayList();
			keys.add("token");
			values.add(AppUtils.getToken(this));

			provinceCityThread = new Thread(new NetworkTask(this, listener,
					keys, values, NetworkTask.PROVINCE_CITY_LIST));
			provinceCityThread.start();
		}
	}
	final void scrollToInput() {
		// Posting to the scroll view defers the scroll until after the layout work already queued
		// on the UI thread.
		scrollView.post(new ScrollToInputTask(this));
	}
}
