/*
 * A row of agreement links with a check box. setItems turns each item into an underlined text view
 * in the container, and hides the whole view when the list is null or empty. setupProtocalInfos
 * first copies cashier protocol entries into that same item form. The check state lives in the
 * inflated CheckBox, and the state accessors pass straight through to it. Every constructor calls
 * initView, because later methods rely on the views and text size it looks up.
 */
package com.obrorio.yylc.common;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.jsondata.AgreementInfo;
import com.obrorio.yylc.busi.jsondata.trade.InitCashierInfo;
import com.obrorio.yylc.utility.ClickListener;

import java.util.ArrayList;

public class AgreementView extends FrameLayout {
	ArrayList<AgreementInfo.AgreementItemInfo> items;
	CheckBox checkBox;
	private LinearLayout container = null;
	/**
	 * Read in pixels from the dimension resource, hence COMPLEX_UNIT_PX when it is applied.
	 */
	private float textSize;

	public AgreementView(Context context) {
		super(context);
		initView(context);
	}

	public AgreementView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public AgreementView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private TextView createItemView() {
		TextView textView = new TextView(getContext());
		textView.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		textView.setTextColor(getContext().getResources().getColor(
				R.color.bank_card_explain_title));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		textView.setPadding(2, 0, 2, 0);
		textView.getPaint().setUnderlineText(true);

		return textView;
	}

	private void initView(Context context) {

		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.agreementview, this);

		findViewById(R.id.agreement_prompt);
		checkBox = (CheckBox) findViewById(R.id.agreement_status);
		container = (LinearLayout) findViewById(R.id.agreement_container);
		textSize = context.getResources().getDimension(
				R.dimen.agreement_text_size);

	}

	/**
	 * Field initializers run after the FrameLayout constructor but before initView in the
	 * constructor body, so these listeners exist before any view is set up.
	 */
	private OnClickListener toggleListener = new AgreementToggleListener(this);

	/**
	 * One listener is shared by every item view; it tells the rows apart through their tag index.
	 */
	ClickListener itemListener = new AgreementItemClickListener(this);

	public void setItems(ArrayList<AgreementInfo.AgreementItemInfo> items) {
		this.items = items;
		if (items != null && !items.isEmpty()) {
			this.setVisibility(View.VISIBLE);
			// Removing old rows first keeps repeated calls from stacking duplicates.
			container.removeAllViews();

			for (int i = 0; i < items.size(); i++) {
				TextView textView = createItemView();
				textView.setText(this.items.get(i).name);
				textView.setOnClickListener(itemListener);
				textView.setTag(i); // use textview's tag to record item index
				container.addView(textView);
			}
		} else {
			// Hiding leaves the old rows in the container and keeps items as passed; a later
			// non-empty call rebuilds the rows.
			this.setVisibility(View.GONE);
		}
	}

	public CheckBox getCheckBox() {
		return checkBox;
	}

	public boolean getCheckState() {
		return checkBox.getState();
	}

	public void setCheckState(boolean state) {
		checkBox.setState(state);
	}

	/**
	 * The listener is handed to the check box, which calls it with the new state after a touch
	 * flips it.
	 */
	public void setOnStateChangeListener(AgreementStateListener listener) {
		checkBox.setOnStateChangeListener(listener);
	}

	public void setupProtocalInfos(ArrayList<InitCashierInfo.ProtocolInfo> protocalInfos) {
		if (protocalInfos != null && !protocalInfos.isEmpty()) {
			ArrayList<AgreementInfo.AgreementItemInfo> items = new ArrayList<AgreementInfo.AgreementItemInfo>();
			for (int i = 0; i < protocalInfos.size(); i++) {
				AgreementInfo.AgreementItemInfo info = new AgreementInfo.AgreementItemInfo();
				info.name = protocalInfos.get(i).name;
				info.url = protocalInfos.get(i).url;
				items.add(info);
			}
			// Delegating to setItems applies the same visibility and row rules to protocol
			// entries.
			setItems(items);
		} else {
			// Unlike setItems, this path leaves the stored items as they were.
			this.setVisibility(View.GONE);
		}
	}
}
