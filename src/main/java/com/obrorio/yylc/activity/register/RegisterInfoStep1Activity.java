/*
 * Collects a person's name and ID card number, checks them locally, submits them, and then moves
 * on to the bank-card step. initViews sets up the two ExtendEditText fields and attaches listener
 * classes for clicks, typing, focus, touch, keys and IME resizing; these share package-private
 * fields such as nameValid, cardValid, nameTop, cardTop, scrollOffset and scrollView.
 * onWindowFocusChanged measures the fields' positions once for use in scrolling through scrollTo.
 * updateNextButton enables the next button only when nameValid and cardValid are both false.
 * validateInput applies the length and character rules, submitInfo sends the values on a
 * background thread to Step1SubmitInfoHandler, and goToStep2 opens RegisterInfoStep2Activity and
 * finishes this screen.
 */
package com.obrorio.yylc.activity.register;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.base.BaseActivity;
import com.obrorio.yylc.utility.ActionListener;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.ExtendEditText;
import com.obrorio.yylc.view.IMEResizeRelativeLayout;
import com.obrorio.yylc.utility.NetworkTask;
import com.obrorio.yylc.utility.ShowBigTextView;

import java.util.ArrayList;

/**
 * 身份信息填写页
 */
@SuppressLint("HandlerLeak")
public class RegisterInfoStep1Activity extends BaseActivity {

	/** 控件 **/
	// 标题栏
	private ImageView backButton;
	private ExtendEditText nameInput; // 姓名
	ExtendEditText cardInput; // 身份证
	ShowBigTextView bigHint;
	// "下一步"按钮
	private Button nextButton;

	private LinearLayout wholeContent;

	ScrollView scrollView;

	/** 标志位 **/
	boolean nameValid = true, // 姓名的合法性
			cardValid = true; // 身份证的合法性

	/**
	 * Makes the position measurement in onWindowFocusChanged happen only on the first focus gain.
	 */
	private boolean positionsComputed = false; // 位置是否已初始化

	/** 资源 **/
	private IMEResizeRelativeLayout resizeLayout; // 尺寸可重设布局容器
	// 页面缩放功能变量
	int nameTop; // 实名认证姓名控件顶部距离屏幕顶部的距离
	/**
	 * The same as nameTop but for the card field: screen y minus the title bar and status bar
	 * heights.
	 */
	int cardTop; // 身份证控件顶部距离屏幕顶部的距离
	int scrollOffset = 0; // 按钮区域上滑距离

	/**
	 * Filled from the inputs inside submitInfo at the moment of submission.
	 */
	String name, cardNo; // 姓名和身份证号

	SharedPreferences userInfoPrefs; // 用户信息配置

	// 页面动画变量
	Animation topInAnim, topOutAnim; // 顶部图标动画

	/***************************************************************************
	 * 初始化布局函数
	 **************************************************************************/
	/**
	 * 初始化视图控件
	 */
	private void initViews() {

		// -----标题栏
		backButton = (ImageView) findViewById(R.id.toolbar_left_bt);

		// 窗口总的内容
		wholeContent = (LinearLayout) findViewById(R.id.ris1_whole_content);

		scrollView = (ScrollView) findViewById(R.id.ris1_scrollview);

		nameInput = (ExtendEditText) findViewById(R.id.ris1_eet_person_name);
		cardInput = (ExtendEditText) findViewById(R.id.ris1_eet_person_card);

		bigHint = (ShowBigTextView) findViewById(R.id.ris1_sbtv_big_hint);

		nextButton = (Button) findViewById(R.id.ris1_btn_next);

		// Only the presence of isFromAcc matters, not its value; when present, the button is
		// relabelled.
		if (getIntent().hasExtra("isFromAcc")) nextButton.setText("确定");

		nextButton.setOnClickListener(clickListener);

		wholeContent.setOnClickListener(new Step1ContentClickListener(this));

		// 这里设定分割宽度
		bigHint.setSeparates(new int[] { 6, 8, 4 });

		// 设置文字大小
		bigHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22.0F);

		nameInput.setLeftDrawable(R.drawable.user_logo_icon);
		nameInput.setLeftDrawableSize(20, 20);
		nameInput.setLeftDrawablePadding(10, 10);
		nameInput.setClearable(true);
		nameInput.setTextHint(R.string.ris1_input_name_hint);
		// Matches the 10-character upper bound in isValidName.
		nameInput.setMaxLength(10);
		nameInput.setEditTextBackground(R.drawable.edittext_list_top_selector);

