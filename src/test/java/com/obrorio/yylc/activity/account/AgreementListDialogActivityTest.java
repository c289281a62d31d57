/*
 * Checks the agreement list dialog. With two agreements it shows a titled list whose rows open
 * their URL. With a single agreement it skips the list, closes itself and opens that agreement at
 * once.
 */
package com.obrorio.yylc.activity.account;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.jsondata.account.AgreementListInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The agreement list dialog: several agreements are listed, a single one opens at once. */
@RunWith(RobolectricTestRunner.class)
public class AgreementListDialogActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Builds count agreements named 协议1 to 协议N, with URLs agreement1.htm to agreementN.htm. A
	 * count of 0 gives an empty list.
	 */
	private ArrayList<AgreementListInfo.AgreementListItemInfo> agreements(int count) {
		AgreementListInfo info = new AgreementListInfo();
		ArrayList<AgreementListInfo.AgreementListItemInfo> list = new ArrayList<AgreementListInfo.AgreementListItemInfo>();
		for (int i = 1; i <= count; i++) {
			// AgreementListItemInfo is an inner class, so each item is created through an outer
			// AgreementListInfo instance.
			AgreementListInfo.AgreementListItemInfo item = info.new AgreementListItemInfo();
			item.name = "协议" + i;
			item.url = "http://localhost/agreement" + i + ".htm";
			list.add(item);
		}
		return list;
	}

	@Test
	public void listsTheAgreementsUnderTheProjectTitle() {
		AgreementListDialogActivity page = Robolectric.buildActivity(AgreementListDialogActivity.class,
				AgreementListDialogActivity.createIntent(app, "月月盈", agreements(2))).setup().get();
		assertEquals("月月盈项目相关合同", ((TextView) page.findViewById(R.id.act_title_name)).getText().toString());
		ListView list = (ListView) page.findViewById(R.id.listview);
		assertEquals(2, list.getAdapter().getCount());
		// Position 1 is the second agreement. Its row is built fresh with no recycled view, and
		// the row's own click listener must open agreement2.htm.
		list.getAdapter().getView(1, null, list).performClick();
		Intent opened = shadowOf(page).getNextStartedActivity();
		assertTrue(opened.toUri(0).contains("agreement2.htm"));
	}

	@Test
	public void aSingleAgreementOpensDirectly() {
		AgreementListDialogActivity page = Robolectric.buildActivity(AgreementListDialogActivity.class,
				AgreementListDialogActivity.createIntent(app, null, agreements(1))).setup().get();
		assertTrue(page.isFinishing());
		// The start is read from the application, which also records starts made by the activity.
		assertTrue(shadowOf(app).getNextStartedActivity().toUri(0).contains("agreement1.htm"));
	}
}
