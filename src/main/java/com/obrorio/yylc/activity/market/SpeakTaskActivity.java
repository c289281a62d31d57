/*
 * Shows the signed-in user's tasks in a pull-to-refresh list filtered by one of four status tabs,
 * and lets the user send invitation or reminder messages to a friend's mobile number from an
 * overlay panel. A tab change or a pull gesture goes through refreshTaskList, which marks the
 * chosen tab and then, by way of the list's refreshing state and onRefresh, ends in loadTaskList
 * sending the matching filter string on a background thread. Every request builds parallel
 * name/value lists that start with the stored token and userId, and hands them to HttpRequestTask
 * with a callback object. The tasks list is shared with TaskListAdapter, while selectedTab and
 * selectedTask hold the current filter and the task picked for inviting. onCreate must read userId
 * before initViews, because view setup already starts the first load.
 */
package com.obrorio.yylc.activity.market;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.base.BaseActivity;
import com.obrorio.yylc.busi.jsondata.SpeakTask;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.ClickListener;
import com.obrorio.yylc.utility.ExtendEditText;
import com.obrorio.yylc.utility.HttpRequestTask;
import com.obrorio.yylc.utility.RefreshHeaderLayout;
import com.obrorio.yylc.view.IMEResizeRelativeLayout;
import com.obrorio.yylc.view.OnRefreshListener;
import com.obrorio.yylc.view.PullListView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the list view's OnRefreshListener in initViews, so pull gestures and
 * setRefreshing(true) both arrive at onRefresh.
 */
public class SpeakTaskActivity extends BaseActivity implements OnRefreshListener {

	private Button closeButton;
	private LinearLayout titleBarLayout, drawerLayout;
	private RelativeLayout drawerContainer;
	private RelativeLayout shadeLayout;
	// 当前筛选状态的标题
	private TextView statusText;
	// 下拉指示箭头
	private ImageView arrowImage;
	/**
	 * Its isRefreshing state decides whether refreshTaskList loads at once or first starts the
	 * refresh animation.
	 */
	PullListView taskListView = null;
	// 任务列表
	ArrayList<SpeakTask> tasks = new ArrayList<SpeakTask>();
	// 任务列表滚动适配器
	TaskListAdapter taskAdapter;
	// 任务筛选的Tab展示区
	private LinearLayout allTab, finishTab, doingTab, expiredTab;
	// 任务筛选的Tab标题区
	private TextView allTabText, finishTabText, doingTabText, expiredTabText;
	// 任务筛选的Tab标题下方的当前状态的指示区
	private ImageView allIndicator, finishIndicator, doingIndicator,
			expiredIndicator;
	// 当前选中的Tab状态
	int selectedTab = R.id.speak_task_tab_doing_linearlayout;
	// 当前选中发送邀请的任务
	SpeakTask selectedTask = null;

	// 发送邀请图标按钮
	Button sendButton, inviteButton;
	// 输入朋友手机号控件
	ExtendEditText phoneInput;
	// 邀请结果显示区域
	LinearLayout inviteResultLayout;
	// 邀请标题和提示文字
	TextView titleText, tipText;
	// 邀请面板
	ScrollView inviteScrollView;
	// 任务的业务状态
	public final String statusInit = "init",
			statusInvited = "invated",
			statusRegistered = "registered",
			statusTradeFinish = "tradeFinish",
			statusSpeeding = "speeding";
	// 键盘高度重设Layout 容器
	private IMEResizeRelativeLayout resizeLayout;
	// 覆盖层蒙板
	View overlayView;
	// 当前用户ID
	private String userId;
	/**
	 * This one instance is attached to the close button, title bar, drawer, overlay, shade layout,
	 * all four tabs, the send and invite buttons and the invite panel.
	 */
	ClickListener clickListener = new TaskClickListener(this);

