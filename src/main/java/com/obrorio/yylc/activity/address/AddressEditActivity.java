/*
 * Lets the user create or edit one delivery address, pick its province, city and area from a
 * three-level picker, and return the result as JSON to the caller. onCreate reads addressId,
 * addressInfo and addressCount from the extras before calling initViews. initViews decides the
 * title and the delete button, and either parses addressItem from the passed JSON or creates an
 * empty one. Province data is fetched through requestHolder and flattened by loadProvinceData into
 * three index-aligned name lists for the picker. onOptionsSelect maps the chosen indices back into
 * provinceInfo to fill in codes and names. saveAddress validates and sends addressItem;
 * finishWithResult returns it tagged as add or edit and, in plugin mode, posts EventBus events for
 * the other screens.
 */
package com.obrorio.yylc.activity.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.bigkoo.pickerview.OnOptionsSelectListener;
import com.bigkoo.pickerview.OptionsPopupWindow;
import com.obrorio.yylc.busi.service.ProvinceCallback;
import com.obrorio.yylc.busi.service.RequestHolder;
import com.obrorio.yylc.busi.jsondata.address.AddressListInfo;
import com.obrorio.yylc.busi.jsondata.address.AddressRequestResult;
import com.obrorio.yylc.busi.jsondata.global.ExtraParamsInfo;
import com.obrorio.yylc.common.BaseActivity;
import com.obrorio.yylc.common.InputFormatWatcher;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.PhoneValidator;
import com.obrorio.yylc.view.YYInputView;
import com.google.gson.Gson;
import com.zennevo.appkit.listener.AppClickListener;
import com.zennevo.appkit.jsondata.CommonEventInfo;
import com.zennevo.appkit.format.MoneyFormat;
import de.greenrobot.event.EventBus;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

import java.util.ArrayList;

/**
 * 添加或编辑地址
 *
 */
public class AddressEditActivity extends BaseActivity implements OnOptionsSelectListener {

	private YYInputView nameInput;// 姓名
	private YYInputView phoneInput;// 手机号
	private EditText detailAddressInput;// 详细地址
	private TextView areaText;// 地区显示
	private View areaContainer;
	private View pickerTrigger;// 选择器

	ImageView defaultCheckIcon;// 默认地址
	private Button saveButton;// 保存
	private OptionsPopupWindow areaPicker;// 全局的省市区选择器
	/**
	 * The working copy of the address: initViews sets it, onOptionsSelect and saveAddress fill it
	 * in, and finishWithResult serializes it into the result.
	 */
	AddressListInfo.AddressInfoItem addressItem = null;// 地址Item
	/**
	 * Keeps the untruncated server data so onOptionsSelect can read codes and full names using the
	 * picker's indices.
	 */
	private AddressRequestResult.AddressProvinceInfo provinceInfo = null;// 省市区数据

	String addressId = "";

	private String addressInfoJson = "";// 地址信息
	private int addressCount = 0;// 地址个数
	private RequestHolder requestHolder = new RequestHolder();// 请求管理类
	/**
	 * These three lists are parallel: provinceNames[i] labels cityNames[i], and entry j of that
	 * list labels areaNames[i][j]. They stay empty until loadProvinceData fills them, and
	 * onAreaClick treats that emptiness as its signal to fetch.
	 */
	private ArrayList<String> provinceNames = new ArrayList<String>();
	private ArrayList<ArrayList<String>> cityNames = new ArrayList<ArrayList<String>>();
	private ArrayList<ArrayList<ArrayList<String>>> areaNames = new ArrayList<ArrayList<ArrayList<String>>>();

	// 按钮点击监听
	private AppClickListener clickListener = new EditClickListener(this);

	// 省市区回调
	private ProvinceCallback provinceCallback = new ProvinceLoadHandler(this);

	// 输入变化监听
	private TextWatcher textWatcher = new InputTextWatcher(this);

