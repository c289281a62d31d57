/*
 * Lets a signed-in user redeem one points-market item for an account they type in. onCreate reads
 * the stored user id and the "select_goods" index, and sends the user to login if no id is stored.
 * Otherwise initViews binds the widgets, loadGoodsInfo reads the item's fields from the
 * "point_goods_info" preferences by that index, and showGoodsInfo fills the screen. These steps
 * must run in that order because loadGoodsInfo changes view visibility. A confirm tap runs
 * validateAccount and then submitExchange, which sends the request on a background thread with
 * ExchangeRequestCallback receiving the result.
 */
package com.obrorio.yylc.activity.others;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.activity.register.LoginPhoneNumActivity;
import com.obrorio.yylc.common.BaseActivity;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.ClickListener;
import com.obrorio.yylc.utility.ExtendEditText;
import com.obrorio.yylc.utility.HttpRequestTask;
import com.obrorio.yylc.utility.ImageLoadTask;
import com.obrorio.yylc.utility.NumberUtils;

import java.util.ArrayList;

/**
 * Every click on the card, hotline row and both buttons goes through clickListener, which is built
 * with this activity; onViewClick picks the action by view id.
 */
@SuppressLint("HandlerLeak")
public class PointExchangeActivtity extends BaseActivity {
	private SharedPreferences userPrefs;
	private SharedPreferences goodsPrefs;
	SharedPreferences.Editor userPrefsEditor;

	/**
	 * Holds a reference to this activity, so it is created with the instance and attached to views
	 * in initViews.
	 */
	private ClickListener clickListener = new ExchangeClickListener(this);
	private String userId;
	private String goodsId;
	private String goodsIconUrl;
	private String goodsDescription;
	private String accountHint;
	private String confirmHint;
	private String tipMessage;
	/**
	 * Set only by validateAccount when both entries match, and sent as "param" for item types
	 * below 4.
	 */
	private String account;
	/**
	 * The 1-based suffix of the goods preference keys, taken from the "select_goods" extra, or -1
	 * when the extra is missing.
	 */
	private int goodsIndex;

	boolean submitting;
	/**
	 * Zero means the type was absent or not a number, which loadGoodsInfo treats as an error;
	 * types 1 to 3 need an account, and type 4 needs none.
	 */
	int goodsType;
	private View cardView, hotlineView, accountLayout, inputLayout;
	private Button cancelButton, confirmButton;
	private ImageView goodsIcon;
	private TextView goodsInfoText, tipText;
	private ExtendEditText accountInput, confirmInput;

