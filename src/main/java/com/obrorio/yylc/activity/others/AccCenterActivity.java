/*
 * Runs the account centre. It shows the masked phone number, real-name state, bank card and
 * address counts, password rows, the gesture-lock switch and the avatar, and it handles changing
 * the avatar. Account data is read from a SharedPrefsHelper cache keyed by this class's simple
 * name. loadAccountInfo binds that data and schedules a refresh, and onAccountInfoRefreshed
 * rereads and rebinds it. EventBus events only set needRefresh, which onResume acts on. For the
 * avatar, a result carrying return_extra_position chooses camera or album, the photo goes through
 * ImageCropper, and onCropResult saves a 260 by 260 copy that uploadAvatar sends through
 * AccountLoader.
 */
package com.obrorio.yylc.activity.others;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obrorio.yylc.R;
import com.obrorio.yylc.base.AppPaths;
import com.obrorio.yylc.base.BaseApplication;
import com.obrorio.yylc.busi.account.AccountLoader;
import com.obrorio.yylc.busi.jsondata.UserAccountInfo;
import com.obrorio.yylc.busi.security.AccountSecurity;
import com.obrorio.yylc.busi.helper.DataCacheUtil;
import com.obrorio.yylc.busi.helper.SharedPrefsHelper;
import com.obrorio.yylc.busi.statistics.StatisticsManager;
import com.obrorio.yylc.common.BaseActivity;
import com.obrorio.yylc.common.ImageCropper;
import com.obrorio.yylc.common.MoreCommonView;
import com.obrorio.yylc.common.OnCropImageResultListener;
import com.obrorio.yylc.common.SpanTextBuilder;
import com.obrorio.yylc.utility.AppUtils;
import com.obrorio.yylc.utility.ClickListener;
import com.obrorio.yylc.utility.PhotoUtils;
import com.zennevo.appkit.util.CameraUtils;
import com.obrorio.yylc.utility.PrefsStore;
import com.squareup.picasso.Picasso;
import com.zennevo.appkit.jsondata.CommonEventInfo;
import com.zennevo.appkit.util.Logger;
import com.zennevo.appkit.toast.ToastUtil;

import org.apache.commons.lang3.StringUtils;
import org.bellavan.imagepick.BitmapUtils;
import org.bellavan.imagepick.CircularTransform;

import java.io.File;

public class AccCenterActivity extends BaseActivity implements View.OnTouchListener, OnCropImageResultListener {
	/**
	 * These are request codes for startActivityForResult. The album code is never compared in
	 * onActivityResult, so its result falls through to the branch that reads the returned Uri.
	 */
	private static final int TAKE_CAREMA = 11;
	private static final int TAKE_ALBUM = 12;
    private static final int CROP_DONE = 13;
    /** The live account centre, closed by the gesture popup on logout. */
    public static AccCenterActivity instance;
	/**
	 * Set by CameraUtils.takePhoto when the camera starts, and read back when the TAKE_CAREMA
	 * result arrives.
	 */
	private String tempPhotoPath;
    private MoreCommonView phoneRow;
    private MoreCommonView realNameRow;
    private MoreCommonView bankCardRow;
    private MoreCommonView loginPwRow;
    private MoreCommonView tradePwRow;
    private MoreCommonView gestureRow;
    private MoreCommonView addressRow;
    private MoreCommonView settingRow;
    private ImageView gestureIcon;
    private RelativeLayout avatarLayout;
    ImageView avatarView;
    ImageView avatarHint;
    PrefsStore userPrefs;
    /**
     * Starts true so the first onResume loads account info; events set it again, and onResume
     * clears it after loading.
     */
    private boolean needRefresh = true;
    private ImageCropper cropper;
    private String smallPhotoPath;


    /**
     * Builds an explicit intent with no extras, so an activity started this way has fromDeposit
     * false.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AccCenterActivity.class);
        return intent;
    }

    /**
     * Loads and uploads account data; onDestroy cancels its requests and releases it.
     */
    AccountLoader accountService = new AccountLoader();
    UserAccountInfo accountInfo = null;

    /**
     * With autoRetry set, the refresh starts at once through refreshUserInfo. In every case an
     * AccountRefreshRunnable is also posted to run one second later.
     */
    private void refreshAccount(boolean autoRetry, boolean webRequest) {
        if (autoRetry) {
            refreshUserInfo(0, webRequest);
        }
        AppUtils.postDelayed(new AccountRefreshRunnable(this), 1000);
    }

