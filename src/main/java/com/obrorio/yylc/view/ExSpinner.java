/*
 * Shows a text label with a right-aligned arrow icon, displaying the value of the selected entry
 * in a key/value list. selectedPosition indexes items, with -1 meaning nothing is selected.
 * setLabel shows gray placeholder text and clears the selection, while selecting shows the entry's
 * value in green. items, selectedPosition and savedValue survive save and restore through the
 * nested Parcelable SaveState.
 */
package com.obrorio.yylc.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.zennevo.appkit.jsondata.CommonKeyValue;

import java.util.ArrayList;
import java.util.List;

public class ExSpinner extends RelativeLayout {
	private TextView labelView;
	private ImageView iconView;

	private int selectedPosition;
	private List<CommonKeyValue> items;
	private int viewId;
	private String savedValue;
	private OnExSpinnerListener listener;

	/**
	 * Green marks a chosen value, in contrast to the gray placeholder set by setLabel.
	 */
	private void setValueText(String s) {
		labelView.setTextColor(getResources().getColor(R.color.color_green));
		labelView.setText(s);
	}

	/**
	 * Returns "" when there are no items or nothing is selected. Otherwise selectedPosition must
	 * be a valid index of items, or get throws.
	 */
	public String getSelectKey() {
		if (items == null || selectedPosition == -1) return "";
		return items.get(selectedPosition).key;
	}

	public String getSelectValue() {
		if (items == null || selectedPosition == -1) return "";
		return items.get(selectedPosition).value;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// SaveState does not wrap the superclass state. Passing it to View.onRestoreInstanceState
		// would throw, so EMPTY_STATE is passed instead.
		super.onRestoreInstanceState(BaseSavedState.EMPTY_STATE);
		// The cast assumes state came from this class's onSaveInstanceState.
		SaveState save = (SaveState) state;

		items = save.items;
		selectedPosition = save.selectedPosition;
		savedValue = save.savedValue;

		// Redraws the label in green from the restored selection. With no selection it shows an
		// empty string.
		setValueText(getSelectValue());
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		// The call is kept because View requires the super method to run during saving. Its result
		// is dropped, and only the SaveState fields are kept.
		super.onSaveInstanceState();

		SaveState save = new SaveState();

		save.items = items;
		save.selectedPosition = selectedPosition;
		save.savedValue = savedValue;

		return save;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);

		// Enabled views show the arrow; disabled views clear the icon.
		if (enabled) {
			setIcon(R.drawable.launcher_arrow_enable_icon);
		} else {
			setIcon(null);
		}
	}

	public void setIcon(Integer resId) {
		// null clears the icon, -1 leaves the current icon as it is, and any other id loads that
		// resource.
		if (resId == null) {
			iconView.setImageDrawable(null);
		} else if (resId != -1) {
			iconView.setImageResource(resId);
		}
	}

	public void setLabel(String text) {
		// Setting -1 makes getSelectKey and getSelectValue return "" until something is selected.
		selectedPosition = -1;
		labelView.setTextColor(getResources().getColor(R.color.color_gray));
		labelView.setText(text);
	}

	public void setOnExSpinnerListener(OnExSpinnerListener l) {
		listener = l;
	}

	public void setSelectPosition(int i) {
		// -1 is ignored and the label stays the same. Other indexes are not range-checked, so an
		// index outside items throws inside getSelectValue.
		if (i != -1) {
			selectedPosition = i;
			setValueText(getSelectValue());
		}
	}

	public void setSelectPositionByValue(String value) {
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				// StringUtils.equals treats two nulls as equal, and the first matching entry wins.
				// With no match, the earlier selection stays and is shown again; if it was -1,
				// nothing changes.
				if (org.apache.commons.lang3.StringUtils.equals(items.get(i).value, value)) {
					selectedPosition = i;
					break;
				}
			}
		}
		setSelectPosition(selectedPosition);
	}

	public void setViewId(int id) {
		viewId = id;
	}

	/**
	 * Writes savedValue, then a presence byte, then the list if present, then selectedPosition.
	 * The Parcel constructor reads them back in the same order.
	 */
	static class SaveState implements Parcelable {
		public static final Creator<SaveState> CREATOR = new SaveStateCreator();

		public List<CommonKeyValue> items;
		/**
		 * Defaults to -1, meaning no selection.
		 */
		public int selectedPosition = -1;
		public String savedValue;

		protected SaveState() {
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel out, int arg1) {
			out.writeString(savedValue);

			// The byte tells a null list apart from a present one, so null restores as null rather
			// than as an empty list.
			if (items == null) {
				out.writeByte((byte) 0);
			} else {
				out.writeByte((byte) 1);
				out.writeList(items);
			}

			out.writeInt(selectedPosition);
		}

		protected SaveState(Parcel in) {
			savedValue = in.readString();

			byte b = in.readByte();

			if (b == 1) {
				items = new ArrayList<CommonKeyValue>();

				// Uses CommonKeyValue's class loader so the list elements can be rebuilt from the
				// parcel.
				in.readList(items, CommonKeyValue.class.getClassLoader());
			} else {
				items = null;
			}

			selectedPosition = in.readInt();
		}
	}

	/**
	 * The children are built in code: the label at the top left, and the icon aligned right and
	 * centred vertically. setEnabled(true) comes last because it calls setIcon, which needs
	 * iconView to exist.
	 */
	public ExSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		labelView = new TextView(context);
		iconView = new ImageView(context);
		RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		iconParams.addRule(ALIGN_PARENT_RIGHT);
		iconParams.addRule(CENTER_VERTICAL);
		addView(labelView, new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(iconView, iconParams);
		setEnabled(true);
	}
}