		// The bigHint group widths of 6, 8 and 4 add up to 18, the exact length isValidCard
		// requires.
		cardInput.setLeftDrawable(R.drawable.user_status_icon);
		cardInput.setLeftDrawableSize(20, 20);
		cardInput.setLeftDrawablePadding(10, 10);
		cardInput.setClearable(true);
		cardInput.setMaxLength(20); // 18 characters and the field's 2 separators
		cardInput.setTextHint(R.string.ris1_input_card_num_hint);
		cardInput.setEditTextBackground(R.drawable.edittext_list_bottom_selector);

		cardInput.editText.setKeyListener(new Step1CardKeyListener(this));
		cardInput.editText.setOnClickListener(new Step1CardClickListener(this));

		nameInput.editText.addTextChangedListener(new Step1NameTextWatcher(this));

		nameInput.editText.setOnFocusChangeListener(new Step1NameFocusListener(this));

		cardInput.editText.addTextChangedListener(new Step1CardTextWatcher(this));
		backButton.setOnClickListener(clickListener);
		cardInput.editText.setOnFocusChangeListener(new Step1CardFocusListener(this));
		nameInput.editText.setOnTouchListener(new Step1NameTouchListener(this));
		cardInput.editText.setOnTouchListener(new Step1CardTouchListener(this));
		// 身份证输入框获得焦点时滚动到其位置
		cardInput.editText.setOnFocusChangeListener(new Step1CardScrollFocusListener(this));

		// The resize layout reports size changes, such as the soft keyboard opening, to
		// Step1ImeResizeListener.
		resizeLayout = (IMEResizeRelativeLayout) findViewById(R.id.ris1_ime_resize_layout);

