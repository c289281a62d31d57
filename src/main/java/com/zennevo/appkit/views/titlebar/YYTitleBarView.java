/*
 * A title bar that inflates a fixed layout with a left container, a center container, two right
 * containers and a divider line, then fills those containers with views inflated per call. Each
 * container setter clears the container before adding a new child, so one call replaces what was
 * there. Click listeners go on the container, not on the inner view. The title text is found by
 * looking up the menu_title id inside the center container, so setTitleText, setTitleArrow and
 * getTitle act on whichever title view was placed there last.
 */
package com.zennevo.appkit.views.titlebar;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennevo.kitlib.R;

import java.io.ByteArrayInputStream;

public class YYTitleBarView extends TitleBarBase {

    protected View titleBar;
    protected View lineView;
    protected LinearLayout leftWrapper; // 左侧的按钮容器
    protected LinearLayout rightWrapper;
    protected LinearLayout rightWrapper1;
    protected LinearLayout centerWrapper;

    public YYTitleBarView(Context context) {
        super(context);
        init(context);
    }

    public YYTitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public YYTitleBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Every constructor calls init right after super, so the container fields are set before any
     * setter runs.
     */
    private void init(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.titlebar_layout, this);

        titleBar = findViewById(R.id.titlebar);
        lineView = findViewById(R.id.title_bar_line);
        leftWrapper = (LinearLayout) findViewById(R.id.left_wrapper);
        rightWrapper = (LinearLayout) findViewById(R.id.right_wrapper);
        rightWrapper1 = (LinearLayout) findViewById(R.id.right_wrapper1);
        centerWrapper = (LinearLayout) findViewById(R.id.center_wrapper);
    }

    @Override
    public void setTitleText(String titleStr) {
        // Unlike getTitle, this lookup has no null check, so the center container must already
        // hold a menu_title view.
        TextView titleText = (TextView) centerWrapper.findViewById(R.id.menu_title);
        titleText.setText(titleStr);
    }

    @Override
    public void setTitleWithListener(String titleStr, OnClickListener listener) {
        centerWrapper.removeAllViews();
        // Inflating with a null parent drops the root layout params from the XML, so the container
        // supplies default params when the view is added.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.titlebar_title_layout, null);
        TextView titleText = (TextView) view.findViewById(R.id.menu_title);
        titleText.setText(titleStr);
        centerWrapper.addView(view);
        // A null listener leaves any earlier click listener on the container in place.
        if (listener != null) {
            centerWrapper.setOnClickListener(listener);
        }
    }

    @Override
    public void setTitleWithArrow(String titleStr, boolean down, OnClickListener listener) {
        centerWrapper.removeAllViews();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.titlebar_title_layout, null);
        TextView titleText = (TextView) view.findViewById(R.id.menu_title);
        titleText.setText(titleStr);
        // This padding separates the text from the arrow drawn to its right.
        titleText.setCompoundDrawablePadding(getResources()
                .getDimensionPixelOffset(R.dimen.app_horizontal_spacing_3)); // 文字和图标间距
        Drawable drawable;
        int size = getResources().getDimensionPixelOffset(R.dimen.app_arrow_icon_size);
        // setBounds is required because setCompoundDrawables uses the bounds as given, unlike the
        // WithIntrinsicBounds variant. Both arrows are sized to the same square icon size.
        if (down) {
            drawable = getResources().getDrawable(R.drawable.ic_arrow_down_black);
            drawable.setBounds(0, 0, size, size);
        } else {
            drawable = getResources().getDrawable(R.drawable.ic_arrow_up_black);
            drawable.setBounds(0, 0, size, size);
        }
        titleText.setCompoundDrawables(null, null, drawable, null);
        centerWrapper.addView(view);
        if (listener != null) {
            centerWrapper.setOnClickListener(listener);
        }
    }

    @Override
    public void setTitleArrow(boolean down) {
        // Only the arrow on the existing title changes; its text and the container listener stay.
        // A menu_title view must already be in the center container.
        TextView titleText = (TextView) centerWrapper.findViewById(R.id.menu_title);
        titleText.setCompoundDrawablePadding(getResources()
                .getDimensionPixelOffset(R.dimen.app_horizontal_spacing_3)); // 文字和图标间距
        Drawable drawable;
        int size = getResources().getDimensionPixelOffset(R.dimen.app_arrow_icon_size);
        if (down) {
            drawable = getResources().getDrawable(R.drawable.ic_arrow_down_black);
            drawable.setBounds(0, 0, size, size);
        } else {
            drawable = getResources().getDrawable(R.drawable.ic_arrow_up_black);
            drawable.setBounds(0, 0, size, size);
        }
        titleText.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void setRightText(String rightTitle, OnClickListener listener) {
        // Blank text hides the whole right container and leaves its current children and listener
        // untouched.
        if (org.apache.commons.lang3.StringUtils.isBlank(rightTitle)) {
            setRightVisible(false);
            return;
        } else {
            setRightVisible(true);
        }

        rightWrapper.removeAllViews();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.titlebar_menu_text_layout, null);
        TextView titleText = (TextView) view.findViewById(R.id.titlebar_menu_text);
        titleText.setText(rightTitle);
        rightWrapper.addView(view);
        if (listener != null) {
            rightWrapper.setOnClickListener(listener);
        }
    }

    @Override
    public void setRightVisible(boolean isShow) {
        if (isShow) {
            rightWrapper.setVisibility(View.VISIBLE);
        } else {
            rightWrapper.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRightImage(String rightStr, OnClickListener listener) {
        // Blank input hides the right container, just as in setRightText.
        if (org.apache.commons.lang3.StringUtils.isBlank(rightStr)) {
            setRightVisible(false);
            return;
        } else {
            setRightVisible(true);
        }
        rightWrapper.removeAllViews();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.titlebar_menu_image_layout, null);
        ImageView imgView = (ImageView) view.findViewById(R.id.titlebar_img_menu);
        // rightStr 为 base64 编码的图片字节
        try {
            // A decoding exception is caught, so the view is still added and the listener still
            // set. If the bytes are not an image, decodeStream returns null and the image view
            // shows nothing.
            byte[] imgBytes = Base64.decode(rightStr, Base64.NO_WRAP);
            imgView.setImageBitmap(BitmapFactory.decodeStream(new ByteArrayInputStream(imgBytes)));
        } catch (Exception ignore) {
        }
        rightWrapper.addView(view);
        if (listener != null) {
            rightWrapper.setOnClickListener(listener);
        }
    }

    @Override
    public void setLeftVisible(boolean isShow) {
        if (isShow) {
            leftWrapper.setVisibility(View.VISIBLE);
        } else {
            leftWrapper.setVisibility(View.GONE);
        }
    }

    public LinearLayout getCenterWrapper() {
        return centerWrapper;
    }

    public LinearLayout getLeftWrapper() {
        return leftWrapper;
    }

    public LinearLayout getRightWrapper() {
        return rightWrapper;
    }

    public LinearLayout getRightWrapper1() {
        return rightWrapper1;
    }

    @Override
    public String getTitle() {
        // Returns an empty string when the center container has no menu_title view, for example
        // after setupCenterWrapper with a custom view.
        String title = "";
        TextView titleText = (TextView) centerWrapper.findViewById(R.id.menu_title);
        if (titleText != null) {
            title = titleText.getText().toString();
        }
        return title;
    }

    @Override
    public void setLeftBackMenu(OnClickListener listener) {
        // This forces the left container visible, replaces its content with the back layout, and
        // sets the listener unconditionally, so a null listener clears an earlier one.
        setLeftVisible(true);
        leftWrapper.removeAllViews();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.titlebar_menu_back_layout, null);
        leftWrapper.addView(view);
        leftWrapper.setOnClickListener(listener);
    }

    public void setLeftWrapperListener(OnClickListener listener) {
        leftWrapper.setOnClickListener(listener);
    }

    /**
     * Takes a View visibility constant such as View.GONE.
     */
    public void setLineVisible(int visible) {
        lineView.setVisibility(visible);
    }

    public void setRightWrapper1Listener(OnClickListener listener) {
        rightWrapper1.setOnClickListener(listener);
    }

    public void setRightWrapperListener(OnClickListener listener) {
        rightWrapper.setOnClickListener(listener);
    }

    @Override
    public void setTitle(String titleStr) {
        // Passing a null listener keeps whatever click listener the center container already has.
        setTitleWithListener(titleStr, null);
    }

    public void setTitleBarBackgroundColor(int color) {
        titleBar.setBackgroundColor(color);
    }

    public void setTitleBarVisible(int visible) {
        // This hides or shows the whole bar, not only the titleBar child that
        // setTitleBarBackgroundColor colors.
        this.setVisibility(visible);
    }

    public void setupCenterWrapper(View centerView) {
        // A custom center view replaces the standard title. After that, getTitle returns an empty
        // string unless the new view contains a menu_title id.
        centerWrapper.removeAllViews();
        centerWrapper.addView(centerView);
    }

    public void setupLeftWrapper(View leftView) {
        leftWrapper.removeAllViews();
        leftWrapper.addView(leftView);
    }

    public void setupRightWrapper(View rightView) {
        rightWrapper.removeAllViews();
        rightWrapper.addView(rightView);
    }

    public void setupRightWrapper1(View rightView1) {
        rightWrapper1.removeAllViews();
        rightWrapper1.addView(rightView1);
    }

}