	/**
	 * Decodes the raw image in two passes: first it reads only the size, then it decodes with the
	 * factor from computeSampleSize. If decoding throws or runs out of memory, the
	 * drawer_background_bottom drawable is returned instead.
	 */
	private Drawable loadDrawable(int resId) {
		Drawable drawable = null;
		Bitmap bitmap = null;
		try {
			InputStream in = getResources().openRawResource(resId);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(in, null, options);
			// The bounds-only pass consumes the stream, so it is closed here and opened again for
			// the real decode.
			in.close();

			in = getResources().openRawResource(resId);
			options.inSampleSize = computeSampleSize(options.outWidth,
					options.outHeight);
			options.inJustDecodeBounds = false;
			options.inPurgeable = true;
			options.inInputShareable = true;
			bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();

		} catch (Exception e) {
			e.printStackTrace();

		} catch (OutOfMemoryError e) {
		}
		// A null bitmap here means either the decode failed or the OutOfMemoryError was swallowed,
		// and both cases fall back to the default drawable.
		if (bitmap != null)
			drawable = new BitmapDrawable(bitmap);
		else {
			drawable = getResources().getDrawable(
					R.drawable.drawer_background_bottom);
		}
		return drawable;
	}

	/**
	 * Returns only 1 or 2, comparing the image width with the window width. For a 720-pixel
	 * window: width 600 gives 0.83, truncated to 0, so 1; width 720 gives exactly 1.0, so 1; width
	 * 1000 gives 1.39 and width 2880 gives 4.0, and both return 2. Height is not used.
	 */
	public int computeSampleSize(int width, int height) {
		int windowWidth = getWindowManager().getDefaultDisplay().getWidth();
		float sampleSize = (float) width / (float) windowWidth;
		int r = (int) sampleSize;
		if (r == 0 || sampleSize == 1.0F)
			return (1);
		return 2;
	}

	/**
	 * Asks the server for the user's tasks under the given filter. The response goes to
	 * TaskStatusCallback, and the request runs on a new thread, so the caller returns at once.
	 */
	void loadTaskList(String taskStatus) {
		TaskStatusCallback complete = new TaskStatusCallback(
				SpeakTaskActivity.this);

		// Names and values are matched by index, so every add to one list must be paired with an
		// add to the other in the same order.
		ArrayList<String> paramNames = new ArrayList<String>();
		ArrayList<String> paramValues = new ArrayList<String>();

		paramNames.add("token");
		paramValues.add(AppUtils.getToken(context));
		paramNames.add("userId");
		paramValues.add(userId);
		paramNames.add("taskStatus");
		paramValues.add(taskStatus);
		new Thread(new HttpRequestTask(context, complete, paramNames, paramValues,
				HttpRequestTask.USER_TASK_LIST)).start();

	}

	/**
	 * A new PopupHelper is created for each popup.
	 */
	void showPopup(String text, View.OnClickListener listener) {
		PopupHelper popupHelper = new PopupHelper(SpeakTaskActivity.this);
		popupHelper.show(text, listener);
	}

	/**
	 * The task id goes under "userTaskId" and the mobile number under "mobileNo".
	 */
	void submitTaskResult(String taskType, String mobileNo,
			String taskId) {
		this.showProgress(false);
		// The callback is built with taskType and taskId so it still has them when the response
		// arrives.
		InvitationCallback complete = new InvitationCallback(
				SpeakTaskActivity.this, taskType, taskId);

		ArrayList<String> paramNames = new ArrayList<String>();
		ArrayList<String> paramValues = new ArrayList<String>();

		paramNames.add("token");
		paramValues.add(AppUtils.getToken(context));
		paramNames.add("userId");
		paramValues.add(userId);
		paramNames.add("userTaskId");
		paramValues.add(taskId);
		paramNames.add("mobileNo");
		paramValues.add(mobileNo);

		// Only tasks of type "invitation" also send taskStatus "finish". For any other type, or a
		// null taskType, the field is left out.
		if ("invitation".equals(taskType)) {
			paramNames.add("taskStatus");
			paramValues.add("finish");
		}
		new Thread(new HttpRequestTask(context, complete, paramNames, paramValues,
				HttpRequestTask.USER_TASK_UPDATE)).start();
	}

