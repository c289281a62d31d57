/*
 * Binds loan rows from the base adapter's list into item_debt_amount, finding views through
 * ViewHolders on a recycled or newly inflated row. The type given at construction fixes the last
 * text for every row: TYPE_REPAID shows the item's loanState, and any other value shows its
 * repaymentDateDesc.
 */
package com.obrorio.yylc.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.base.ListAdapterBase;
import com.obrorio.yylc.busi.jsondata.mydebt.DebtAmountListItemInfo;
import com.obrorio.yylc.busi.jsondata.mydebt.KeyValueViewItemInfo;
import com.obrorio.yylc.utility.ViewHolders;

import java.util.List;

/**
 * Rows of loans: the product, the loan date, the labels (name: value) and, for TYPE_CURRENT, the
 * repayment date; TYPE_REPAID rows show the loan as repaid.
 */
public class DebtAmountAdapter extends ListAdapterBase<DebtAmountListItemInfo> {
	public static final int TYPE_CURRENT = 1;
	public static final int TYPE_REPAID = 2;
	/**
	 * Fixed for the adapter's life, so one instance serves one kind of list.
	 */
	private final int type;

	public DebtAmountAdapter(Context context, int type, List<DebtAmountListItemInfo> data) {
		super(context, data);
		this.type = type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_debt_amount, parent, false);
		}
		DebtAmountListItemInfo item = getItem(position);
		((TextView) ViewHolders.get(convertView, R.id.debt_fund_name)).setText(item.fundName);
		((TextView) ViewHolders.get(convertView, R.id.debt_loan_date)).setText(item.loanDateDesc);
		StringBuilder labels = new StringBuilder();
		for (KeyValueViewItemInfo label : item.labels) {
			// Each label becomes "name：value" with a full-width colon, and a newline comes before
			// every label but the first. Labels A=1 and B=2 give "A：1\nB：2"; no labels give an
			// empty text.
			labels.append(labels.length() == 0 ? "" : "\n").append(label.name).append("：").append(label.value);
		}
		((TextView) ViewHolders.get(convertView, R.id.debt_labels)).setText(labels);
		((TextView) ViewHolders.get(convertView, R.id.debt_repay_date)).setText(type == TYPE_REPAID ? item.loanState : item.repaymentDateDesc);
		return convertView;
	}
}
