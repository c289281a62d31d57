/*
 * A compound text field made of an EditText flanked by two image buttons inflated from a layout,
 * the right one showing a clear icon by default. insertSeparators rebuilds text with a separator
 * sign at fixed character positions, and getTextValue returns the text with those signs removed.
 * The left and right icon widths plus their paddings are summed by getLeftDrawableWidth and
 * getRightDrawableWidth. updatePadding writes those sums into the EditText's side padding. Padding
 * and size setters take dp and convert them with the density read at construction.
 */
package com.obrorio.yylc.utility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.InputFilter;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obrorio.yylc.R;

public class ExtendEditText extends LinearLayout {

    public EditText editText;
    public ImageButton leftButton;
    public ImageButton rightButton;

    /**
     * 是否能输入
     */
    boolean editable = false;

    /**
     * 输入是否越界
     */
    boolean inputLocked = false;

    private float density;

    /**
     * These are indices in the sign-free text before which a sign is inserted; the default {3, 7}
     * turns 12345678901 into 123#4567#8901.
     */
    private int[] separatePositions = new int[]{3, 7};

    private String separateSign = "#";

    /**
     * Holds the text length, signs included, after the last insertSeparators call; comparing
     * against it tells growing text from shrinking text.
     */
    private int lastLength = 0;

    /**
     * Package visible like the other unmodified flags; insertSeparators only ever sets it to true,
     * when it adds or drops a sign.
     */
    boolean separatorInserted = false;

    boolean pendingChange = false;

    /**
     * 在输入框内左右填充
     */
    private int leftStartPadding, leftEndPadding, rightStartPadding,
            rightEndPadding;

    /**
     * 在输入框内左侧或右侧图片
     */
    private int leftDrawableResId, buttonBackgroundResId = R.drawable.select_common_clear;

    public ExtendEditText(Context context) {
        this(context, null);
    }

