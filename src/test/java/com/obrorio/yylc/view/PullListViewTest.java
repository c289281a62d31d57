package com.obrorio.yylc.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.obrorio.yylc.common.OnLoadMoreListener;
import com.obrorio.yylc.utility.RefreshHeaderLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullListViewTest {
	private int refreshes, loads;
	private PullListView list;
	private RefreshHeaderLayout header;

	@Before
	public void setUp() {
		Application app = RuntimeEnvironment.getApplication();
		list = new PullListView(app);
		header = new RefreshHeaderLayout(app, "test_list", 0);
		list.setTopLoadingLayout(header);
		list.setAdapter(new ArrayAdapter<String>(app, android.R.layout.simple_list_item_1, new String[] {"a", "b", "c"}));
		list.setOnRefreshListener(new OnRefreshListener() {
			public void onRefresh() {
				refreshes++;
			}
		});
		list.setOnLoadMoreListener(new OnLoadMoreListener() {
			public void onLoadMore() {
				loads++;
			}
		});
		layout();
	}

	private void layout() {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
	}

	private void touch(int action, float y) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100, y, 0));
	}

	@Test
	public void pullPastHeaderRefreshesAndStopClosesIt() {
		touch(MotionEvent.ACTION_DOWN, 100);
		touch(MotionEvent.ACTION_MOVE, 110);
		touch(MotionEvent.ACTION_MOVE, 60 + 110 + 2 * header.getContentHeight());
		touch(MotionEvent.ACTION_UP, 60 + 110 + 2 * header.getContentHeight());
		assertEquals(1, refreshes);
		assertEquals(RefreshHeaderLayout.STATE_REFRESHING, header.getState());

		list.stopRefresh();
		assertEquals(0, header.getVisibleHeight());
		assertNotEquals(0L, RuntimeEnvironment.getApplication().getSharedPreferences("yylc_datas", 0).getLong("test_list", 0));
	}

	@Test
	public void shortPullDoesNotRefresh() {
		touch(MotionEvent.ACTION_DOWN, 100);
		touch(MotionEvent.ACTION_MOVE, 110);
		touch(MotionEvent.ACTION_MOVE, 120);
		touch(MotionEvent.ACTION_UP, 120);
		assertEquals(0, refreshes);
		assertEquals(0, header.getVisibleHeight());
	}

	@Test
	public void reachingEndAsksForMoreOnlyWhileLoadMoreShown() {
		layout();
		assertEquals(0, loads);
		list.showLoadMore();
		layout();
		layout();
		assertEquals(1, loads);
		list.hideLoadMore();
		layout();
		assertEquals(1, loads);
	}
}
