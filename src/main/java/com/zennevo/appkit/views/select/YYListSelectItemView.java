/*
 * A labeled row that lets the user pick one entry from a list of key/value options. A tap takes
 * effect only after setActivity and setOptions have supplied an Activity and a non-empty list. It
 * then hides the soft keyboard, removes any earlier popup with the shared id, and adds a new
 * SelectPopupView built from the option values to the activity's content view. A picked item goes
 * to the registered change listener, or to setValue when there is none; setValue shows the text
 * and records the position, key and value. setInitValue clears the selection and shows a
 * placeholder.
 */
package com.zennevo.appkit.views.select;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennevo.appkit.jsondata.CommonKeyValue;
import com.zennevo.appkit.util.KeyboardUtils;
import com.zennevo.kitlib.R;

import java.util.ArrayList;
import java.util.List;

public class YYListSelectItemView extends FrameLayout implements View.OnClickListener{
	public YYListSelectItemView(Context context) {
		super(context);
		this.init(context, null);
	}

	public YYListSelectItemView(Context context, AttributeSet attrs) {
		super(context,attrs);
		this.init(context, attrs);
	}

	public YYListSelectItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init(context, attrs);
	}

	//--View------------------------------------
	private TextView labelView;
	private TextView valueView;
	private ImageView arrowView;

	/**
	 * This text is shown while nothing is selected. A non-blank default from XML or from
	 * setInitValue replaces it, and it is kept for later resets.
	 */
	private String placeholderText = "未选";
	private Activity activity;
	private String selectTitle;
	List<CommonKeyValue> options;

	//--Data------------------------------------
	int selectedPosition = -1;
	String selectedKey = null;
	String selectedValue = null;
	/**
	 * When set, the listener receives picks instead of the view updating itself, so it must call
	 * setValue for the choice to appear.
	 */
	SelectItemChangedListener changeListener;

	private void init(Context context, AttributeSet attrs){
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		layoutInflater.inflate(R.layout.yy_list_select_item_layout, this);
		labelView = (TextView) findViewById(R.id.list_select_txt_label);
		valueView = (TextView) findViewById(R.id.list_select_txt_value);
		arrowView = (ImageView) findViewById(R.id.list_select_txt_arrow);

		// Attributes are applied only after the child views are found, because applyAttributes
		// writes into labelView and valueView.
		this.applyAttributes(context, attrs);
		this.setOnClickListener(this);
	}

	public YYListSelectItemView setActivity(Activity activity) {
		this.activity = activity;
		return this;
	}

	/**
	 * The list is stored by reference; setValue searches this same list to find the key.
	 */
	public YYListSelectItemView setOptions(String title,List<CommonKeyValue> options){
		this.selectTitle = title;
		this.options = options;
		return this;
	}

	public String getSelectedKey() {
		return selectedKey;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public String getSelectedValue() {
		return selectedValue;
	}

	@Override
	public boolean isSelected(){
		// This overrides View.isSelected to report whether an option has been chosen, not the
		// view's selected state.
		return selectedPosition != -1;
	}

	@Override
	public void onClick(View v) {
		if (activity != null && options != null && !options.isEmpty()) {
			KeyboardUtils.hideSoftInput(activity);
			// Removing the previous popup first means repeated taps do not stack popups in the
			// content view.
			this.removeSelectView();
			SelectPopupView selectPopupView = new SelectPopupView(this.getContext());
			selectPopupView.setId(R.id.yy_select_view_id);
			List<String> valueList = new ArrayList<>();
			// Only the display values reach the popup. setValue later recovers the key by matching
			// the value, so duplicate values resolve to the first matching key.
			for (int i = 0; i < options.size(); i++) {
				valueList.add(options.get(i).value);
			}
			selectPopupView.setup(this, SelectPopupView.buildData(selectTitle, valueList), selectListener);
			activity.addContentView(selectPopupView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	SelectCallback selectListener = new SelectCallback() {
		@Override
		public void onItemClick(int position, String option) {

			// option is the display value, and position is its index in options.
			if (changeListener != null) {
				changeListener.onValueChanged(option, position);
			} else {
				setValue(option);
			}
		}
	};

	private void applyAttributes(Context context, AttributeSet attrs) {
		if (attrs == null) {
			return;
		}
		TypedArray attributes = context.obtainStyledAttributes(attrs,
				R.styleable.YYListSelectItemView);

		String value = "";
		// A text attribute may be a string resource or a literal. getResourceId returns -1 for a
		// literal, which is then read with getString.
		int labelTextId = attributes.getResourceId(R.styleable.YYListSelectItemView_yysivLabel, -1);
		if (labelTextId == -1) {//从attribute加载
			value = attributes.getString(R.styleable.YYListSelectItemView_yysivLabel);
		} else {//从资源加载
			value = getResources().getString(labelTextId);
		}
		labelView.setText(value);

		int valueTextId = attributes.getResourceId(R.styleable.YYListSelectItemView_yysivDefaultValue, -1);
		if (valueTextId == -1) {//从attribute加载
			value = attributes.getString(R.styleable.YYListSelectItemView_yysivDefaultValue);
		} else {//从资源加载
			value = getResources().getString(valueTextId);
		}
		// A missing or blank default keeps the built-in placeholder.
		setInitValue(value);

		attributes.getBoolean(R.styleable.YYListSelectItemView_yysivEnabled, false);

		attributes.recycle();
	}

	private void removeSelectView(){
		// Both lookups go through activity, which onClick checks is non-null before calling this
		// method.
		ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
		SelectPopupView selectPopupView = (SelectPopupView) activity.findViewById(R.id.yy_select_view_id);
		if (selectPopupView!=null){
			rootView.removeView(selectPopupView);
		}
	}

	/**
	 * 设置箭头图标
	 *
	 * @param iconid
	 */
	public void setArrowIcon(int iconid) {
		arrowView.setImageResource(iconid);
	}

	/**
	 * 初始化
	 *
	 * @param value
	 */
	public void setInitValue(String value) {
		// Blank input does not overwrite the placeholder, so setInitValue(null) shows the last
		// placeholder again.
		if (!org.apache.commons.lang3.StringUtils.isBlank(value)) {
			placeholderText = value;
		}
		valueView.setText(placeholderText);

		selectedPosition = -1;
		selectedKey = null;
		selectedValue = null;
	}

	public void setLabel(String label){
		labelView.setText(label);
	}


	/**
	 * 设置选项数据值变化后监听函数
	 *
	 * @param listener
	 */
	public void setOnListSelectItemChangedListener(SelectItemChangedListener listener) {
		changeListener = listener;
	}

	/**
	 * 设置当前选择项
	 */
	public void setValue(String value) {
		// The text and selectedValue change even when no option matches; in that case the position
		// and key keep their earlier values.
		valueView.setText(value);

		selectedValue = value;
		// The search stops at the first option whose value equals the text. For example, with
		// options A, B, B, setValue("B") gives position 1.
		for (int i = 0; i < options.size(); i++) {
			if (org.apache.commons.lang3.StringUtils.equals(options.get(i).value, value)) {
				selectedPosition = i;
				selectedKey = options.get(i).key;
				return;
			}
		}
	}

}