	public static Intent createIntent(Context context, int addressCount) {
		// An empty addressId and addressInfo put the screen into add mode, outside plugin mode.
		return createEditIntent(context, "", "", addressCount);
	}

	public static Intent createEditIntent(Context context, String addressId, String addressInfo, int addressCount) {
		ExtraParamsInfo params = new ExtraParamsInfo();
		params.addParam("addressId", addressId);
		params.addParam("addressInfo", addressInfo);
		params.addParam("addressCount", String.valueOf(addressCount));
		return buildIntent(context, AddressEditActivity.class, params);
	}

	/**
	 * Sets no addressId or addressInfo, so initViews treats this as an add; TextUtils.isEmpty
	 * covers a missing id whether it reads back as null or as an empty string.
	 */
	public static Intent createAddIntent(Context context, int addressCount) {
		ExtraParamsInfo params = new ExtraParamsInfo();
		params.addParam("isPlugin", String.valueOf(true));
		params.addParam("addressCount", String.valueOf(addressCount));
		return buildIntent(context, AddressEditActivity.class, params);
	}

	private String truncateName(String name) {
		// Display names pass through MoneyFormat.ellipsize with a limit of 5, so picker labels can
		// differ from the shortName values kept in provinceInfo.
		return MoneyFormat.ellipsize(name, 5);
	}

	private boolean isPluginMode() {
		return BooleanUtils.toBoolean(extraParams.getParam("isPlugin"));
	}

	final void onAreaClick() {
		// While all three lists are still empty, a tap shows the loading state and requests
		// province data through provinceCallback instead of opening the picker; once the lists are
		// filled, taps reuse them.
		if (provinceNames.isEmpty() && cityNames.isEmpty() && areaNames.isEmpty()) {
			showLoadingState(0);
			requestHolder.requestProvinces(this, provinceCallback);
		} else {
			showAreaPicker();
		}
	}

	final void showAreaPicker() {
		// The picker is bound to the lists again on every show; with no item the wheels start at
		// 0, 0, 0, otherwise selectCurrentArea positions them.
		areaPicker.setPicker(provinceNames, cityNames, areaNames, true);
		if (addressItem == null) {
			areaPicker.setSelectOptions(0, 0, 0);
		} else {
			selectCurrentArea();
		}
		areaPicker.showAtLocation(pickerTrigger, Gravity.BOTTOM, 0, 0);
	}

	private void selectCurrentArea() {
		// 找到现有的省
		int findProvince = -1;
		for (int i = 0; i < provinceNames.size(); i++) {
			if (StringUtils.equals(addressItem.provinceName, provinceNames.get(i))) {
				findProvince = i;
				break;
			}
		}
		if (findProvince != -1) {
			// 再找到城市
			int findCity = -1;
			for (int i = 0; i < cityNames.get(findProvince).size(); i++) {
				if (StringUtils.equals(addressItem.cityName, cityNames.get(findProvince).get(i))) {
					findCity = i;
					break;
				}
			}
			if (findCity != -1) {
				// 找到区县
				int findArea = -1;
				for (int i = 0; i < areaNames.get(findProvince).get(findCity).size(); i++) {
					if (StringUtils.equals(addressItem.areaName, areaNames.get(findProvince).get(findCity).get(i))) {
						findArea = i;
						break;
					}
				}
				if (findArea != -1) {
					// 到区县
					areaPicker.setSelectOptions(findProvince, findCity, findArea);
				} else {
					// 到市
					areaPicker.setSelectOptions(findProvince, findCity);
				}
			} else {
				// 到省
				areaPicker.setSelectOptions(findProvince);
			}
		} else {
			// 全部默认为0
			areaPicker.setSelectOptions(0, 0, 0);
		}
	}

