/*
 * Parcelable.Creator the platform uses to restore ExSpinner.SaveState: createFromParcel hands the
 * parcel to the state's own constructor, and newArray sizes typed arrays.
 */
package com.obrorio.yylc.view;

import android.os.Parcel;
import android.os.Parcelable;

/** Rebuilds ExSpinner's saved state from a parcel. */
class SaveStateCreator implements Parcelable.Creator<ExSpinner.SaveState> {
	@Override
	public ExSpinner.SaveState createFromParcel(Parcel in) {
		return new ExSpinner.SaveState(in);
	}

	@Override
	public ExSpinner.SaveState[] newArray(int size) {
		return new ExSpinner.SaveState[size];
	}
}
