/*
 * Checks BankSelectActivity as the card step opens it: the type, the bank names and their codes in
 * the list and code_list extras. Searching filters the rows. Picking a filtered row returns that
 * bank's index in the full list, together with the full code list.
 */
package com.obrorio.yylc.activity.register;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.obrorio.yylc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The bank picker as the card step opens it (type, list, code_list). */
@RunWith(RobolectricTestRunner.class)
public class BankSelectActivityTest {

	@Test
	public void searchThenPickReturnsTheIndexInTheFullList() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BankSelectActivity.class);
		intent.putExtra("type", 1);
		// The list and code_list entries line up by position, so index 2 is the same bank in both.
		intent.putStringArrayListExtra("list", new ArrayList<String>(Arrays.asList("工商银行", "建设银行", "招商银行")));
		intent.putStringArrayListExtra("code_list", new ArrayList<String>(Arrays.asList("ICBC", "CCB", "CMB")));
		BankSelectActivity screen = Robolectric.buildActivity(BankSelectActivity.class, intent).setup().get();
		((EditText) screen.findViewById(R.id.bsl_search)).setText("招商");
		ListView list = (ListView) screen.findViewById(R.id.fund_list);
		assertEquals(1, list.getAdapter().getCount());
		shadowOf(list).performItemClick(0);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		// Row 0 of the filtered list is bank 2 of the full list, so select carries 2, not 0.
		assertEquals(2, shadowOf(screen).getResultIntent().getIntExtra("select", -1));
		// back_code_list is the whole code list. Index 2 of it is the picked bank's code.
		assertEquals("CMB", shadowOf(screen).getResultIntent().getStringArrayListExtra("back_code_list").get(2));
	}
}
