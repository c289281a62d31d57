/*
 * Plain holder with package-private fields, read by the withdrawal list adapter and listeners.
 */
package com.obrorio.yylc.activity.hk;

/** One redeemable HK policy of the withdrawal list answer. */
class WithdrawalItem {
	String policyNo;
	boolean inHesitationPeriod;
	String registerDate;
	String availableAmount;
	String deduction;
	String toAccountAmount;
}