	/**
	 * The mobile number goes under "mobileNo", the text under "content" and the task type
	 * description under "taskType".
	 */
	final void sendInvite(String mobileNo, String text, String taskId,
			String taskTypeDesc) {
		InviteCallback complete = new InviteCallback(
				SpeakTaskActivity.this, mobileNo);

		ArrayList<String> paramNames = new ArrayList<String>();
		ArrayList<String> paramValues = new ArrayList<String>();

		paramNames.add("token");
		paramValues.add(AppUtils.getToken(context));
		paramNames.add("userId");
		paramValues.add(userId);
		paramNames.add("mobileNo");
		paramValues.add(mobileNo);
		paramNames.add("taskId");
		paramValues.add(taskId);
		// "invated" is the same string as the statusInvited field.
		paramNames.add("busStatus");
		paramValues.add("invated");
		paramNames.add("content");
		paramValues.add(text);
		paramNames.add("taskType");
		paramValues.add(taskTypeDesc);
		new Thread(new HttpRequestTask(context, complete, paramNames, paramValues,
				HttpRequestTask.USER_TASK_INVITE)).start();

		// 设置发出邀请后的状态
		inviteResultLayout.setVisibility(View.VISIBLE);
		// These view changes run right after the thread starts, without waiting for a response.
		// Making sendButton INVISIBLE also affects onKeyDown, which closes the panel on back only
		// while sendButton is VISIBLE.
		inviteButton.setVisibility(View.GONE);
		tipText.setVisibility(View.GONE);
		sendButton.setVisibility(View.INVISIBLE);
	}

