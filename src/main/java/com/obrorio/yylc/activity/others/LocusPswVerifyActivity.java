/*
 * Shows a gesture-lock check screen and decides what happens after each drawn pattern. onCreate
 * stores the activity in the static instance, binds the views, and fills the name and account
 * fields from decrypted preferences. Each completed pattern goes to onPasswordComplete, and the
 * pattern view itself checks it. A correct pattern resets the static failCount and opens the home
 * tab activity. A wrong pattern counts down from five attempts, and the fifth failure calls
 * finishVerifyFlow, which logs out and closes both this page and the gesture-setup page. failCount
 * is static, so the count outlives any single instance of this activity.
 */
package com.obrorio.yylc.activity.others;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.base.BaseActivity;
import com.obrorio.yylc.base.BaseApplication;
import com.obrorio.yylc.busi.security.AccountSecurity;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.ClickListener;
import com.obrorio.yylc.utility.CryptoUtil;
import com.obrorio.yylc.view.lock.LocusPassWordView;
import com.obrorio.yylc.view.lock.OnCompleteListener;
import com.zennevo.appkit.dialog.ConfirmDialog;
import com.zennevo.appkit.toast.ToastUtil;

/** 手势密码验证页面 */
public class LocusPswVerifyActivity extends BaseActivity implements OnCompleteListener {
	/** 该页面单例 */
	public static LocusPswVerifyActivity instance;
	/** 手势密码组件对象 */
	private LocusPassWordView passWordView;
	/** 姓名 */
	private TextView nameView;
	/** 账号 */
	private TextView accountView;
    /** 错误次数; failures carry over from earlier pages until a correct gesture or logout */
	private static int failCount;
	/** 错误提示 */
	private TextView errorTipView;
	/** 忘记手势密码 */
	private TextView forgetPswButton;
	/** 切换账号 */
	private TextView changeAccountButton;
	
	/**
	 * The listener is built with this activity and is set on both the forget-password button and
	 * the change-account button in initViews.
	 */
	private ClickListener clickListener = new VerifyClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verify_locus_psw_activity);
		// Other code can reach this page through the static reference, and finishVerifyFlow
		// finishes it through that reference. onDestroy clears it again.
		instance = this;
		// initViews must run before loadUserInfo, because loadUserInfo writes to nameView and
		// accountView, which are null until findViewById binds them.
		initViews();
		loadUserInfo();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the reference after destroy stops finishVerifyFlow and other pages from acting
		// on a finished activity.
		instance = null;
	}
	
	/**
	 * 格式化账户信息
	 * 1.解密姓名、账号
	 * 2.为空时以星号显示
	 */
	private void loadUserInfo() {
		String name = null;
		String accountNumber = null;
		// The encrypted name, the encrypted account and the key all come from the private
		// "user_info" preferences, and missing entries default to empty strings.
		SharedPreferences prefs = getSharedPreferences("user_info", Context.MODE_PRIVATE);
		try {
			String encryptedName = prefs.getString("user_name", "");
			String encryptedAccount = prefs.getString("user_phone_num", "");
            // Both values are decrypted with the same stored key. If the name decryption throws,
            // both values stay null. If only the account decryption throws, the name is kept and
            // accountNumber stays null.
            name = CryptoUtil.decrypt(prefs.getString("user_key", ""), encryptedName);
            accountNumber = CryptoUtil.decrypt(prefs.getString("user_key", ""), encryptedAccount);
		} catch (Exception e) {
			// 解密失败时按空值显示
		}
		// When AppUtils.isEmpty reports a value empty, a fixed mask is shown instead: three
		// asterisks for the name and nine for the account.
		name = AppUtils.isEmpty(name) ? "***" : name;
		accountNumber = AppUtils.isEmpty(accountNumber) ? "*********" : accountNumber;
		nameView.setText("姓名：" + name);
		accountView.setText("账号：" + accountNumber);
	}
	
	private void initViews() {
		passWordView = (LocusPassWordView)findViewById(R.id.locusPassWordView);
		nameView = (TextView)findViewById(R.id.userNameTv);
		accountView = (TextView)findViewById(R.id.accountNumberTv);
		errorTipView = (TextView)findViewById(R.id.gestureTipTv);
		forgetPswButton = (TextView)findViewById(R.id.forgetPassgureTv);
		changeAccountButton = (TextView)findViewById(R.id.changeAccountTv);
		
		forgetPswButton.setOnClickListener(clickListener);
		changeAccountButton.setOnClickListener(clickListener);
		passWordView.setOnCompleteListener(this);
	}

	/**
     * 完成手势密码输入
     */
    @Override
    public void onPasswordComplete(String psw) {
    	boolean success = passWordView.verifyPassword(psw);
    	if (success) { //密码验证正确
    		// Resetting here means the next verification starts again with the full five attempts.
    		failCount = 0;
    		Intent intent = new Intent();
    		intent.setClass(this, BaseApplication.instance.homeTabActivityClass);
    		startActivity(intent);
    		// Finishing removes the lock screen from the back stack, so pressing back on the home
    		// screen does not return to it.
    		this.finish();
    		
    	} else { //密码错误
    		failCount ++;
    		// Worked example: the first wrong pattern makes failCount 1 and the tip shows 4
    		// remaining. The fourth shows 1. The fifth makes failCount 5 and goes to the logout
    		// branch.
    		if (failCount < 5) { //剩余次数显示
    			String mes = String.format(getString(R.string.heart_psw_remain_check_tip),
    					String.valueOf(5 - failCount));
            	errorTipView.setText(mes);
            	// The drawn pattern is cleared so the user can try again on the same view.
            	passWordView.clearPassword();
            	
    		} else { //退出登录
    			ToastUtil.show(this, ToastUtil.TYPE_ERROR,
    					"手势密码错误次数过多,请重新登账录号");
    			finishVerifyFlow();
    		}
    	}
    }
    
    /**
     * 显示操作结果提示
     */
    final void showResultDialog(boolean success) {
    	// Both branches use the same title and OK button. They differ only in the message, the
    	// second button text and the listener class that handles the choice.
    	if (success) {
    		String mes = getString(R.string.mod_mobile_success);
    		new ConfirmDialog(LocusPswVerifyActivity.this).show("晨光提示", mes,
    				R.string.dialog_button_ok, R.string.mod_locus_psw_title, new SuccessDialogListener(this));
    	} else {
    		String mes = getString(R.string.mod_mobile_failed);
    		new ConfirmDialog(LocusPswVerifyActivity.this).show("晨光提示", mes,
    				R.string.dialog_button_ok, R.string.dialog_button_ignore, new FailureDialogListener(this));
    	}
    }
	
	/**
	 * 结束校验的流程
	 */
	final void finishVerifyFlow() {
		// The counter is reset before logout, so the next login starts with five attempts.
		failCount = 0;
		AccountSecurity.logout(this, true);
		// The gesture-setup page may also be open. It is finished through its static instance only
		// when that reference is set.
		if (LocusPswSetActivity.instance != null) {
			LocusPswSetActivity.instance.finish();
		}
		// instance can point to a different object of this class than the one running this method,
		// so both instance and this are finished.
		if (instance != null) {
			instance.finish();
		}
		finish();
	}
	
}
