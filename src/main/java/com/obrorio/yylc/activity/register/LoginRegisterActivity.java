/*
 * Runs a two-page phone login or registration flow inside a view flipper: page 1 takes a phone
 * number and the agreement tick, page 2 takes an SMS code. initViews inflates both pages into the
 * flipper and attaches listener objects, each given this activity; the package-visible fields and
 * methods are the state they share. requestPhoneCheck, requestSmsCode and submitRegistration each
 * start a NetworkTask on a new thread with their own callback class. currentStep tracks the
 * visible page and drives the title, the back key and the page transitions. onWindowFocusChanged
 * measures layout offsets once, after the views first have sizes.
 */
package com.obrorio.yylc.activity.register;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.base.BaseApplication;
import com.obrorio.yylc.base.BaseActivity;
import com.obrorio.yylc.utility.ActionListener;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.CryptoUtils;
import com.obrorio.yylc.utility.ExtendEditText;
import com.obrorio.yylc.utility.GabrielleViewFlipper;
import com.obrorio.yylc.view.IMEResizeRelativeLayout;
import com.obrorio.yylc.utility.NetworkTask;
import com.obrorio.yylc.utility.ShowBigTextView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 登陆注册界面，其中注册前包括输入手机号、输入验证码两个界面
 */
@SuppressLint("HandlerLeak") 
public class LoginRegisterActivity extends BaseActivity {
    private Animation leftOutAnim;//向左滑出动画
    private Animation rightInAnim;//向右滑入动画
    private Animation leftInAnim;//向左滑入动画
    private Animation rightOutAnim;//向右滑出动画

    Animation topInAnim;//顶部向下滑入动画
    Animation topOutAnim;//顶部向上滑出动画

    /**
     * Set up in onCreate for 60 s with 1 s ticks and restarted each time page 2 is entered.
     */
    SmsCountDownTimer countDownTimer;//验证码计时器

    private LinearLayout step1Whole = null;// 第一步内容
    private LinearLayout step2Whole = null;// 第二步内容

    private Button nextButton;//第一步下一个按钮
    Button okButton;//第二步提交按钮
    Button sendSmsButton;//第二步获取验证码按钮
    
    private ImageView backButton;//顶部返回按钮

    /**
     * A gate for the next button on top of the non-empty phone check; onCreate sets it to true.
     */
    boolean nextEnabled;

    private String phone;//手机号
    private GabrielleViewFlipper flipper = null;//步骤切换控件
    
    private View emptyView;//第一步中的空白view

    /**
     * Only 1 or 2; goNextStep and goPreviousStep change it with no bounds check, so callers must
     * keep it in range.
     */
    int currentStep = 1;//标记第一步还是第二步
    ExtendEditText phoneEdit;//第一步的手机输入框
    ExtendEditText codeEdit;//第二步的验证码输入框

    /**
     * 1 means login, anything else means register; it picks the loading dialog text and the page 2
     * info text.
     */
    int loginType = 1;//登陆还是注册标记，默认是登陆
    boolean unusedFlag = false;

    ShowBigTextView hintView;//第一步提示
    private TextView agreementText;//第一步服务协议文字
    private TextView infoText;//第二步提示信息文字,显示手机号掩码等
    ImageView agreementCheck;//第一步服务协议选择图标勾选框

    private IMEResizeRelativeLayout step1Layout;//第一步中的尺寸变化监听布局
    private IMEResizeRelativeLayout step2Layout;//第二步

    ScrollView step1Scroll;//第一步界面滚动节点
    ScrollView step2Scroll;//第二步界面滚动节点


    LinearLayout infoLayout;//第一步提示信息节点
    int contentTop;//手机输入框纵坐标减去标题栏高度和状态栏高度
    int bottomOffset;//第一步总布局高度加手机输入框高度减去emptyView高度
    int pendingValue;

    /**
     * Ensures the offsets in onWindowFocusChanged are measured only once.
     */
    private boolean layoutDone = false;
    String enterType;

    private ActionListener clickListener = new PhoneClickListener(this);

