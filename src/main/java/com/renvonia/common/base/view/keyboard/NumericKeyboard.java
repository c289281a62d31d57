/*
 * Shows an in-app numeric keypad that slides up from the bottom of the screen and types into a
 * chosen EditText in place of the system soft keyboard. attachEditTexts wires fields so that a
 * click or focus gain calls attachAndShow, which hides the system keyboard, retargets, configures
 * the special key and plays the in-animation. When that animation ends, adjustScroll scrolls the
 * content up or shrinks a parent view so the field stays visible, and hideKeyboard undoes this
 * through restoreScroll. All keys share one click handler that edits the target text at the
 * cursor, then notifies an optional listener.
 */
package com.renvonia.common.base.view.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvonia.module.base.R;
import com.syvilor.common.util.StringUtils;

import java.lang.reflect.Method;

/**
 * @description: 数字键盘
 */
public class NumericKeyboard extends LinearLayout {

    /**
     * Values for the type argument, choosing what the key left of zero shows: nothing, a decimal
     * point or an upper-case X; setKeyboardType treats any other value like TYPE_NONE.
     */
    public static final int TYPE_NONE = 1;
    public static final int TYPE_DOT = 2;
    public static final int TYPE_X = 3;

    private View parentView;
    private FrameLayout contentLayout;
    /**
     * Height of parentView from its first layout; adjust-parent mode restores it on hide and
     * reduces it by keyboardHeight on show.
     */
    private int parentHeight;
    /**
     * Height of this keyboard, taken in onMeasure and used both to compute the scroll offset and
     * as the amount parentView shrinks.
     */
    private int keyboardHeight;
    /**
     * Pixels adjustScroll scrolled the content up, kept so restoreScroll scrolls back by exactly
     * that much.
     */
    private int scrollOffset;

    private boolean adjustParent;

    private Activity activity;
    private Animation inAnimation;
    private Animation outAnimation;

    private ImageView closeButton;
    private TextView[] numberKeys = new TextView[10];
    private TextView specialKey;
    private View deleteButton;

    /**
     * Field the keys edit; null when shown through showKeyboard, in which case keys only notify
     * the listener.
     */
    private EditText targetEdit;
    private OnKeyboardStateListener stateListener;
    private OnKeyClickListener keyClickListener;

    public NumericKeyboard(Context context) {
        this(context, null);
    }

    public NumericKeyboard(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NumericKeyboard(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        // Only an Activity context lets the keyboard place itself in the window and hide the
        // system keyboard; otherwise activity stays null and both steps are skipped.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }

        parentHeight = 0;
        keyboardHeight = 0;
        scrollOffset = 0;

        inAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_in);
        inAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The scroll or resize waits until the slide-in finishes.
                adjustScroll();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        outAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_out);

