/*
 * Static helpers. Three turn server lists (banks, provinces, one province's cities) into
 * BankSelectItemInfo rows with a name and a code, and they always return a list, empty on null
 * input. Three more pull fields out of the bank plugin's XML answer by plain text search, not with
 * an XML parser.
 */
package com.obrorio.yylc.busi.bank;

import com.obrorio.yylc.busi.jsondata.register.BankSelectItemInfo;
import com.obrorio.yylc.busi.jsondata.register.BindBankListInfo;
import com.obrorio.yylc.busi.jsondata.register.ProvinceCityListInfo;

import java.util.ArrayList;

/**
 * Turns the bank and region answers into picker rows, and reads the bank plugin's pay result.
 */
public class BankDataHelper {

	private static BankSelectItemInfo item(String name, String code, String iconUrl) {
		BankSelectItemInfo info = new BankSelectItemInfo();
		info.name = name;
		info.code = code;
		info.iconUrl = iconUrl;
		return info;
	}

	public static ArrayList<BankSelectItemInfo> toBankItems(BindBankListInfo banks) {
		ArrayList<BankSelectItemInfo> items = new ArrayList<BankSelectItemInfo>();
		if (banks != null && banks.restDatas != null) {
			for (BindBankListInfo.BankItem bank : banks.restDatas) {
				// Only bank rows carry an icon URL.
				items.add(item(bank.bankName, bank.bankCode, bank.bankIconUrl));
			}
		}
		return items;
	}

	public static ArrayList<BankSelectItemInfo> toProvinceItems(ProvinceCityListInfo regions) {
		ArrayList<BankSelectItemInfo> items = new ArrayList<BankSelectItemInfo>();
		if (regions != null && regions.provs != null) {
			for (ProvinceCityListInfo.Province prov : regions.provs) {
				// Region rows carry no icon.
				items.add(item(prov.na, prov.co, null));
			}
		}
		return items;
	}

	/**
	 * Cities of the province at position, when its name still matches.
	 */
	public static ArrayList<BankSelectItemInfo> toCityItems(ProvinceCityListInfo regions, int position, String provinceName) {
		ArrayList<BankSelectItemInfo> items = new ArrayList<BankSelectItemInfo>();
		// The name is checked as well, so a position taken from differently built data gives no
		// cities rather than the wrong province's; an out-of-range position also gives an empty
		// list.
		if (regions != null && regions.provs != null && position >= 0 && position < regions.provs.size()
				&& regions.provs.get(position).na.equals(provinceName)) {
			// Expects the province's cities list to be present.
			for (ProvinceCityListInfo.City city : regions.provs.get(position).cities) {
				items.add(item(city.na, city.co, null));
			}
		}
		return items;
	}

	private static String tag(String xml, String name) {
		if (xml == null) {
			return "";
		}
		// Uses the first opening tag and the first closing tag found.
		int start = xml.indexOf("<" + name + ">");
		int end = xml.indexOf("</" + name + ">");
		// Example: for <a><respCode>0000</respCode></a> and respCode, start is 3, and the content
		// begins at 3 + 8 + 2 = 13 and runs to the closing tag, giving 0000. A missing tag, or a
		// closing tag before the opening one, gives an empty result.
		return start < 0 || end < start ? "" : xml.substring(start + name.length() + 2, end);
	}

	/** The plugin answers XML; respCode 0000 is a paid order. */
	public static boolean isPaySuccess(String result) {
		// Any missing, empty or other code counts as not paid.
		return "0000".equals(tag(result, "respCode"));
	}

	public static String parseOrderNo(String result) {
		return tag(result, "merchantOrderId");
	}

	public static String parseSerialNo(String result) {
		return tag(result, "serialNo");
	}
}
