/*
 * A plain field holder that CashierPrefs serialises and loads with Gson.
 */
package com.obrorio.yylc.busi.trade;

/** What the cash desk keeps between visits: the generate key of the last cashier answer. */
public class CashierPrefsInfo {
	public String generateKey;
}