		// 缩放监听器初始化
		resizeLayout.setOnResizeListener(new Step1ImeResizeListener(this));
	}

	/**
	 * Posting to the ScrollView's queue runs the scroll after any pending layout pass instead of
	 * immediately.
	 */
	final void scrollTo(final int distance) {
		scrollView.post(new Step1ScrollRunnable(this, distance));
	}

	/***************************************************************************
	 * 校验函数
	 **************************************************************************/
	/**
	 * 判断是否可能的姓名
	 * 
	 * @param name
	 *            姓名
	 * @return 是否为可能的姓名
	 */
	private boolean isValidName(String name) {
		// 姓名长度须在2到10个字符之间
		if (name.length() < 2 || name.length() > 10)
			return false;

		// Length is counted in UTF-16 chars. Example: a two-character Chinese name passes, "Tom"
		// fails on a letter, and a name with a digit fails on that digit.
		String identityChar;
		for (int index = 0; index < name.length(); index++) {
			identityChar = String.valueOf(name.charAt(index));
			// A character is rejected if it is a digit, an ASCII letter, or appears in the listed
			// symbol set.
			if ("0123456789".contains(identityChar)
					|| "0123456789".contains(identityChar)
					|| "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
							.contains(identityChar)
					|| "[,\uff0c\u2026\u2026\uff3f  -\u2018\u039e \u03b1 \u03bd \u03b8 =& * \uff5e \u03b7 ~\u3010  \u2605   \u3011/. \u2019 \u2193  * # @ \uffe5 ^ $\uff08 \uff09()\u3002| \uff1f?\uff1a: \u2014 \uff1b\u3001 \u00b7  \u3002 \uff1a! \u201c \uff01 % \u201d]<>\u300a\u300b\\\u201c\u201d+=\uff5b\uff5d{}"
							.contains(identityChar))
				return false;
		}

		return true;
	}

	/**
	 * 判断是否可能的身份证号
	 * 
	 * @param card
	 *            身份证号
	 * @return 是否为可能的身份证号
	 */
	private boolean isValidCard(String card) {
		// 身份证不能不为18位
		if (card.length() != 18)
			return false;

		char identifyChar;
		// Only x, y and z in either case are checked, and they are allowed only at index 17.
		// Example: an 18-character value ending in X passes, while one with x at index 5 fails.
		for (int index = 0; index < 18; index++) {
			identifyChar = card.charAt(index);
			if ("xyzXYZ".contains(String.valueOf(identifyChar))
					&& index != 17) {
				return false;
			}
		}

		return true;
	}

	/***************************************************************************
	 * 功能函数
	 **************************************************************************/
	/**
	 * 点击事件监听器
	 */
	ActionListener clickListener = new Step1ClickListener(this);

	/**
	 * 输入内容验证
	 * 
	 * @return 内容是否合法
	 */
	final boolean validateInput() {
		// Empty fields return false with no dialog. The name is checked before the card, so only
		// the first failing field's message is shown.
		String name = nameInput.getTextValue(), card = cardInput
				.getTextValue();

		// 检查用户信息合法性
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(card))
			return false;

		// 检测输入姓名的有效性
		if (!isValidName(name)) {
			showMessageDialog(R.string.ris1_validate_person_name_error);
			return false;
		}

		// 检测输入身份证的有效性
		if (!isValidCard(card)) {
			showMessageDialog(R.string.ris1_validate_person_card_error);
			return false;
		}

		return true;
	}

	/**
	 * 刷新"下一步"按钮的点击权限
	 */
	final void updateNextButton() {
		// 两个标志都为false时，"下一步"按钮才可点击
		if (nameValid || cardValid)
			nextButton.setEnabled(false);
		else
			nextButton.setEnabled(true);
	}

	/**
	 * 提交个人身份信息
	 */
	final void submitInfo() {
		// 显示进度对话框
		showProgressDialog(false);

		// 提交信息请求回调接口
		Step1SubmitInfoHandler callback = new Step1SubmitInfoHandler(this);

		// 构建提交信息请求参数
		ArrayList<String> keys = new ArrayList<String>();
		// keys and values are parallel lists that pair by index, so each key must be added
		// together with its value.
		ArrayList<String> values = new ArrayList<String>();

		// 读配置文件
		SharedPreferences info = getSharedPreferences("user_info", Context.MODE_PRIVATE);

		keys.add("token");
		values.add(AppUtils.getToken(this));
		keys.add("userId");
		// Read straight from user_info; the value is null when no userId is stored.
		values.add(info.getString("userId", null));
		keys.add("name");
		name = nameInput.getTextValue();
		values.add(name);
		keys.add("info");
		// The info parameter carries the same name text again.
		values.add(nameInput.getTextValue());
		keys.add("cert_no");
		cardNo = cardInput.getTextValue();
		values.add(cardNo);
		keys.add("valid");
		// 默认传过去"0000-00-00"
		values.add("0000-00-00");

		// 发起提交信息请求, 并启动线程
		new Thread(new NetworkTask(this, callback, keys, values,
				NetworkTask.TYPE_SUBMIT_IDENTITY)).start();
	}

	/**
	 * 跳转到下一个界面: 银行卡绑定界面
	 */
	final void goToStep2() {

		// The return_back_comfirm extra set below is the one NewUserDepositConfirmActivity reads
		// in onCreate to decide whether back shows a confirmation.
		Intent intent = new Intent();
		intent.setClass(this, RegisterInfoStep2Activity.class);

		// 此Activity的后续Activity中是否有后退确认
		intent.putExtra("return_back_comfirm", true);

		startActivity(intent);

		// 设置过渡动画
		overridePendingTransition(R.anim.right_in, R.anim.left_out);

		// This screen finishes after starting step 2, so back from step 2 does not return here;
		// overridePendingTransition must come right after startActivity to apply.
		finish();
	}

	/***************************************************************************
	 * 重载函数
	 **************************************************************************/
	/**
	 * 界面创建事件处理
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置界面布局，标题栏和背景
		AppUtils.setContentLayout(this, R.layout.registe_info_step1,
				R.drawable.gray_bg);

		// 配置窗口标题栏
		AppUtils.setupTitleBar(this, R.drawable.toolbar_back_bt_selector,
				R.string.ris1_title_personal_info, -1);

		// 加载动画
		topInAnim = AnimationUtils.loadAnimation(this, R.anim.top_in);
		topOutAnim = AnimationUtils.loadAnimation(this, R.anim.top_out);

		// 初始化用户信息
		userInfoPrefs = getSharedPreferences("user_info", Context.MODE_PRIVATE);

		// 初始化界面布局控件
		initViews();
	}

	/**
	 * 焦点改变事件
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// View positions are valid only after layout, so the first window focus is used as the
		// moment to measure.
		if (hasFocus && !positionsComputed) {
			positionsComputed = true;

			// 计算一些控件的位置
			int[] location = new int[2];

			// 位置相对于屏幕左上角不相对于父布局
			nameInput.getLocationOnScreen(location);
			// Example: a field at screen y 400 px, with a 96 px title bar and a 48 px status bar,
			// gives nameTop 256.
			nameTop = location[1]
					- getResources().getDimensionPixelSize(
							R.dimen.title_bar_height)
					- AppUtils.getStatusBarHeight(context);
			// The location array is reused, and getLocationOnScreen overwrites both entries.
			cardInput.getLocationOnScreen(location);
			cardTop = location[1]
					- getResources().getDimensionPixelSize(
							R.dimen.title_bar_height)
					- AppUtils.getStatusBarHeight(context);

		}
	}
}