	public void onViewClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_exchange_cancel) {
			finish();
		} else if (id == R.id.btn_exchange_confirm) {
			// submitting blocks a second request while one is running
			if (validateAccount() && !submitting) {
				submitExchange();
				submitting = true;
			}
		} else if (id == R.id.ll_exchange_hotline) {
			Intent intent = new Intent();
			intent.setClass(this, ServiceHotlineActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * ImageLoadTask takes its URL through execute varargs, so the single URL is wrapped in a
	 * one-element array.
	 */
	private void loadImage(ImageView imageView, String imageUrl) {
		ImageLoadTask task = new ImageLoadTask(this, imageView, imageUrl, false, 1);
		String imageUrls[] = new String[1];
		imageUrls[0] = imageUrl;
		task.execute(imageUrls);
	}

	/**
	 * Must run before loadGoodsInfo, which hides or shows these views depending on the item type.
	 */
	private void initViews() {
		cardView = findViewById(R.id.cl_exchange_main);
		hotlineView = findViewById(R.id.ll_exchange_hotline);
		accountLayout = findViewById(R.id.rl_exchange_account_layout);
		inputLayout = findViewById(R.id.ll_exchange_input_layout);
		cancelButton = (Button) findViewById(R.id.btn_exchange_cancel);
		confirmButton = (Button) findViewById(R.id.btn_exchange_confirm);

		goodsIcon = (ImageView) findViewById(R.id.iv_exchange_icon);
		goodsInfoText = (TextView) findViewById(R.id.tv_exchange_goods_info);
		tipText = (TextView) findViewById(R.id.tv_exchange_tip);

		accountInput = (ExtendEditText) findViewById(R.id.iet_exchange_account1);
		confirmInput = (ExtendEditText) findViewById(R.id.iet_exchange_account2);
		accountInput.setLeftDrawablePadding(5, 5);
		accountInput.setRightDrawablePadding(10, 10);
		accountInput.setInputLocked(true);
		accountInput.setInputType(InputType.TYPE_CLASS_TEXT);
		confirmInput.setLeftDrawablePadding(5, 5);
		confirmInput.setRightDrawablePadding(10, 10);
		confirmInput.setInputLocked(true);
		confirmInput.setInputType(InputType.TYPE_CLASS_TEXT);

		cardView.setOnClickListener(clickListener);
		hotlineView.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		confirmButton.setOnClickListener(clickListener);
	}

	/**
	 * Keys are the field name plus goodsIndex, so index 2 reads "goods_name2", "goods_point2" and
	 * so on. An empty name, points value or id, or a type of 0, ends in an error toast and
	 * finish().
	 */
	private void loadGoodsInfo() {
		String goodsName = goodsPrefs.getString("goods_name" + goodsIndex, "");
		String goodsPoint = goodsPrefs.getString("goods_point" + goodsIndex, "");
		// The stored type is a string; the "0" default for a missing key parses to the same 0 that
		// marks an invalid type.
		goodsType = NumberUtils.toInt(goodsPrefs.getString("goods_type" + goodsIndex, "0"), 0);
		goodsId = goodsPrefs.getString("goods_id" + goodsIndex, "");
		goodsIconUrl = goodsPrefs.getString("goods_icon" + goodsIndex, "");

		if (TextUtils.isEmpty(goodsName) || TextUtils.isEmpty(goodsPoint) || goodsType == 0 || TextUtils.isEmpty(goodsId)) {
			AppUtils.showToast(this, 3, getString(R.string.point_unknow_error));
			finish();
		} else {
			// For example, name "X" with points "500" gives "X" on the first line and "500积分" on
			// the second.
			goodsDescription = goodsName + "\n" + goodsPoint + "积分";
			// Types 1 to 3 set both input hints and show the input layout, and type 4 hides both
			// inputs. Other nonzero types only set generic hints and leave visibility as the
			// layout defines it.
			switch (goodsType) {
			case 1:
				accountHint = "请输入您的QQ号码";
				confirmHint = "QQ号码确认";
				tipMessage = "兑换成功后将在1-3个工作日内到账";
				accountLayout.setVisibility(View.GONE);
				inputLayout.setVisibility(View.VISIBLE);
				break;
			case 2:
				accountHint = "请输入您的手机号码";
				confirmHint = "手机号码确认";
				tipMessage = "兑换成功后将在1-3个工作日内到账";
				accountLayout.setVisibility(View.GONE);
				inputLayout.setVisibility(View.VISIBLE);
				break;
			case 3:
				accountHint = "请输入您的支付宝账号";
				confirmHint = "支付宝账号确认";
				tipMessage = "兑换成功后将在1-3个工作日内到账";
				accountLayout.setVisibility(View.GONE);
				inputLayout.setVisibility(View.VISIBLE);
				break;
			case 4:
				tipMessage = "兑换成功后将在1-3个工作日内到账";
				accountInput.setVisibility(View.GONE);
				confirmInput.setVisibility(View.GONE);
				accountLayout.setVisibility(View.GONE);
				inputLayout.setVisibility(View.VISIBLE);
				break;
			default:
				accountHint = "请输入您的账号";
				confirmHint = "账号确认";
				tipMessage = "兑换成功后将在1-3个工作日内到账";
				break;
			}
		}
	}

	/**
	 * Types below 4 also get the input hints; every type gets the description, icon and tip.
	 */
	private void showGoodsInfo() {
		if (goodsType < 4) {
			goodsInfoText.setText(goodsDescription);
			accountInput.setTextHint(accountHint);
			confirmInput.setTextHint(confirmHint);
		} else if (goodsType == 4) {
			goodsInfoText.setText(goodsDescription);
		} else {
			goodsInfoText.setText(goodsDescription);
		}
		loadImage(goodsIcon, goodsIconUrl);
		tipText.setText(tipMessage);
	}

	/**
	 * Type 4 always passes. Otherwise both entries must be non-empty and equal: "123" against
	 * "124" shows a mismatch toast, an empty field shows the empty-account toast, and only a match
	 * stores account.
	 */
	private boolean validateAccount() {
		boolean ret = true;
		String accountValue = accountInput.getTextValue();
		String confirmValue = confirmInput.getTextValue();
		if (goodsType != 4) {
			if (!TextUtils.isEmpty(accountValue) && !TextUtils.isEmpty(confirmValue)) {
				if (!accountValue.equals(confirmValue)) {
					AppUtils.showToast(this, 1, "账户信息输入不一致");
					ret = false;
				} else {
					account = confirmValue;
				}
			} else {
				AppUtils.showToast(this, 1, "充值账户不能为空");
				ret = false;
			}
		}
		return ret;
	}

	/**
	 * keys and values are parallel lists, so the entry at each index pairs with the value at the
	 * same index. "param" is appended only for types below 4, which are the types that carry an
	 * account.
	 */
	private void submitExchange() {
		setLoadingVisibility(View.VISIBLE);
		ExchangeRequestCallback callback = new ExchangeRequestCallback(this);
		ArrayList<String> keys = new ArrayList<String>();
		ArrayList<String> values = new ArrayList<String>();
		keys.add("token");
		values.add(AppUtils.getToken(this));
		keys.add("userId");
		values.add(userId);
		keys.add("code");
		values.add(goodsId);
		if (goodsType < 4) {
			keys.add("param");
			values.add(account);
		}
		// The request runs off the UI thread; the loading indicator shown above is hidden again in
		// onResume.
		new Thread(new HttpRequestTask(this, callback, keys, values, HttpRequestTask.REQUEST_EXCHANGE_GOODS)).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.point_exchange);
		setTitleText(getString(R.string.point_title_text));
		userPrefs = getSharedPreferences("user_info", Context.MODE_PRIVATE);
		goodsPrefs = getSharedPreferences("point_goods_info", Context.MODE_PRIVATE);
		userPrefsEditor = AppUtils.getEditor(getApplicationContext(), "user_info");
		userId = userPrefs.getString("userId", "");
		Intent intent = getIntent();
		// A missing extra gives -1, so loadGoodsInfo reads keys such as "goods_name-1".
		goodsIndex = intent.getIntExtra("select_goods", -1);
		submitting = false;
		// Without a stored user id the current intent is reused to open login and this screen
		// finishes.
		if (TextUtils.isEmpty(userId)) {
			AppUtils.showToast(this, 1, getString(R.string.point_not_login));
			intent.setClass(this, LoginPhoneNumActivity.class);
			startActivity(intent);
			finish();
			return;
		}
		initViews();
		loadGoodsInfo();
		showGoodsInfo();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppUtils.log("d", "PointExchangeActivtity->onDestroy");
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppUtils.log("d", "PointExchangeActivtity->onPause");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears the loading indicator that submitExchange shows.
		setLoadingVisibility(View.GONE);
	}
}