    /**
     * 获取界面控件
     */
    private void initViews() {

        this.backButton = (ImageView) findViewById(R.id.toolbar_left_bt);

        // Page 1 is added first, so it is shown first; showNext and showPrevious move between the
        // two pages. Both must be added before the flipper lookups below.
        flipper.addView(LayoutInflater.from(this).inflate(R.layout.login_register_step1, null));
        flipper.addView(LayoutInflater.from(this).inflate(R.layout.login_register_step2, null));

        this.step1Whole = (LinearLayout) this.flipper.findViewById(R.id.lrs1_ll_whole);
        this.step2Whole = (LinearLayout) this.flipper.findViewById(R.id.lrs2_ll_whole);
        
        // Some views are looked up from the activity rather than the flipper; both work because
        // the flipper is in the content view.
        this.infoLayout = (LinearLayout) findViewById(R.id.lrs1_info_layout);
        this.step2Scroll = (ScrollView) findViewById(R.id.lrs2_scrollview);
        this.step1Scroll = (ScrollView) findViewById(R.id.lrs1_scrollview);

        this.nextButton = (Button) this.flipper.findViewById(R.id.lrs1_btn_next);
        this.okButton = (Button) this.flipper.findViewById(R.id.lrs2_btn_ok);
        this.sendSmsButton = (Button) this.flipper.findViewById(R.id.lrs2_btn_send_sms);

        this.emptyView = findViewById(R.id.lrs1_empty_view);

        this.phoneEdit = (ExtendEditText) this.flipper.findViewById(R.id.lrs1_eet_phone);
        this.codeEdit = (ExtendEditText) this.flipper.findViewById(R.id.lrs2_et_valide_code);

        this.hintView = (ShowBigTextView) this.flipper.findViewById(R.id.lrs1_sbtv_hint);

        this.agreementCheck = (ImageView) this.flipper.findViewById(R.id.lrs1_cb_agreement);
        this.agreementText = (TextView) this.flipper.findViewById(R.id.lrs1_tv_agreement);

        this.infoText = (TextView) this.flipper.findViewById(R.id.lrs2_tv_info);

        this.agreementText.getPaint().setUnderlineText(true);
        this.agreementText.setOnClickListener(clickListener);
        this.step1Whole.setOnClickListener(new AgreementClickListener(this));
        this.step2Whole.setOnClickListener(new StepTouchListener(this));
        this.nextButton.setOnClickListener(clickListener);
        this.sendSmsButton.setOnClickListener(clickListener);
        this.backButton.setOnClickListener(clickListener);
        this.okButton.setOnClickListener(clickListener);

        this.codeEdit.setClearable(true);
        this.codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The SMS code field accepts up to 12 digits.
        this.codeEdit.setMaxLength(12);
        this.codeEdit.setTextSize(20.0F);
        this.codeEdit.setTextColor(this.getResources().getColor(
                R.color.color_black));
        this.codeEdit.setLeftDrawablePadding(5, 10);
        this.codeEdit.setRightDrawablePadding(10, 5);
        this.codeEdit.editText.addTextChangedListener(new PhoneTextWatcher(this));

        this.phoneEdit.setClearable(true);
        this.phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.phoneEdit.setMaxLength(13);// 11 digits and the field's 2 separators
        this.phoneEdit.editText.setHint(R.string.lrs1_phone_number_hint);
        this.phoneEdit.setLeftDrawable(R.drawable.user_phone_icon);
        this.phoneEdit.setRightDrawablePadding(10, 10);
        this.phoneEdit.setLeftDrawablePadding(10, 10);
        this.phoneEdit.editText.addTextChangedListener(new PhoneFocusListener(this));
        this.phoneEdit.editText.setOnClickListener(new PhoneTouchListener(this));
        this.agreementCheck.setOnClickListener(clickListener);
        this.flipper.findViewById(R.id.layout_agreement).setOnClickListener(clickListener);

        this.step2Layout = (IMEResizeRelativeLayout) this.findViewById(R.id.lrs2_ime_resize_layout);
        this.step2Layout.setOnResizeListener(new Step2ResizeListener(this));
        this.step1Layout= (IMEResizeRelativeLayout) this.findViewById(R.id.lrs1_ime_resize_layout);
        this.step1Layout.setOnResizeListener(new Step1ResizeListener(this));
    }