	/**
	 * Opening shows the drawer with a slide-down animation and the up arrow. Closing plays the
	 * slide-up animation and shows the down arrow. Both branches bring the container to the front
	 * so it draws over the list.
	 */
	void toggleDrawer(boolean visible) {
		if (visible) {
			arrowImage.setImageResource(R.drawable.drawer_shang_jiantou);
			drawerLayout.setVisibility(View.VISIBLE);
			drawerContainer.bringToFront();
			Animation anim = AnimationUtils.loadAnimation(context,
					R.anim.slid_down_dropdown);
			drawerLayout.startAnimation(anim);

		} else {
			Animation anim = AnimationUtils.loadAnimation(context,
					R.anim.slid_up_dropdown);
			drawerContainer.bringToFront();
			drawerLayout.startAnimation(anim);
			arrowImage.setImageResource(R.drawable.xiangxia_jiantou);
			drawerLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * selectedTask is set even when the panel is hidden, so the showInvitePanel(false, null) call
	 * in onKeyDown clears it.
	 */
	void showInvitePanel(boolean visible, SpeakTask task) {
		selectedTask = task;
		if (visible) {
			inviteScrollView.setVisibility(View.VISIBLE);
			inviteScrollView.bringToFront();
			tipText.setVisibility(View.GONE);
		} else {
			inviteScrollView.setVisibility(View.GONE);
		}
	}

	/**
	 * A false refresh means a tab tap, so tapping the tab that is already selected does nothing.
	 * force empties the list first so old rows vanish before new ones load. Example: on the doing
	 * tab, tapping finish passes false and a different id, so selectedTab changes and the finish
	 * indicator shows. If the list is idle, setRefreshing(true) leads through onRefresh back here
	 * with refresh true; isRefreshing is now true, so loadTaskList("finish") runs.
	 */
	void refreshTaskList(boolean refresh, boolean force, int selStatus) {
		if (!refresh && selStatus == selectedTab)
			return;

		if (force) {
			tasks.clear();
			// The adapter is notified right after its backing list changes, so it stops showing
			// rows that are gone.
			taskAdapter.notifyDataSetChanged();
		}

		selectedTab = selStatus;
		// All four indicators are hidden first, so exactly one is visible after the branch below.
		// A selStatus that matches no tab leaves all four hidden and loads nothing.
		allIndicator.setVisibility(View.INVISIBLE);
		finishIndicator.setVisibility(View.INVISIBLE);
		expiredIndicator.setVisibility(View.INVISIBLE);
		doingIndicator.setVisibility(View.INVISIBLE);

		if (selectedTab == R.id.speak_task_tab_all_linearlayout) {
			allIndicator.setVisibility(View.VISIBLE);
			statusText.setText(getString(R.string.speak_task_items, "全部"));
			// The tab ids map to server filters here: all is "", finished is "finish", expired is
			// "invalid", and in progress is "doing".
			// setRefreshing(true) asks onRefresh, which comes back here and loads.
			if (!taskListView.isRefreshing()) {
				taskListView.setRefreshing(true);
			} else {
				loadTaskList("");
			}

		} else if (selectedTab == R.id.speak_task_tab_finish_linearlayout) {
			finishIndicator.setVisibility(View.VISIBLE);
			statusText.setText(getString(R.string.speak_task_items, "已完成"));
			// setRefreshing(true) asks onRefresh, which comes back here and loads.
			if (!taskListView.isRefreshing()) {
				taskListView.setRefreshing(true);
			} else {
				loadTaskList("finish");
			}

		} else if (selectedTab == R.id.speak_task_tab_expired_linearlayout) {
			expiredIndicator.setVisibility(View.VISIBLE);
			statusText.setText(getString(R.string.speak_task_items, "已过期"));
			// setRefreshing(true) asks onRefresh, which comes back here and loads.
			if (!taskListView.isRefreshing()) {
				taskListView.setRefreshing(true);
			} else {
				loadTaskList("invalid");
			}

		} else if (selectedTab == R.id.speak_task_tab_doing_linearlayout) {
			doingIndicator.setVisibility(View.VISIBLE);
			statusText.setText(getString(R.string.speak_task_items, "进行中"));
			// setRefreshing(true) asks onRefresh, which comes back here and loads.
			if (!taskListView.isRefreshing()) {
				taskListView.setRefreshing(true);
			} else {
				loadTaskList("doing"); // 进行中
			}
		}
	}

	/**
	 * Returns an empty list when AppUtils.isEmpty reports the data empty or when the userTaskData
	 * array is missing. Every field is read with getString, which throws on a missing key, so one
	 * bad item stops parsing and only the tasks read before it are returned.
	 */
	List<SpeakTask> parseTasks(String data) {
		List<SpeakTask> list = new ArrayList<SpeakTask>();
		try {
			if (!AppUtils.isEmpty(data)) {
				JSONObject json = new JSONObject(data);
				JSONArray array = json.getJSONArray("userTaskData");
				JSONObject itemJSON = null;
				SpeakTask task = null;
				for (int i = 0; i < array.length(); i++) {
					itemJSON = array.getJSONObject(i);
					task = new SpeakTask();
					task.taskIcon = itemJSON.getString("ico");
					task.memo = itemJSON.getString("memo");
					task.taskId = itemJSON.getString("taskId");
					task.userTaskId = itemJSON.getString("userTaskId");
					task.awardId = itemJSON.getString("awardId");
					task.taskTitle = itemJSON.getString("taskTitle");
					task.taskText = itemJSON.getString("taskText");
					task.taskType = itemJSON.getString("taskType");
					task.taskStatus = itemJSON.getString("taskStatus");
					task.busStatus = itemJSON.getString("busStatus");
					task.expireDate = itemJSON.getString("expireDate");
					list.add(task);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Like showPopup, but it goes through PopupHelper.showConfirm.
	 */
	private void showConfirmPopup(String text, View.OnClickListener listener) {
		PopupHelper popupHelper = new PopupHelper(SpeakTaskActivity.this);
		popupHelper.showConfirm(text, listener);
	}

	/**
	 * "mobileNo" carries the mobile number and "content" the text. The callback gets the same two
	 * values.
	 */
	void sendSpeedingRequest(String text, String mobileNo, String taskId) {
		SpeedingCallback complete = new SpeedingCallback(
				SpeakTaskActivity.this, mobileNo, text);
		ArrayList<String> paramNames = new ArrayList<String>();
		ArrayList<String> paramValues = new ArrayList<String>();
		paramNames.add("token");
		paramValues.add(AppUtils.getToken(context));
		paramNames.add("userId");
		paramValues.add(userId);
		// "speeding" is the same string as the statusSpeeding field.
		paramNames.add("busStatus");
		paramValues.add("speeding");
		paramNames.add("mobileNo");
		paramValues.add(mobileNo);
		paramNames.add("taskId");
		paramValues.add(taskId);
		paramNames.add("content");
		paramValues.add(text);
		new Thread(new HttpRequestTask(context, complete, paramNames, paramValues,
				HttpRequestTask.USER_TASK_SPEEDING)).start();
	}

	/**
	 * Order matters here. The list view and adapter are set up before initTabViews, whose first
	 * refreshTaskList uses both. initInviteViews must run before phoneInput gets its touch
	 * listener at the end.
	 */
	private void initViews() {
		overlayView = findViewById(R.id.speak_task_overlay_relativelayout);
		// 切换任务状态区域
		titleBarLayout = (LinearLayout) findViewById(R.id.speak_task_title_layout_1);
		drawerLayout = (LinearLayout) findViewById(R.id.speak_task_drawer_layout);
		drawerContainer = (RelativeLayout) findViewById(R.id.speak_task_drawer_title_layout);

		closeButton = (Button) findViewById(R.id.speak_task_title_close_btn);
		statusText = (TextView) findViewById(R.id.speak_task_title_contents);

		AppUtils.applyFont(SpeakTaskActivity.this,
				statusText);

		arrowImage = (ImageView) findViewById(R.id.speak_task_title_more_image);

		closeButton.setOnClickListener(clickListener);
		titleBarLayout.setOnClickListener(clickListener);
		drawerLayout.setOnClickListener(clickListener);
		overlayView.setOnClickListener(clickListener);
		// 发出邀请的蒙板层
		shadeLayout = (RelativeLayout) findViewById(R.id.speak_task_invite_shadow_linearlayout);
		shadeLayout.setOnClickListener(clickListener);

		taskListView = (PullListView) findViewById(R.id.speak_task_list_listview);
		// Both backgrounds go through loadDrawable, so images at least as wide as the window,
		// unless exactly as wide, are decoded at half size.
		taskListView.setBackgroundDrawable(loadDrawable(R.drawable.speak_task_list_background));
		taskListView.setTopLoadingLayout(new RefreshHeaderLayout(this,
				"speak_task_list", 0));
		taskListView.setOnRefreshListener(SpeakTaskActivity.this);
		taskListView.setTopLoadingBackColor(0xDBDBDB);
		// The adapter is given the same tasks list, so changes made to tasks show up after
		// notifyDataSetChanged.
		taskAdapter = new TaskListAdapter(SpeakTaskActivity.this, tasks);
		taskListView.setAdapter(taskAdapter);

		initTabViews();
		initInviteViews();

		resizeLayout = (IMEResizeRelativeLayout) findViewById(R.id.speak_task_relativelayout);
		resizeLayout
				.setBackgroundDrawable(loadDrawable(R.drawable.invitation_background));
		resizeLayout.setOnResizeListener(new InviteResizeListener(this));

		// 输入手机号控件的触摸事件处理
		phoneInput.editText.setOnTouchListener(new PhoneTouchListener(this));
	}

	/**
	 * Finds the invite panel views, attaches the shared click listener, and sets phoneInput up as
	 * a numeric field with white text and a custom border background.
	 */
	private void initInviteViews() {
		sendButton = (Button) findViewById(R.id.speak_task_send_btn);
		inviteButton = (Button) findViewById(R.id.speak_task_invite_btn);
		titleText = (TextView) findViewById(R.id.speak_task_invite_title_textview);
		inviteScrollView = (ScrollView) findViewById(R.id.speak_task_invite_scroll_layout);
		AppUtils.applyFont(SpeakTaskActivity.this, titleText);

		// 输入朋友的手机号码
		phoneInput = (ExtendEditText) findViewById(R.id.speak_task_invite_edittext);
		sendButton.setOnClickListener(clickListener);
		inviteButton.setOnClickListener(clickListener);
		inviteScrollView.setOnClickListener(clickListener);

		phoneInput.setInputLocked(true);
		phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Eleven digits of a mobile number plus the two separators the input puts in.
		phoneInput.setMaxLength(13);
		phoneInput.editText.setHint("请输入好友的手机号码");
		phoneInput.editText
				.setBackgroundResource(R.drawable.xiugaimima_shahuang_border);
		phoneInput.editText.setTextColor(Color.WHITE);
		phoneInput.setTextSize(18.0F);
		phoneInput.setLeftDrawablePadding(10, 10);
		phoneInput.setRightDrawablePadding(10, 10);

		AppUtils.applyFont(SpeakTaskActivity.this,
				phoneInput.editText);
		AppUtils.applyFont(SpeakTaskActivity.this,
				inviteButton);

		inviteResultLayout = (LinearLayout) findViewById(R.id.speak_task_invite_result_layout);

		tipText = (TextView) findViewById(R.id.speak_task_invite_phone_error_tips);

		// PhoneTextWatcher is given the activity, so it can act on each change to the entered
		// number.
		phoneInput.editText.addTextChangedListener(new PhoneTextWatcher(this));
	}

	/**
	 * Finds the tab views, attaches the shared click listener, and ends with the first load of the
	 * current tab.
	 */
	private void initTabViews() {
		allTabText = (TextView) findViewById(R.id.speak_task_tab_all_text);
		finishTabText = (TextView) findViewById(R.id.speak_task_tab_finish_text);
		expiredTabText = (TextView) findViewById(R.id.speak_task_tab_expired_text);
		doingTabText = (TextView) findViewById(R.id.speak_task_tab_doing_text);

		AppUtils.applyFont(SpeakTaskActivity.this,
				doingTabText);
		AppUtils.applyFont(SpeakTaskActivity.this,
				allTabText);
		AppUtils.applyFont(SpeakTaskActivity.this,
				expiredTabText);
		AppUtils.applyFont(SpeakTaskActivity.this,
				finishTabText);

		allIndicator = (ImageView) findViewById(R.id.speak_task_tab_all_indicator);
		finishIndicator = (ImageView) findViewById(R.id.speak_task_tab_finish_indicator);
		expiredIndicator = (ImageView) findViewById(R.id.speak_task_tab_expired_indicator);
		doingIndicator = (ImageView) findViewById(R.id.speak_task_tab_doing_indicator);

		allTab = (LinearLayout) findViewById(R.id.speak_task_tab_all_linearlayout);
		finishTab = (LinearLayout) findViewById(R.id.speak_task_tab_finish_linearlayout);
		expiredTab = (LinearLayout) findViewById(R.id.speak_task_tab_expired_linearlayout);
		doingTab = (LinearLayout) findViewById(R.id.speak_task_tab_doing_linearlayout);

		doingTab.setOnClickListener(clickListener);
		allTab.setOnClickListener(clickListener);
		finishTab.setOnClickListener(clickListener);
		expiredTab.setOnClickListener(clickListener);

		// A true refresh gets past the same-tab check, since selectedTab is passed as its own new
		// value. A true force starts from an empty list.
		refreshTaskList(true, true,
				selectedTab);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_speak_task);
		// userId must be read before initViews, because initViews leads to the first loadTaskList,
		// which sends it. When nothing is stored, it is the empty string.
		SharedPreferences info = getSharedPreferences("user_info", Context.MODE_PRIVATE);
		userId = info.getString("userId", "");
		initViews();
	}

	/**
	 * Back with the invite panel open is always consumed. It closes the panel only while
	 * sendButton is VISIBLE, that is, before an invite was sent, and otherwise does nothing. All
	 * other keys and cases get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isInvitePanelShown()) {
				if (sendButton.getVisibility() == View.VISIBLE) {
					showInvitePanel(false, null);
				}
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private boolean isInvitePanelShown() {
		return inviteScrollView.getVisibility() == View.VISIBLE;
	}

	final boolean isDrawerShown() {
		return drawerLayout.getVisibility() == View.VISIBLE;
	}

	/**
	 * Pull gestures and setRefreshing(true) both land here. A false force keeps the current rows
	 * until new data arrives.
	 */
	@Override
	public void onRefresh() {
		refreshTaskList(true, false, selectedTab);
	}
}