	void loadProvinceData(AddressRequestResult.AddressProvinceInfo addressProvinceInfo) {
		// Does nothing when the data or its provinceList is null, leaving the lists empty so the
		// next onAreaClick requests the data again.
		if (addressProvinceInfo != null && addressProvinceInfo.provinceList != null) {
			provinceInfo = addressProvinceInfo;
			for (int i = 0; i < addressProvinceInfo.provinceList.size(); i++) {
				ArrayList<String> firstCities = new ArrayList<String>();
				ArrayList<ArrayList<String>> oneProvinceCitys = new ArrayList<ArrayList<String>>();
				ArrayList<AddressRequestResult.CityItem> cityItems = addressProvinceInfo.provinceList.get(i).cities;
				if (cityItems != null) {
					// Each city adds one label to firstCities and one area list to
					// oneProvinceCitys, so a province's two lists have the same length; a city
					// with null areas gets a single "" area. Example: city A with areas x and y,
					// plus city B with null areas, gives cityNames[i] = [A, B] and areaNames[i] =
					// [[x, y], [""]].
					for (int j = 0; j < cityItems.size(); j++) {
						firstCities.add(truncateName(addressProvinceInfo.provinceList.get(i).cities.get(j).shortName));
						ArrayList<String> oneCityAreas = new ArrayList<String>();
						ArrayList<AddressRequestResult.AddressPart> oneCityAreaItems = addressProvinceInfo.provinceList.get(i).cities.get(j).areas;
						if (oneCityAreaItems != null) {
							for (int k = 0; k < oneCityAreaItems.size(); k++) {
								oneCityAreas.add(truncateName(addressProvinceInfo.provinceList.get(i).cities.get(j).areas.get(k).shortName));
							}
						} else {
							oneCityAreas.add("");
						}
						oneProvinceCitys.add(oneCityAreas);
					}
				} else {
					// A province without cities gets a "" city entry and a matching "" area entry,
					// so its city and area wheels stay index-aligned.
					firstCities.add("");
					ArrayList<String> emptyAreas = new ArrayList<String>();
					emptyAreas.add("");
					oneProvinceCitys.add(emptyAreas);
				}
				// The three adds for index i happen together, keeping every list in provinceList
				// order; onOptionsSelect relies on this to map indices back.
				areaNames.add(oneProvinceCitys);
				cityNames.add(firstCities);
				provinceNames.add(truncateName(addressProvinceInfo.provinceList.get(i).shortName));
			}

		}
	}

	void finishWithResult(int flag) {
		// 关联数据
		// 1.返回成功时，对数据服务端返回的ID赋值
		if (flag > 0) {
			addressItem.id = String.valueOf(flag);
		}
		// 2.转成json
		Gson parser = new Gson();
		String succAddressJson = parser.toJson(addressItem);
		// 3.返回设置结果
		Intent result = new Intent();
		result.putExtra("func", flag > 0 ? "add" : "edit");
		result.putExtra("info", succAddressJson);
		setResult(Activity.RESULT_OK, result);
		// finish only schedules the close, so the event posts below still run.
		finish();
		// 4.如果是新增地址，则通知账户信息进行刷新
		if (flag > 0) {
			EventBus.getDefault().post(new CommonEventInfo("event_need_acc_center_refresh"));
		}
		// 插件的情况下，对其它的Activity设置选中的信息
		if (isPluginMode()) {
			// The list screen closes itself when it receives this event, and the chosen address
			// goes out as the object of the following event.
			EventBus.getDefault().post(new CommonEventInfo("event_finish_address_activity"));
			CommonEventInfo info = new CommonEventInfo("event_choose_address");
			info.object = addressItem;
			EventBus.getDefault().post(info);
		}
	}

// 地址选择结果回调，给TextView进行赋值
	@Override
	public void onOptionsSelect(int provinceIndex, int cityIndex, int areaIndex) {
		// The picker's indices come from the parallel lists, so the same indices address
		// provinceInfo directly; full shortName values are stored, not the truncated labels. A
		// province with null cities, or a city with null areas, gets empty codes and names for the
		// missing levels, matching the "" placeholders in the wheels.
		addressItem.provinceCode = provinceInfo.provinceList.get(provinceIndex).code;
		addressItem.provinceName = provinceInfo.provinceList.get(provinceIndex).shortName;
		if (provinceInfo.provinceList.get(provinceIndex).cities != null) {
			addressItem.cityCode = provinceInfo.provinceList.get(provinceIndex).cities.get(cityIndex).code;
			addressItem.cityName = provinceInfo.provinceList.get(provinceIndex).cities.get(cityIndex).shortName;
		} else {
			addressItem.cityCode = "";
			addressItem.cityName = "";
		}

		if (provinceInfo.provinceList.get(provinceIndex).cities != null
				&& provinceInfo.provinceList.get(provinceIndex).cities.get(cityIndex).areas != null) {
			addressItem.areaCode = provinceInfo.provinceList.get(provinceIndex).cities.get(cityIndex).areas.get(areaIndex).code;
			addressItem.areaName = provinceInfo.provinceList.get(provinceIndex).cities.get(cityIndex).areas.get(areaIndex).shortName;
		} else {
			addressItem.areaCode = "";
			addressItem.areaName = "";
		}
		areaText.setText(MoneyFormat.nullToEmpty(addressItem.provinceName)
				+ MoneyFormat.nullToEmpty(addressItem.cityName)
				+ MoneyFormat.nullToEmpty(addressItem.areaName));
		areaText.setTextColor(getResources().getColor(R.color.textcolor1));
		updateSaveButtonState();
	}