    /**
     * 使用由手机号生成的密钥解密数据，失败时返回空字符串
     */
    private String readSecret(SharedPreferences sp, String encoded) {
        String decoded = "";
        // The key comes from the phone field's current text. Any decryption exception yields "",
        // so a failure cannot be told apart from an empty plaintext.
        String key = AppUtils.buildKey(this.phoneEdit.getTextValue(), 2, 4, 4);
        try {
            decoded = CryptoUtils.decrypt(encoded, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decoded;
    }

    /**
     * 根据状态和手机输入框内容设置下一步按钮是否可用
     */
    final void updateNextButton() {
        // The button is enabled only when nextEnabled is true and the phone field is non-empty.
        if (!this.nextEnabled) {
            this.nextButton.setEnabled(false);
        }else if (TextUtils.isEmpty(this.phoneEdit.getTextValue())) {
            this.nextButton.setEnabled( false);
        }else {
            this.nextButton.setEnabled(true);
        }
    }

    /**
     * 第一步号码校验方法入口
     */
    final boolean validatePhoneNumber(String number) {
    	// Empty input returns false without a tip; otherwise 6 to 10 digits are required. Example:
    	// "123456" passes, while "12345" fails and shows the tip.
    	boolean flag = false;
    	
        if (TextUtils.isEmpty(number)) {
        	flag = false;
        } else {
        	flag = isShortNumber(number);
            if (!flag) {
                showTip(R.string.lrs1_validate_phone_num_error);
            }
        }
        
        return flag;
    }
    
    /**
     * 第一步手机号校验
     */
    final boolean validatePhoneInput(String phone) {
        // Requires exactly 11 digits. For any non-empty input, this.phone is taken from the field,
        // not from the argument, even when the check fails.
        boolean flag = false;
        	
        if(TextUtils.isEmpty(phone)){
        	flag = false;
        }else{
        	flag = isMobileNumber(phone);
        	if(!flag){
                showTip(R.string.lrs1_validate_phone_error);
        	}
            this.phone = this.phoneEdit.getTextValue();
        }
        
        return flag;
    }

    /**
     * 在第一步滚动视图中执行滚动任务
     */
    final void scrollToBottom() {
    	// post queues the task on the view's message queue, so it runs after pending layout and
    	// scrolls against the updated size.
    	this.step1Scroll.post(new ScrollToBottomTask(this));
    }

    /**
     * 提交手机号请求，结果由LoginSmsCallback处理
     */
    final void requestSmsCode() {
        // Uses the same PHONE_CHECK request and parameters as requestPhoneCheck; only the callback
        // class differs.
        showLoadingDialog(false,
                getString(R.string.msg_save_loading));
        
        LoginSmsCallback handler = new LoginSmsCallback(this);
        ArrayList names = new ArrayList();
        ArrayList values = new ArrayList();
        
        // Parallel name and value lists; the order of adds pairs each parameter with its value.
        names.add("token");
        values.add(AppUtils.getToken(this));
        names.add("phone");
        values.add(this.phone);
        
        NetworkTask task = new NetworkTask(this, handler, names, values, NetworkTask.PHONE_CHECK);
        
        new Thread(task).start();
    }
    
    /**
     * 提交手机号请求，结果由SmsCallback处理
     */
    final void requestPhoneCheck() {
        showLoadingDialog(false,
                getString(R.string.msg_save_loading));
        
        SmsCallback handler = new SmsCallback(this);
        ArrayList names = new ArrayList();
        ArrayList values = new ArrayList();
        
        names.add("token");
        values.add(AppUtils.getToken(this));
        names.add("phone");
        values.add(this.phone);
        
        NetworkTask task = new NetworkTask(this, handler, names, values, NetworkTask.PHONE_CHECK);
        
        new Thread(task).start();
    }

    /**
     * 登录或注册请求
     */
    final void submitRegistration() {
    	// The dialog text matches loginType, and this.phone holds the number stored during the
    	// page 1 check.
    	if(this.loginType == 1){
    		showLoadingDialog(false, getString(R.string.lrs2_dialog_login_hint));
    	}else{
    		showLoadingDialog(false, getString(R.string.lrs2_dialog_register_hint));
    	}

    	RegisterCallback handler = new RegisterCallback(this);
        ArrayList names = new ArrayList();
        ArrayList values = new ArrayList();

        names.add("token");
        values.add(AppUtils.getToken(this));
        names.add("cell");
        values.add(this.phone);
        names.add("checkCode");
        values.add(this.codeEdit.getTextValue());
        names.add("registerId");
        values.add(AppUtils.getRegisterId((Context) this));
        NetworkTask task = new NetworkTask(this, handler, names, values, NetworkTask.LOGIN_REGISTER);
        
        new Thread(task).start();
    }

    /**
     * Animations are set before showNext so the new page slides in from the right; updateInfoText
     * then restarts the timer and clears the code field.
     */
    final void goNextStep() {
    	flipper.setInAnimation(this.rightInAnim);
        flipper.setOutAnimation(this.leftOutAnim);
        flipper.showNext();
        currentStep++;
        updateTitle();
        updateInfoText();
    }

    /**
     * The countdown is not cancelled here, so it keeps running while page 1 is shown.
     */
    final void goPreviousStep() {
    	flipper.setInAnimation(this.leftInAnim);
        flipper.setOutAnimation(this.rightOutAnim);
        flipper.showPrevious();
        currentStep--;
        updateTitle();
    }

    private void updateTitle() {
        switch (currentStep) {
        case 1:
            AppUtils.setupToolbar(this, R.drawable.toolbar_back_bt_selector,
                    R.string.lr_title_phone_number, -1);
            break;
        case 2:
            AppUtils.setupToolbar(this, R.drawable.toolbar_back_bt_selector,
                    R.string.lr_title_phone_validate, -1);
        }
    }
    
    private void updateInfoText(){
        // Cancelling before starting makes the countdown always restart from the full 60 s, even
        // if one is still running.
        this.countDownTimer.cancel();
        this.countDownTimer.start();
    	if(this.loginType == 1){
            // The format string gets the masked number and the action word for login or
            // registration.
            this.infoText.setText(getResources().getString(R.string.lrs2_tv_info1, maskedPhone(), "登录"));
    	}else{
            this.infoText.setText(getResources().getString(R.string.lrs2_tv_info1, maskedPhone(), "注册"));
    	}
        
        this.codeEdit.editText.setText("");
    }

    /**
     * 获取手机号掩码，前三位加四个星加后四位，长度不是11位时返回空字符串
     */
    private String maskedPhone() {
    	// Reads the field's current text, not this.phone. Example: "13812345678" becomes
    	// "138****5678"; any length other than 11 gives "".
    	String  phone = this.phoneEdit.getTextValue();
    	String maskPhone = "";
    	
    	if(phone.length() != 11){
    		return maskPhone;
    	}
    	
    	StringBuffer phoneBuff = new StringBuffer();
    	
        phoneBuff.append(phone.substring(0,3));
        phoneBuff.append("****");
        phoneBuff.append(phone.substring(7,11));
        
        return phoneBuff.toString();
    }

    /**
     * 匹配手机号
     * 
     * @param hp   手机号
     * @return  是否是手机号
     */
    private boolean isMobileNumber(String hp) {
        // Only the length and digits are checked; the number's prefix is not.
        Pattern p = Pattern.compile("^\\d{11}$");
        Matcher m = p.matcher(hp);
        return m.matches();
    }

    private boolean isShortNumber(String hp) {
        // One digit followed by 5 to 9 more, so 6 to 10 digits in total.
        Pattern p = Pattern.compile("^[0-9]\\d{5,9}$");
        Matcher m = p.matcher(hp);
        return m.matches();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.applyContentViewWithBackground(this, R.layout.login_register, R.drawable.gray_bg);
        // currentStep is 1 here, so the phone number title is shown.
        this.updateTitle();
        this.flipper = (GabrielleViewFlipper) this.findViewById(R.id.lr_vf_content);
        // initViews adds the pages to the flipper, so the flipper must be assigned first.
        this.initViews();

        this.nextEnabled = true;
        
        this.leftOutAnim = AnimationUtils.loadAnimation(this, R.anim.left_out);
        this.rightInAnim = AnimationUtils.loadAnimation(this, R.anim.right_in);
        
        this.leftInAnim = AnimationUtils.loadAnimation(this,R.anim.left_in); 
        this.rightOutAnim = AnimationUtils.loadAnimation(this,R.anim.right_out); 
        
        this.topInAnim = AnimationUtils.loadAnimation(this, R.anim.top_in);
        this.topOutAnim = AnimationUtils.loadAnimation(this, R.anim.top_out);

        // updateInfoText uses this timer, so goNextStep must not run before onCreate gets here.
        this.countDownTimer = new SmsCountDownTimer(this, 60000L, 1000L);
        
        this.enterType = this.getIntent().getStringExtra("enter_type");
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On page 2, back returns to page 1 and is consumed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (this.currentStep > 1)) {
            goPreviousStep();
            return true;
        }

        // On page 1, when opened with enter_type "5", back opens the home tab activity and
        // finishes; the key event is still passed on.
        if((keyCode == KeyEvent.KEYCODE_BACK) &&(!TextUtils.isEmpty(this.enterType))&& (this.enterType.equals("5"))){
            Intent intent = new Intent();
            intent.setClass(LoginRegisterActivity.this, BaseApplication.instance.homeTabActivityClass);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Views have their sizes once the window first gains focus; measured in onCreate they
        // would read as zero.
        if (hasFocus && !this.layoutDone) {
            this.layoutDone = true;
            int[] location = new int[2];
            this.phoneEdit.getLocationOnScreen(location);
            int titleBarHeight = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
            // Example: field top at screen y 400, title bar 96 and status bar 48 give contentTop
            // 256.
            this.contentTop = (location[1] - titleBarHeight - AppUtils.getStatusBarHeight(activity));
            this.bottomOffset = step1Whole.getHeight() + this.phoneEdit.getHeight() - this.emptyView.getHeight();
        }
    }

}
