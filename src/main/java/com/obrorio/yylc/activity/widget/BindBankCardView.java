/*
 * Wires up the bind-card form's views, found in an activity's layout, and sends their events to
 * one BindCardViewListener. Clicks on the submit button and the four selector rows go out
 * unchanged through onViewClick. Leaving or confirming the card-number field reports
 * onCardNoInputDone. Every answer from the shared picker list updates the matching row and then
 * reports onPickerClosed. The bank, province-city and branch lists must be handed in through their
 * setters before the picker for that row returns an index, because picks read them by position.
 * Choosing a different bank, province or city clears the rows that depend on it.
 */
package com.obrorio.yylc.activity.widget;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.jsondata.common.InitUserBankInfo;
import com.obrorio.yylc.busi.jsondata.register.BindBankListInfo;
import com.obrorio.yylc.busi.jsondata.register.CardBinInfo;
import com.obrorio.yylc.busi.jsondata.register.ProvinceCityListInfo;
import com.obrorio.yylc.busi.jsondata.register.SubbankListInfo;
import com.obrorio.yylc.common.CleanableEditText;
import com.obrorio.yylc.view.BankInfoView;
import com.obrorio.yylc.view.BankSelectItemView;
import com.obrorio.yylc.view.OnSelectItemListener;
import com.obrorio.yylc.view.SelectItemListView;

/**
 * The bind-card form of aty_bind_bankcard: card number, bank, province, city and branch rows, and
 * the picker list that fills them.
 */