	private void initViews() {
		// 输入框
		nameInput = (YYInputView) findViewById(R.id.ip_name);
		phoneInput = (YYInputView) findViewById(R.id.ip_mobile);
		detailAddressInput = (EditText) findViewById(R.id.ip_address);
		// 默认点击
		pickerTrigger = findViewById(R.id.select_province_city);
		// 地区显示
		areaText = (TextView) findViewById(R.id.tv_address);
		areaContainer = findViewById(R.id.area_container);
		// 默认地址
		defaultCheckIcon = (ImageView) findViewById(R.id.cb_default);
		// 保存并使用
		saveButton = (Button) findViewById(R.id.add_button);
		// 选择器
		areaPicker = new OptionsPopupWindow(this);
		areaPicker.setOnoptionsSelectListener(this);

		// 添加地址
		if (TextUtils.isEmpty(addressId)) {
			setTitleText("添加地址");
		} else {
			// 编辑地址
			setTitleText("编辑地址");
			setRightButtonText("删除");
			setRightButtonListener(new DeleteActionListener(this));

		}
		// 如果是插件的
		if (isPluginMode()) {
			saveButton.setText("保存并使用");
		} else {
			saveButton.setText("确定");
		}
		// 如果从列表点击编辑地址，则有详细数据
		if (!TextUtils.isEmpty(addressInfoJson)) {
			// Only the edit intent carries addressInfo; its JSON becomes the working addressItem.
			addressItem = new Gson().fromJson(addressInfoJson, AddressListInfo.AddressInfoItem.class);
		}

		// 编辑地址
		// 如果编辑传递了地址信息
		if (addressItem != null) {
			nameInput.setTextValue(addressItem.name);
			phoneInput.setTextValue(addressItem.cell);
			areaText.setText(addressItem.provinceName + addressItem.cityName + addressItem.areaName);
			detailAddressInput.setText(addressItem.address);
			// 如果是默认地址
			if (addressItem.defaultFlag) {
				defaultCheckIcon.setImageResource(R.drawable.select_s);
			}
			// 地址颜色
			areaText.setTextColor(getResources().getColor(R.color.textcolor1));
		}
		// 新增地址
		else {
			addressItem = new AddressListInfo.AddressInfoItem();
			// A new address starts with save disabled until updateSaveButtonState finds every
			// field filled in and an area chosen.
			saveButton.setEnabled(false);
		}

		// 监听
		pickerTrigger.setOnClickListener(clickListener);
		areaContainer.setOnClickListener(clickListener);
		saveButton.setOnClickListener(clickListener);
		nameInput.addTextWatcher(textWatcher);
		phoneInput.addTextWatcher(textWatcher);
		detailAddressInput.addTextChangedListener(textWatcher);
		detailAddressInput.addTextChangedListener(new InputFormatWatcher(detailAddressInput));

		// 第一个地址，强制默认
		if (addressCount == 0) {
			defaultCheckIcon.setImageResource(R.drawable.select_s);
			addressItem.defaultFlag = true;
		}
	}