    private void startCrop(String path) {
        // isBlank treats null, empty and whitespace-only paths alike, so a failed path lookup
        // shows the error toast instead of reaching the cropper.
        if (StringUtils.isBlank(path)) {
            ToastUtil.show(getApplicationContext(), ToastUtil.TYPE_ERROR, "选择照片失败，请重试");
        } else {
            try {
                cropper.crop(path);
            } catch (Exception e) {
                ToastUtil.show(getApplicationContext(), ToastUtil.TYPE_ERROR, "剪裁照片失败，请重试");
                Logger.log(e.getMessage());
            }
        }
    }

    /**
     * Callers pass the accountInfo field itself, so the parameter and helpers such as
     * isRealNameVerified, which read the field, see the same object.
     */
    private void bindAccountInfo(UserAccountInfo accountInfo) {
        phoneRow.setRightInfoText(SpanTextBuilder.mask(DataCacheUtil.getPhone(getApplicationContext()), 4, 7, "*"));
        // A verified user gets a non-clickable row with no arrow, showing name and certificate
        // number. Otherwise the row stays clickable and prompts the user to verify.
        if (isRealNameVerified()) {
            realNameRow.setRightIconVisible(View.GONE);
            realNameRow.setClickable(false);
            realNameRow.setRightInfoTextColor(getResources().getColor(R.color.income_number_color));
            realNameRow.setRightInfoText(accountInfo.name+"  "+accountInfo.certNo);
        } else {
            realNameRow.setRightIconVisible(View.VISIBLE);
            realNameRow.setClickable(true);
            realNameRow.setRightInfoTextColor(getResources().getColor(R.color.icon_day_night_bg));
            realNameRow.setRightInfoText("立即认证");
        }
        // When the count is zero, the row text is left as it was, not cleared.
        if (hasBankCard()) {
            bankCardRow.setRightInfoText(String.valueOf(accountInfo.cardNum));
        }
        if(hasAddress()){
            addressRow.setRightInfoText(String.valueOf(accountInfo.addressNum));
        }
        if (!accountInfo.setTradePw) {
            tradePwRow.setTitleText(getString(R.string.set_trade_password));
        } else {
            tradePwRow.setTitleText(getString(R.string.modify_trade_password));
        }
        if (!accountInfo.setLoginPw) {
        	loginPwRow.setTitleText("设置登录密码");
        } else {
        	loginPwRow.setTitleText("修改登录密码");
        }
        // Picasso fits the image to the view and crops it to a circle, showing the default avatar
        // until the image loads.
        if(!StringUtils.isBlank(this.accountInfo.imgUrl)){
        	Picasso.with(this).load(this.accountInfo.imgUrl).fit().transform(new CircularTransform()).placeholder(R.drawable.avatar).into(avatarView);
        }
        
        // The red dot that prompts for an avatar is hidden once the account reports that one is
        // set.
        if (accountInfo.setImg){
        	avatarHint.setVisibility(View.GONE);
        } else {
        	avatarHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirrors whether a gesture password is stored: onResume derives it from user_locus_psw, and
     * onTouch flips it.
     */
    boolean locusEnabled = false;
    private ClickListener clickListener = new AccCenterClickListener(this);

    final boolean isRealNameVerified() {
        // Verified means both name and certNo are non-empty; if either is missing, the user counts
        // as not verified.
        return !(StringUtils.isEmpty(accountInfo.name)
                || StringUtils.isEmpty(accountInfo.certNo));
    }

    final boolean hasBankCard() {
        return accountInfo.cardNum > 0;
    }
    private boolean hasAddress(){
        return accountInfo.addressNum>0;
    }

    /**
     * Set from the fromDepositSucces extra in onCreate; goToMainTab uses it to decide whether to
     * return to the home tabs.
     */
    private boolean fromDeposit = false;

    private void initViews() {
        setTitleText(getString(R.string.acc_center));
        setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button first goes to the home tab, which only acts when the screen was
                // opened after a deposit, then closes this screen.
                goToMainTab();
                finish();
            }
        });
    	avatarView = (ImageView) findViewById(R.id.avatar_iv);
        settingRow = ((MoreCommonView) findViewById(R.id.profile_setting_row));
        gestureIcon = ((ImageView) findViewById(R.id.profile_gestures_iv));
        phoneRow = ((MoreCommonView) findViewById(R.id.profile_phone_row));
        realNameRow = ((MoreCommonView) findViewById(R.id.profile_real_name_row));
        bankCardRow = ((MoreCommonView) findViewById(R.id.profile_bank_row));
        loginPwRow = (MoreCommonView) findViewById(R.id.profile_login_pwd_row);
        tradePwRow = ((MoreCommonView) findViewById(R.id.profile_trade_pwd_row));
        gestureRow = (MoreCommonView) findViewById(R.id.profile_gestures_row);
        addressRow = (MoreCommonView) findViewById(R.id.profile_address_row);
        avatarHint = (ImageView) findViewById(R.id.profile_avatar_red_dot);
        avatarLayout = (RelativeLayout) findViewById(R.id.profile_avatar_layout);
        gestureRow.setLeftIconVisible(View.INVISIBLE);
        bankCardRow.setOnClickListener(clickListener);
        tradePwRow.setOnClickListener(clickListener);
        gestureRow.setOnClickListener(clickListener);
        gestureIcon.setOnClickListener(clickListener);
        realNameRow.setOnClickListener(clickListener);
        loginPwRow.setOnClickListener(clickListener);
        settingRow.setOnClickListener(clickListener);
        // onTouch returns false, so the touch still reaches the click listener set above.
        gestureIcon.setOnTouchListener(this);
        addressRow.setOnClickListener(clickListener);
        avatarView.setOnClickListener(clickListener);
        avatarLayout.setOnClickListener(clickListener);
        
