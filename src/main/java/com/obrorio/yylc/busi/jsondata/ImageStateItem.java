/*
 * Describes one image slot with a local path, remote URLs and a state code, passed between Android
 * components as a Parcelable. Identity rests only on the random UUID in id: equals compares ids,
 * and setupImageStateItem copies another item's id so both then compare equal.
 */
package com.obrorio.yylc.busi.jsondata;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

public class ImageStateItem implements Parcelable {
	/**
	 * Values for imageState; an item built with the no-argument constructor has state 0, which
	 * matches none of these.
	 */
	public static final int STATE_WAIT_NET_OPERATION = 0x112;
	public static final int STATE_UPLOAD_FAIL = 0x113;
	public static final int STATE_UPLOAD_SUCC = 0x114;
	public static final int STATE_ADD_MORE = 0x115;
	
	public static final int STATE_FILE_ERROR = 0x116;
	
	public String id;
	public String imagePath;
	public String imageBigUrl;
	public String imageUrl;
	public int imageState;
	
	public ImageStateItem() {
		id = createId();
	}
	
	public ImageStateItem(String imagePath, String imageUrl, int state) {
		this.imagePath=imagePath;
		this.imageUrl=imageUrl;
		this.imageState=state;
		this.id = createId();
	}
	
	private String createId() {
		return UUID.randomUUID().toString();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here is id, imagePath, imageUrl, imageState, imageBigUrl, and the Parcel
		// constructor below reads in that exact order.
		dest.writeString(id);
		dest.writeString(imagePath);
		dest.writeString(imageUrl);
		dest.writeInt(imageState);
		dest.writeString(imageBigUrl);
	}
	public static final Parcelable.Creator<ImageStateItem> CREATOR = new Creator<ImageStateItem>() {
		@Override
		public ImageStateItem createFromParcel(Parcel source) {
			return new ImageStateItem(source);
		}
		@Override
		public ImageStateItem[] newArray(int size) {
			return new ImageStateItem[size];
		}
	};
	ImageStateItem(Parcel source) {
		id = source.readString();
		imagePath = source.readString();
		imageUrl = source.readString();
		imageState = source.readInt();
		imageBigUrl = source.readString();
	}
	
	@Override
	public boolean equals(Object o) {
		if (o instanceof ImageStateItem) {
			ImageStateItem i = (ImageStateItem)o;
			// StringUtils.equals treats two null ids as equal and a null id as unequal to any
			// non-null one.
			return StringUtils.equals(id,i.id);
		}
		return false;
	}

	public void setupImageStateItem(ImageStateItem i) {
		this.imagePath = i.imagePath;
		this.imageUrl = i.imageUrl;
		this.imageState = i.imageState;
		this.id = i.id;
	}
}