public class BindBankCardView implements View.OnClickListener, OnSelectItemListener, TextView.OnEditorActionListener,
		View.OnFocusChangeListener {
	public Button submitButton;
	public TextView headView;
	public TextView footerView;
	public CleanableEditText cardNumberInput;
	public BankInfoView bankSelector;
	public BankSelectItemView provinceSelector;
	public BankSelectItemView citySelector;
	public BankSelectItemView subbankSelector;
	public SelectItemListView pickerListView;
	/**
	 * Set all three together by showCardInfo to the opposite of its simple flag; true until then.
	 */
	public boolean provinceRequired = true;
	public boolean cityRequired = true;
	public boolean subbankRequired = true;

	/**
	 * May stay null; every callback checks it first, so events that arrive before setListener are
	 * dropped.
	 */
	private BindCardViewListener listener;
	private BindBankListInfo bankList;
	private ProvinceCityListInfo provinceCityList;
	private SubbankListInfo subbankList;

	public BindBankCardView(Activity activity) {
		submitButton = (Button) activity.findViewById(R.id.bt_ok);
		headView = (TextView) activity.findViewById(R.id.tv_bind_card_head);
		footerView = (TextView) activity.findViewById(R.id.tv_bind_card_footer);
		cardNumberInput = (CleanableEditText) activity.findViewById(R.id.et_bind_card_number);
		bankSelector = (BankInfoView) activity.findViewById(R.id.tv_bind_card_bank_name);
		provinceSelector = (BankSelectItemView) activity.findViewById(R.id.tv_bind_card_province_name);
		citySelector = (BankSelectItemView) activity.findViewById(R.id.tv_bind_card_city_name);
		subbankSelector = (BankSelectItemView) activity.findViewById(R.id.tv_bind_card_subbank_name);
		pickerListView = (SelectItemListView) activity.findViewById(R.id.lv_bind_card_picker);
		// Every listener points back at this object, which routes all events to the one screen
		// listener.
		pickerListView.setOnSelectItemListener(this);
		cardNumberInput.setOnEditorActionListener(this);
		cardNumberInput.setOnFocusChangeListener(this);
		submitButton.setOnClickListener(this);
		bankSelector.setOnClickListener(this);
		provinceSelector.setOnClickListener(this);
		citySelector.setOnClickListener(this);
		subbankSelector.setOnClickListener(this);
		// Every row starts empty; showCardInfo or a pick fills them later.
		bankSelector.reset();
		provinceSelector.clearSelection();
		citySelector.clearSelection();
		subbankSelector.clearSelection();
	}

	public void setListener(BindCardViewListener listener) {
		this.listener = listener;
	}

	public void setHeadInfo(String info) {
		// Made visible here, so the head line appears only once a text has been set.
		headView.setVisibility(View.VISIBLE);
		headView.setText(info);
	}

	public void setFooter(String footer) {
		footerView.setText(footer);
	}

	public void setBankList(BindBankListInfo bankList) {
		this.bankList = bankList;
	}

	public void setProvinceCityList(ProvinceCityListInfo list) {
		this.provinceCityList = list;
	}

	public void setSubbankList(SubbankListInfo list) {
		this.subbankList = list;
	}

	public boolean isPickerShowing() {
		return pickerListView.getVisibility() == View.VISIBLE;
	}

	/**
	 * Shows the card already on file; a simple page asks for the number and bank only.
	 */
	public void showCardInfo(boolean simple, InitUserBankInfo.CardInfo card, String iconUrl) {
		// Simple mode hides the province, city and branch rows and marks them not required; full
		// mode shows them and requires them.
		provinceRequired = cityRequired = subbankRequired = !simple;
		int regionVisibility = simple ? View.GONE : View.VISIBLE;
		provinceSelector.setVisibility(regionVisibility);
		citySelector.setVisibility(regionVisibility);
		subbankSelector.setVisibility(regionVisibility);
		// A null card leaves the fields as they were, after the visibility and required flags have
		// been set.
		if (card == null) {
			return;
		}
		if (card.bankAccount != null) {
			cardNumberInput.setText(card.bankAccount);
		}
		// Only rows with a non-empty code are restored. Position -1 marks a choice that did not
		// come from a picker list, which findSelectedProvince then resolves by code.
		if (card.bankCode != null && card.bankCode.length() > 0) {
			bankSelector.setSelectedBank(-1, card.bankName, card.bankCode, iconUrl);
		}
		if (card.provinceCode != null && card.provinceCode.length() > 0) {
			provinceSelector.setSelection(-1, card.provinceName, card.provinceCode);
		}
		if (card.cityCode != null && card.cityCode.length() > 0) {
			citySelector.setSelection(-1, card.cityName, card.cityCode);
		}
		if (card.subBankCode != null && card.subBankCode.length() > 0) {
			subbankSelector.setSelection(-1, card.subBankName, card.subBankCode);
		}
	}

	/**
	 * Fills the form from the card JSON passed to the change-card screen.
	 */
	public void fillFromJson(String json, String iconUrl) {
		// Always uses the full form, so the province, city and branch rows show and are required.
		InitUserBankInfo.CardInfo card = new Gson().fromJson(json, InitUserBankInfo.CardInfo.class);
		showCardInfo(false, card, iconUrl);
	}

	/**
	 * The bank found by the card's first digits is selected and locked; without one the bank stays
	 * free to pick.
	 */
	public void showQueriedBank(boolean found, CardBinInfo bank) {
		if (found && bank != null) {
			bankSelector.setSelectedBank(-1, bank.bankName, bank.bankCode, bank.bankIconUrl);
			// Locked so the bank shown matches the queried card; a failed query makes the bank row
			// clickable again.
			bankSelector.setBankViewClickable(false);
		} else {
			bankSelector.setBankViewClickable(true);
		}
	}

	/**
	 * Finds the province whose cities the city picker lists. A picker position is used directly; a
	 * row restored with position -1 is matched by its code against provs; no match gives null.
	 */
	private ProvinceCityListInfo.Province findSelectedProvince() {
		if (provinceSelector.getSelectPosition() >= 0) {
			return provinceCityList.provs.get(provinceSelector.getSelectPosition());
		}
		for (int i = 0; i < provinceCityList.provs.size(); i++) {
			if (provinceCityList.provs.get(i).co.equals(getProvinceCode())) {
				return provinceCityList.provs.get(i);
			}
		}
		return null;
	}

	public String getCardNumber() {
		return cardNumberInput.getTextValue();
	}

	public String getBankCode() {
		return bankSelector.getSelectCode();
	}

	public String getProvinceCode() {
		return provinceSelector.getSelectCode();
	}

	public String getProvinceName() {
		return provinceSelector.getSelectName();
	}

	public String getCityCode() {
		return citySelector.getSelectCode();
	}

	public String getCityName() {
		return citySelector.getSelectName();
	}

	public String getSubbankCode() {
		return subbankSelector.getSelectCode();
	}

	public String getSubbankName() {
		return subbankSelector.getSelectName();
	}

	/**
	 * All five clickable views share this handler; the screen tells them apart by the view passed
	 * on.
	 */
	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onViewClick(v);
		}
	}

	/**
	 * target says which row the picker serves: 1 the bank, 2 the province, 3 the city, 4 the
	 * branch. A negative index means nothing was picked, yet the close is still reported.
	 */
	@Override
	public void onItemSelected(int target, int index) {
		if (index >= 0) {
			switch (target) {
			case 1:
				BindBankListInfo.BankItem bank = bankList.restDatas.get(index);
				// A different bank clears the chosen branch; picking the same bank again keeps it.
				if (!bank.bankCode.equals(getBankCode())) {
					subbankSelector.clearSelection();
				}
				bankSelector.setSelectedBank(index, bank.bankName, bank.bankCode, bank.bankIconUrl);
				break;
			case 2:
				ProvinceCityListInfo.Province prov = provinceCityList.provs.get(index);
				// A different province empties both the city and branch rows, while picking the
				// same province again keeps them.
				if (!prov.co.equals(getProvinceCode())) {
					citySelector.clearSelection();
					subbankSelector.clearSelection();
				}
				provinceSelector.setSelection(index, prov.na, prov.co);
				break;
			case 3:
				// The index points into the selected province's cities, so with no province found
				// no city is set.
				ProvinceCityListInfo.Province selectedProv = findSelectedProvince();
				if (selectedProv == null) {
					break;
				}
				ProvinceCityListInfo.City city = selectedProv.cities.get(index);
				if (!city.co.equals(getCityCode())) {
					subbankSelector.clearSelection();
				}
				citySelector.setSelection(index, city.na, city.co);
				break;
			case 4:
				subbankSelector.setSelection(index, subbankList.subs.get(index).name, subbankList.subs.get(index).code);
				break;
			default:
				break;
			}
		}
		// Reported after every answer, including a cancelled one and a city pick that had no
		// province.
		if (listener != null) {
			listener.onPickerClosed();
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (listener != null) {
			listener.onCardNoInputDone();
		}
		// Returning false leaves the editor action unconsumed, so the TextView's own handling of
		// the action still runs.
		return false;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only a loss of focus with some text counts; leaving an empty field reports nothing.
		if (!hasFocus && listener != null && getCardNumber().length() > 0) {
			listener.onCardNoInputDone();
		}
	}
}
