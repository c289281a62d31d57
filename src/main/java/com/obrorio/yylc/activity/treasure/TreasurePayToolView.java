/*
 * Displays where a transfer goes as one padded text line.
 */
package com.obrorio.yylc.activity.treasure;

import android.content.Context;
import android.widget.TextView;

/** The line naming where the transfer goes: the tool's title and its account tail. */
public class TreasurePayToolView extends TextView {

	public TreasurePayToolView(Context context) {
		super(context);
		setPadding(0, 12, 0, 12);
	}

	/**
	 * Only the title and description are displayed, and iconUrl is not read. A null or empty
	 * description shows the title alone; otherwise the two are joined with two spaces.
	 */
	public void setPayTool(String iconUrl, String title, String desc) {
		setText(desc == null || desc.isEmpty() ? title : title + "  " + desc);
	}
}