        cropper = new ImageCropper(this);
        cropper.setOnCropImageResultListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so a dismissed camera or picker leaves the avatar
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (TAKE_CAREMA == requestCode) {
                if (tempPhotoPath != null) {// 获取拍照图片成功
                    // The media scan broadcast makes the new photo visible to the gallery before
                    // it is cropped.
                    Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.fromFile(new File(tempPhotoPath));
                    scanIntent.setData(contentUri);
                    sendBroadcast(scanIntent);
                    startCrop(tempPhotoPath);
                } else {
                    ToastUtil.show(getApplicationContext(), ToastUtil.TYPE_ERROR, "获取照片失败，请稍后重试或选取照片");
                }
            } else if (CROP_DONE == requestCode) {
                uploadAvatar(smallPhotoPath);
            } else if (data != null) {
                // A missing extra gives -1, as an album result does, and that case falls to the
                // last branch. Example: index 0 starts the camera, 1 opens the album, and -1 crops
                // the Uri from data.getData().
                int selectedIndex = data.getIntExtra("return_extra_position", -1);
                if (selectedIndex == 0) { // 拍照
                    // The returned path is kept so the TAKE_CAREMA result can find the photo.
                    tempPhotoPath = CameraUtils.takePhoto(AccCenterActivity.this, TAKE_CAREMA);
                } else if (selectedIndex == 1) { // 去相册
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/*");
                    startActivityForResult(intent, TAKE_ALBUM);
                } else {
                    Uri uri = data.getData();
                    String dataPath = PhotoUtils.getPath(this, uri);
                    startCrop(dataPath);
                }
            }
        }
    }
    
    /**
     * Stops with a toast if the file is missing. Otherwise it shows the loading view and uploads
     * through accountService, giving the callback the file.
     */
    private void uploadAvatar(String path) {
		File file = new File(path);
		if (!file.exists()) {
			ToastUtil.show(getApplicationContext(), ToastUtil.TYPE_ERROR, "照片读取失败，请重试");
			return;
		}
		
		showLoading(false);
		accountService.uploadAvatar(this, path, new AvatarUploadCallback(this, file));
	}

    @Override
    protected void onAccountInfoRefreshed() {
        // Skipped while finishing, so no views are bound on a closing screen.
        if (!isFinishing()) {
            accountInfo = SharedPrefsHelper.getInstance(getApplicationContext()).read(AccCenterActivity.class.getSimpleName(), UserAccountInfo.class);
            bindAccountInfo(accountInfo);
        }
    }

    private void loadAccountInfo() {
    	accountInfo = SharedPrefsHelper.getInstance(getApplicationContext())
				.read(AccCenterActivity.class.getSimpleName(), UserAccountInfo.class);
	
    	// With no cache, an empty object is bound and fresh data is requested, including a web
    	// request. Cached data is refreshed at once only if it records no trade password, but the
    	// delayed refresh is scheduled either way.
    	if (accountInfo == null) { // 无数据
            accountInfo = new UserAccountInfo();
            refreshAccount(true, true);
        } else { // 有数据但可能不是最新数据
            refreshAccount(!accountInfo.setTradePw, false);
        }
        bindAccountInfo(accountInfo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.profile_activity);
        // Not logged in: redirect and finish before userPrefs and views exist, so onResume does
        // not run on this path.
        if (!AppUtils.isLoggedIn(getApplicationContext())) {
            AccountSecurity.goToLogin(this);
            finish();
            return;
        }
        // Exposes this instance so it can be closed from elsewhere; onDestroy clears it only while
        // it still points here.
        instance = this;
        // Holds the stored gesture password that onResume reads under user_locus_psw.
        userPrefs = new PrefsStore(getApplicationContext(), "user_info");
        fromDeposit = getIntent().getBooleanExtra("fromDepositSucces", false);
        initViews();
        // Registration here is undone with unregister(this) in onDestroy.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
	protected void onDestroy() {
        if(accountService != null) {
        	accountService.cancelAll();
            accountService.release();
        }
        // Cleared only if no newer account centre has replaced it.
        if (instance == this) {
            instance = null;
        }
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        // Posted after unregistering, so this activity does not receive its own event.
        de.greenrobot.event.EventBus.getDefault().post(new CommonEventInfo("event_finish_list_select_activity"));
		super.onDestroy();
	}

	/**
	 * EventBus calls this on the main thread because of the method name. Every listed action only
	 * marks the data stale, and the reload waits for the next onResume.
	 */
	public void onEventMainThread(CommonEventInfo event) {
        if (event != null) {
            if (StringUtils.equals(event.action, "event_need_acc_center_refresh")) {
                needRefresh = true;
            } else if (StringUtils.equals(event.action, "event_real_name_succ")
		            || StringUtils.equals(event.action, "event_bind_card_succ")
		            || StringUtils.equals(event.action, "event_set_password_succ")
					|| StringUtils.equals(event.action, "event_set_login_psw_succ")) {
            	needRefresh = true;

            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	 // Back first closes an open crop dialog and consumes the key. Otherwise back also runs
    	 // goToMainTab before the default handling.
    	 if (keyCode == KeyEvent.KEYCODE_BACK && cropper.isShowing()) {
             cropper.dismiss();
             return true;
         } else {
        	 if (keyCode == KeyEvent.KEYCODE_BACK) {
        		 goToMainTab();
        	 }
        	 return super.onKeyDown(keyCode, event);
         }
    }

    final void goToMainTab() {
    	// Only a screen opened after a deposit returns to the home activity. It opens tab index 2,
    	// clears the activities above it and resets statistics.
    	if (fromDeposit) { // 从购买页进入
            Intent intent = new Intent();
            intent.setClass(this, BaseApplication.instance.homeTabActivityClass);
            intent.putExtra("current_tab", 2); // 跳到第3个tab
            intent.putExtra("fromDepositSucces", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            StatisticsManager.reset();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty stored gesture password means the lock is off, so the icon shows off and the
        // gesture row is hidden.
        if(TextUtils.isEmpty(userPrefs.getString("user_locus_psw"))){
        	locusEnabled = false;
        	gestureIcon.setImageResource(R.drawable.gesture_off);
        	gestureRow.setVisibility(View.INVISIBLE);
        } else {
        	locusEnabled = true;
        	gestureIcon.setImageResource(R.drawable.gesture_on);
        	gestureRow.setVisibility(View.VISIBLE);
        }
        // Reloads only when the data is marked stale and the user is still logged in; the flag is
        // then cleared so later resumes skip the reload.
        if (needRefresh && AppUtils.isLoggedIn(getApplicationContext())) {
            loadAccountInfo();
            needRefresh = false;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
    	int action = event.getAction();
    	// The switch acts when the finger lifts or the gesture is cancelled. It flips the icon and
    	// flag before opening LocusPswSetActivity, with enter_type 3 to turn off and 2 to turn on.
    	// The next onResume reapplies the stored state, so the icon reverts if nothing was saved.
    	if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            Intent intent=new Intent();
            intent.setClass(this, LocusPswSetActivity.class);
            if(locusEnabled){
            	gestureIcon.setImageResource(R.drawable.gesture_off);
            	locusEnabled = false;
            	intent.putExtra("enter_type", "3");
			} else {
				gestureIcon.setImageResource(R.drawable.gesture_on);
				locusEnabled = true;
				intent.putExtra("enter_type", "2");
			}
            startActivity(intent);
		}
		return false;
	}

    @Override
    public void onCropResult(Bitmap bitmap) {
        // The same file name is reused, so each crop overwrites the previous small photo.
        smallPhotoPath = AppPaths.imageCacheDir + File.separator + "smallPhoto.jpg";
        try {
            // The cropped bitmap is saved scaled to 260 by 260 before upload, and any failure in
            // saving or starting the upload shows the crop error toast.
            BitmapUtils.saveScaled(smallPhotoPath, bitmap, 260, 260);
            uploadAvatar(smallPhotoPath);
        } catch (Exception e) {
            ToastUtil.show(getApplicationContext(), ToastUtil.TYPE_ERROR, "剪裁照片失败，请重试");
            Logger.log(e.getMessage());
        }
    }
}