        setupViews(context, attrs);
    }

    private void setupViews(final Context context, @Nullable AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_numeric_keyboard, this);
        setOrientation(LinearLayout.VERTICAL);

        // Consumes every touch so taps on gaps between keys do not reach views underneath the
        // keyboard.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        setVisibility(GONE);

        // Only a keyboard created in code from an Activity adds itself as a bottom overlay in the
        // content frame; an XML-inflated one leaves parentView null, so adjustScroll and
        // restoreScroll do nothing.
        if (activity != null && attrs == null) {
            contentLayout = (FrameLayout) activity
                    .getWindow().getDecorView().findViewById(android.R.id.content);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM;
            contentLayout.addView(this, layoutParams);

            // parentView is the third child of the content frame's first child; getChildAt gives
            // null if that child does not exist.
            parentView = ((ViewGroup) contentLayout.getChildAt(0)).getChildAt(2);
            if (parentView != null) {
                parentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself on its first call, so later resizes made by
                        // this class never overwrite parentHeight.
                        parentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        parentHeight = parentView.getHeight();

                    }
                });
            }
        }

        closeButton = (ImageView) findViewById(R.id.iv_numeric_keyboard_close);
        closeButton.setOnClickListener(keyClickHandler);
        deleteButton = findViewById(R.id.layout_numeric_keyboard_key_12);
        deleteButton.setOnClickListener(keyClickHandler);

        bindNumberKeys();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the first nonzero measured height, so later measure passes do not change the
        // scroll or shrink amount.
        if (keyboardHeight == 0) {
            keyboardHeight = getMeasuredHeight();
        }
    }

    private void bindNumberKeys() {
        numberKeys[0] = (TextView) findViewById(R.id.tv_numeric_keyboard_key_1);
        numberKeys[1] = (TextView) findViewById(R.id.tv_numeric_keyboard_key_2);
        numberKeys[2] = (TextView) findViewById(R.id.tv_numeric_keyboard_key_3);
        numberKeys[3] = (TextView) findViewById(R.id.tv_numeric_keyboard_key_4);
        numberKeys[4] = (TextView) findViewById(R.id.tv_numeric_keyboard_key_5);
        numberKeys[5] = (TextView) findViewById(R.id.tv_numeric_keyboard_key_6);
        numberKeys[6] = (TextView) findViewById(R.id.tv_numeric_keyboard_key_7);
        numberKeys[7] = (TextView) findViewById(R.id.tv_numeric_keyboard_key_8);
        numberKeys[8] = (TextView) findViewById(R.id.tv_numeric_keyboard_key_9);
        // Zero sits in the key with suffix 11; suffix 10 is the special key and suffix 12 the
        // delete key.
        numberKeys[9] = (TextView) findViewById(R.id.tv_numeric_keyboard_key_11);

        String[] numberStr = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};
        for (int i = 0; i < numberKeys.length; i++) {
            numberKeys[i].setText(numberStr[i]);
            numberKeys[i].setTag(numberStr[i]);
            numberKeys[i].setOnClickListener(keyClickHandler);
        }

        specialKey = (TextView) findViewById(R.id.tv_numeric_keyboard_key_10);
    }

    /**
     * For each non-null field: suppresses the system keyboard, shows this keyboard on click or
     * focus gain, hides it on focus loss, and lets Back hide it. A null or empty array does
     * nothing.
     */
    public void attachEditTexts(final int type, final EditText... editTexts) {
        if (editTexts == null || editTexts.length == 0) {
            return;
        }
        for (final EditText editText : editTexts) {
            if (editText == null) {
                continue;
            }

            disableSoftInput(editText);
            editText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    attachAndShow(type, editText);
                }
            });

            // Any focus listener already on the field is kept and called after this one.
            final OnFocusChangeListener previousListener
                    = editText.getOnFocusChangeListener();
            editText.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        attachAndShow(type, editText);
                    } else {
                        hideKeyboard();
                    }
                    if (previousListener != null) {
                        previousListener.onFocusChange(v, hasFocus);
                    }
                }
            });

            // Back is consumed only while the keyboard is visible; otherwise false lets normal
            // handling go on.
            editText.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && isShowing()) {
                        hideKeyboard();
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }
    }

    public void showKeyboard(int type) {
        attachAndShow(type, null);
    }

    public void showKeyboardFor(int type, EditText editText) {
        attachAndShow(type, editText);
    }

    /**
     * Does nothing when already hidden, so scroll is never restored twice and onKeyboardHide fires
     * once per hide.
     */
    public void hideKeyboard() {
        if (isShowing()) {
            startAnimation(outAnimation);
            restoreScroll();
            setVisibility(GONE);
            if (stateListener != null) {
                stateListener.onKeyboardHide();
            }
        }
    }

    public NumericKeyboard setAdjustParent(boolean adjustParent) {
        this.adjustParent = adjustParent;
        return this;
    }

    public void setOnKeyboardStateListener(OnKeyboardStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setOnKeyClickListener(OnKeyClickListener keyClickListener) {
        this.keyClickListener = keyClickListener;
    }

    /**
     * Showing again for the field already being edited is ignored, so a click after focus gain
     * does not replay the animation; otherwise a visible keyboard is fully hidden, restoring
     * scroll for the old field, before retargeting.
     */
    private void attachAndShow(int type, EditText editText) {
        if (editText == targetEdit && isShowing()) {
            return;
        }
        hideSoftInput(activity);
        hideKeyboard();

        targetEdit = editText;
        setKeyboardType(type);
        startAnimation(inAnimation);
        setVisibility(VISIBLE);

        if (stateListener != null) {
            stateListener.onKeyboardShow();
        }
    }

    /**
     * The label doubles as the tag the click handler inserts, so TYPE_X both shows and types X. An
     * empty label leaves the key with no background, no click listener and disabled.
     */
    private void setKeyboardType(int type) {
        String specialChar = "";
        switch (type) {
            case TYPE_NONE:
                break;
            case TYPE_DOT:
                specialChar = ".";
                break;
            case TYPE_X:
                specialChar = "X";
                break;
        }
        specialKey.setText(specialChar);
        specialKey.setTag(specialChar);
        if (StringUtils.isEmpty(specialChar)) {
            specialKey.setBackgroundResource(0);
            specialKey.setOnClickListener(null);
            specialKey.setEnabled(false);
        } else {
            specialKey.setBackgroundResource(R.drawable.selector_numeric_keyboard_key);
            specialKey.setOnClickListener(keyClickHandler);
            specialKey.setEnabled(true);
        }
    }

    /**
     * Hides the system keyboard using the decor view's window token; does nothing for a null or
     * finishing activity or before the decor view exists.
     */
    public void hideSoftInput(Activity context) {
        if (context == null || context.isFinishing()) {
            return;
        }
        View currentFocus = context.getWindow().peekDecorView();
        if (currentFocus != null) {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        }
    }

    private void adjustScroll() {
        if (parentView == null) {
            return;
        }
        if (!adjustParent) {
            if (targetEdit != null && contentLayout != null) {
                Rect visibleRect = new Rect();
                contentLayout.getWindowVisibleDisplayFrame(visibleRect);
                int[] location = new int[2];
                targetEdit.getLocationOnScreen(location);
                // How far the field's bottom would sit below the keyboard's top. For example top
                // 1500, height 100, keyboard 600, visible bottom 1920 gives 280, so content
                // scrolls up 280 pixels; zero or less scrolls nothing.
                scrollOffset = location[1] + keyboardHeight
                        + targetEdit.getHeight() - visibleRect.bottom;

                if (scrollOffset > 0) {
                    contentLayout.getChildAt(0).scrollBy(0, scrollOffset);
                }
            }
        } else {
            ViewGroup.LayoutParams layoutParams
                    = parentView.getLayoutParams();
            // Shrinks parentView by the keyboard height, for example 1800 minus 600 gives 1200, so
            // its content lays out above the keyboard.
            layoutParams.height = parentHeight - keyboardHeight;
            parentView.setLayoutParams(layoutParams);
        }

        Rect visibleRect = new Rect();
        contentLayout.getWindowVisibleDisplayFrame(visibleRect);
    }

    private void restoreScroll() {
        if (parentView == null) {
            return;
        }
        if (!adjustParent) {
            // scrollOffset is reset after scrolling back, so a later hide does not undo it again.
            if (contentLayout != null && scrollOffset > 0) {
                contentLayout.getChildAt(0).scrollBy(0, -scrollOffset);
            }
            scrollOffset = 0;
        } else {
            ViewGroup.LayoutParams layoutParams = parentView.getLayoutParams();
            layoutParams.height = parentHeight;
            parentView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 获取焦点时不弹出系统软键盘
     */
    private void disableSoftInput(EditText editText) {
        // Stops the field from opening the system keyboard on focus. On API 16 and up it calls
        // setShowSoftInputOnFocus(false), on API 14 and 15 setSoftInputShownOnFocus(false), both
        // by reflection; below 14, or if the call throws, it sets the input type to TYPE_NULL.
        if (editText == null) {
            return;
        }

        String methodName = null;
        if (Build.VERSION.SDK_INT >= 16) {
            methodName = "setShowSoftInputOnFocus";
        } else if (Build.VERSION.SDK_INT >= 14) {
            methodName = "setSoftInputShownOnFocus";
        }

        if (methodName == null) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            try {
                Method setShowSoftInputOnFocus = EditText.class.getMethod(
                        methodName, boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (Exception exception) {
                editText.setInputType(InputType.TYPE_NULL);
            }
        }
    }

    /**
     * A keyboard still playing its out-animation already reads as hidden, because hideKeyboard
     * sets GONE at once.
     */
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Any view that is neither the close nor the delete key is treated as a character key whose
     * tag holds the text to insert.
     */
    private OnClickListener keyClickHandler = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == closeButton) {
                hideKeyboard();
            } else if (view == deleteButton) {
                if (targetEdit != null) {
                    Editable editable = targetEdit.getText();
                    if (editable != null) {
                        // Removes the one character before the cursor; at position 0, or -1 with
                        // no selection, nothing is removed, yet the delete listener is still told.
                        int start = targetEdit.getSelectionStart();
                        if (start > 0) {
                            editable.delete(start - 1, start);
                        }
                    }
                }
                if (keyClickListener != null) {
                    keyClickListener.onDeleteClick();
                }
            } else {
                if (targetEdit != null) {
                    int start = targetEdit.getSelectionStart();
                    Editable editable = targetEdit.getText();
                    if (editable != null) {
                        // Inserts at the cursor: typing 7 with the cursor at 2 in 1234 gives
                        // 12734.
                        editable.insert(start, view.getTag().toString());
                    }
                }
                if (keyClickListener != null) {
                    keyClickListener.onKeyClick(view.getTag().toString());
                }
            }
        }
    };
}
