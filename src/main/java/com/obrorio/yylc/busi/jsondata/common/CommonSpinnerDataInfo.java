/*
 * Parcelable bundle of a key, a selected CommonKeyValue and a list of choices, so it can travel
 * through an Android Parcel. writeToParcel writes the key, the selected value, a presence byte and
 * then the list, and the Parcel constructor reads them back in exactly that order, so both must
 * change together.
 */
package com.obrorio.yylc.busi.jsondata.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennevo.appkit.jsondata.CommonKeyValue;

import java.util.ArrayList;

public class CommonSpinnerDataInfo implements Parcelable {
    public String key;
    public CommonKeyValue selectEd;
    public ArrayList<CommonKeyValue> selectItems;

    public CommonSpinnerDataInfo() {
    }

    protected CommonSpinnerDataInfo(Parcel in) {
        key = in.readString();
        selectEd = (CommonKeyValue) in.readValue(CommonKeyValue.class.getClassLoader());
        // 0x01 means a list follows; any other byte restores null, so a null list stays distinct
        // from an empty one after the round trip.
        if (in.readByte() == 0x01) {
            selectItems = new ArrayList<CommonKeyValue>();
            in.readList(selectItems, CommonKeyValue.class.getClassLoader());
        } else {
            selectItems = null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeValue(selectEd);
        if (selectItems == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(selectItems);
        }
    }

    /**
     * Android needs this public static CREATOR to rebuild the object; it delegates to the
     * protected Parcel constructor.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<CommonSpinnerDataInfo> CREATOR = new Parcelable.Creator<CommonSpinnerDataInfo>() {
        @Override
        public CommonSpinnerDataInfo createFromParcel(Parcel in) {
            return new CommonSpinnerDataInfo(in);
        }

        @Override
        public CommonSpinnerDataInfo[] newArray(int size) {
            return new CommonSpinnerDataInfo[size];
        }
    };
}