	// 设置按钮是否可用
	final void updateSaveButtonState() {
		// The area counts as unset while the label text still equals this prompt string. This
		// check only enables or disables the button; saveAddress separately checks provinceCode.
		boolean areaError = "请选择省地级市".equalsIgnoreCase(areaText.getText()
				.toString());
		if (areaError || AppUtils.isEmpty(nameInput.getTextValue())
				|| AppUtils.isEmpty(phoneInput.getTextValue())
				|| AppUtils.isEmpty(detailAddressInput.getText().toString())) {
			saveButton.setEnabled(false);
		} else {
			saveButton.setEnabled(true);
		}
	}

	// 删除地址
	final void deleteAddress() {
		// 显示加载框
		showProgressDialog(true);
		requestHolder.requestDeleteAddress(this, new DeleteCallback(this), addressId);
	}

	// 保存地址
	final void saveAddress() {
// 1.名字不能为空
		if (TextUtils.isEmpty(nameInput.getTextValue())) {
			// Checks run in this order and only the first failure is shown: empty name, invalid
			// mobile number, missing provinceCode, empty detail address.
			showToast("收货人姓名不能为空!",true);
		} else if (!PhoneValidator.isMobileValid(phoneInput.getTextValue())) {
			showToastRes(R.string.mobile_error_tips);
		} else if (TextUtils.isEmpty(addressItem.provinceCode)) {
			showToast("省地级市不能为空!",true);
		} else if (TextUtils.isEmpty(detailAddressInput.getText().toString())) {
			showToast("详情地址不能为空!",true);
		} else {
			// Trimmed values are written to addressItem before sending, so finishWithResult later
			// serializes the trimmed values.
			addressItem.name = StringUtils.trim(nameInput.getTextValue());
			addressItem.cell = StringUtils.trim(phoneInput.getTextValue());
			addressItem.address = StringUtils.trim(detailAddressInput.getText().toString());
			// 保存并使用
			showProgressDialog(false);
			// addressId is empty for a new address and holds the existing id for an edit.
			requestHolder.requestSaveAddress(this, new SaveCallback(this), addressId, addressItem.name,
					addressItem.cell, addressItem.provinceCode, addressItem.provinceName,
					addressItem.cityCode, addressItem.cityName, addressItem.areaCode, addressItem.areaName,
					addressItem.address, addressItem.defaultFlag);
			
		}
	}

	@Override
	protected boolean isHomeAsUpEnabled() {
		return true;
	}

	@Override
	protected boolean hasTitleBar() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_address_edit);
		// 1.获取参数
		addressId = extraParams.getParam("addressId");
		addressInfoJson = extraParams.getParam("addressInfo");
		addressCount = NumberUtils.toInt(extraParams.getParam("addressCount"));
		initViews();
	}

	@Override
	protected void onDestroy() {
		// Cancels outstanding requests and drops the callbacks before the activity is destroyed.
		if (requestHolder != null) {
			requestHolder.cancelRequests();
			requestHolder.clearCallbacks();
			requestHolder.release();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first closes an open area picker, and only a further press finishes the screen;
			// the key event is consumed in both cases.
			if (areaPicker.isShowing()) {
				areaPicker.dismiss();
			}else{
				finish();
			}
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
}