    public ExtendEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExtendEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        this.initView(context, attrs, defStyle);
    }

    /**
     * 获得资源图片的width
     */
    private int measureDrawableWidth(int backgroundResId) {
        // The whole image is decoded on every call just to read the width of the resulting bitmap.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), backgroundResId);
        return bitmap.getWidth();
    }

    String insertSeparators(String str) {

        int len = str.length();
        // For growing text, every sign is stripped and then put back at the configured indices, so
        // a character inserted in the middle shifts the later signs too. With {3, 7} and "#",
        // after "123" (lastLength 3), typing "4" gives "1234", index 3 gets a sign, and the result
        // is "123#4" with lastLength 5.
        if (len > lastLength) {
            StringBuffer buffer = new StringBuffer();
            str = str.replaceAll(String.valueOf(separateSign), "");
            int strLen = str.length();

            for (int i = 0; i < strLen; i++) {
                for (int position : separatePositions) {
                    // A position listed twice adds the sign twice, and position 0 puts a sign
                    // before the first character.
                    if (i == position) {
                        buffer.append(separateSign);
                        separatorInserted = true;
                    }
                }
                buffer.append(str.charAt(i));
            }

            lastLength = buffer.length();
            str = buffer.toString();

        } else if (len > 0) {
            // At the same or a shorter length, only a sign left at the very end is dropped.
            // Deleting "4" from "123#4" leaves "123#", which becomes "123" with lastLength 3.
            String delete = String.valueOf(str.charAt(len - 1));
            if (separateSign.equals(delete)) {
                len--;
                str = str.substring(0, len);
                separatorInserted = true;
            }

            lastLength = str.length();

        } else {
            // Empty text resets the count, so the next character starts a fresh growing pass.
            lastLength = 0;
            str = "";
        }

        return str;
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {

        density = ResourceHelper.getDensity(context);
        LayoutInflater.from(context).inflate(
                R.layout.custom_extended_edittext, this);

        editText = (EditText) this.findViewById(R.id.textEdit);

        rightButton = (ImageButton) this.findViewById(R.id.right_image);
        rightButton.setImageResource(buttonBackgroundResId);

        leftButton = (ImageButton) this.findViewById(R.id.left_image);

        rightButton.setOnClickListener(new RightButtonClickListener(this));

        editText.addTextChangedListener(new SeparateTextWatcher(this));

        this.setClickable(true);

    }

    /**
     * 更新padding
     */
    public void updatePadding() {
        // Top and bottom padding are forced to 0, and left and right become the full side widths.
        // At density 2, setLeftDrawablePadding(10, 5) stores 20 and 10 px, and with a 40 px icon
        // the left padding becomes 70 px.
        editText.setPadding(this.getLeftDrawableWidth(), 0,
                this.getRightDrawableWidth(), 0);
    }

    /**
     * 设置左侧资源图片内部的padding
     *
     * @param start 左侧点击区域宽度
     * @param end   左侧图片与输入框的距离
     */
    public void setLeftDrawablePadding(int start, int end) {
        start = (int) (start * density);
        end = (int) (end * density);

        leftButton.setPadding(start, 0, end, 0);
        this.leftStartPadding = start;
        this.leftEndPadding = end;

        this.updatePadding();

    }

    /**
     * Shows or hides the right (clear) button.
     */
    public void setClearable(boolean clearable) {
        rightButton.setVisibility(clearable ? VISIBLE : GONE);
        this.updatePadding();
    }

    /**
     * Size of the left icon in dp; 0 keeps the icon's own size on that side.
     */
    public void setLeftDrawableSize(int width, int height) {
        ViewGroup.LayoutParams lp = leftButton.getLayoutParams();
        // The width includes the stored left paddings, already in pixels, so
        // setLeftDrawablePadding must come first. For example, 20 dp at density 2 with paddings 20
        // and 10 gives 70 px. The EditText padding is not updated here.
        if (width > 0) lp.width = (int) (width * density) + leftStartPadding + leftEndPadding;
        if (height > 0) lp.height = (int) (height * density);
        leftButton.setLayoutParams(lp);
        leftButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    public void setInputLocked(boolean inputLocked) {
        this.inputLocked = inputLocked;
    }

    @SuppressLint("UnusedDeclaration")
    public void applyKeyFilter() {
        editText.setKeyListener(new EditKeyListener(this));
    }

    /**
     * 设置右侧资源图片内部的padding
     *
     * @param start 右侧点击区域宽度
     * @param end   右侧图片与输入框的距离
     */
    public void setRightDrawablePadding(int start, int end) {

        start = (int) (start * density);
        end = (int) (end * density);

        rightButton.setPadding(start, 0, end, 0);
        this.rightStartPadding = start;
        this.rightEndPadding = end;

        this.updatePadding();
    }

    /**
     * 左侧图标的宽度
     */
    public int getLeftDrawableWidth() {
        int width = this.leftStartPadding + this.leftEndPadding;

        if (leftDrawableResId != 0) {
            width += measureDrawableWidth(leftDrawableResId);
        }

        return width;
    }

    /**
     * 右侧图标的宽度
     */
    public int getRightDrawableWidth() {
        int width = this.rightStartPadding + this.rightEndPadding;

        if (buttonBackgroundResId != 0) {

            int drawableWidth = 0;
            // A hidden clear button adds no icon width, but its paddings still count, so
            // setClearable(false) shrinks the right padding to those paddings alone.
            if (rightButton.getVisibility() == VISIBLE) {
                drawableWidth = measureDrawableWidth(buttonBackgroundResId);
            }
            width += drawableWidth;
        }

        return width;
    }

    public String getTextValue() {
        // Every sign is stripped, so 123#4567#8901 comes back as 12345678901.
        return editText.getText().toString().replaceAll(separateSign, "");
    }

    public void setButtonBackground(int buttonBackgroundResId) {
        rightButton.setBackgroundResource(buttonBackgroundResId);

        // From here on the right-side width is measured from this background image instead of the
        // default icon.
        this.buttonBackgroundResId = buttonBackgroundResId;
        this.updatePadding();
    }

    public void setEditTextBackground(int id) {
        editText.setBackgroundResource(id);
        this.updatePadding();
    }

    /**
     * 设置是否可编辑
     */
    public void setEditTextEnable(boolean enable) {

        editText.setEnabled(enable);

        // 设置是否可点击或者获得焦点
        this.setClickable(enable);
        this.setFocusable(enable);

        rightButton.setClickable(enable);
        leftButton.setClickable(enable);
        this.clearFocus();
    }

    public void setInputType(int inputType) {
        editText.setInputType(inputType);
    }

    public void setLeftDrawable(int resId) {
        leftButton.setImageResource(resId);
        leftButton.setVisibility(VISIBLE);

        this.leftDrawableResId = resId;
        this.updatePadding();
    }

    public void setMaxLength(int maxlenght) {
        InputFilter[] filters = new InputFilter[1];
        // This replaces any existing filters, and the limit counts separator signs too, since they
        // are part of the EditText's text.
        filters[0] = new InputFilter.LengthFilter(maxlenght);
        editText.setFilters(filters);
    }

    public void setSeparateSign(String separateSign) {
        // Only later insertSeparators calls use the new sign; text already shown keeps its old
        // signs, which getTextValue then no longer strips.
        this.separateSign = separateSign;
    }

    public void setSeparates(int[] separates) {
        if (separates == null) {
            throw new NullPointerException();
        }
        // The array is kept, not copied, so changing it later changes where signs go.
        this.separatePositions = separates;
    }

    public void setTextColor(int color) {
        editText.setTextColor(color);
    }

    public void setTextHint(int hint) {
        editText.setHint(hint);
    }

    public void setTextHint(String hint) {
        editText.setHint(hint);
    }

    public void setTextHintColor(int color) {
        editText.setHintTextColor(color);
    }

    public void setTextSize(float size) {
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    @SuppressLint("UnusedDeclaration")
    public void setTransformationMethod(TransformationMethod method) {
        editText.setTransformationMethod(method);
    }

}
