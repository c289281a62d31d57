/*
 * A settings-style row that inflates one layout holding a left icon, a new-item dot, a title, an
 * info text, a right arrow icon and a right info text, then fills them from XML attributes when
 * present. Setters let callers change each part later. The info and right-info setters also hide
 * their text view when the text is empty, and the icon setters treat -1 as no resource. The
 * setters rely on init having looked up the child views, which both constructors do first.
 */
package com.obrorio.yylc.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.utility.AppUtils;

/**
 * @desc 更多界面的综合模块
 */
public class MoreCommonView extends RelativeLayout {

    protected ImageView leftIcon;
    protected ImageView rightIcon;
    protected ImageView newPointIcon;
    public TextView titleView;
    public TextView infoView;

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(2130903219, this);

        leftIcon = (ImageView) findViewById(R.id.icon);
        newPointIcon = (ImageView) findViewById(R.id.new_point);
        titleView = (TextView) findViewById(R.id.desc);
        infoView = (TextView) findViewById(R.id.info);
        rightIcon = (ImageView) findViewById(R.id.icon2);

        // The field is declared further down the class but, like the others, is assigned here
        // before any setter can use it.
        rightInfoView = (TextView) findViewById(R.id.info2);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MoreCommonView);

            String title = a.getString(0);
            String info = a.getString(1);
            // Resource ids default to -1, so a missing attribute makes setLeftIcon hide the left
            // icon and setRightIconResource keep the layout's image.
            int icon = a.getResourceId(3, -1);
            int icon2 = a.getResourceId(5, -1);
            // The arrow is shown unless the XML sets index 2 to false; single-line mode for the
            // right info text defaults to false.
            boolean is_arrow = a.getBoolean(2, true);
            boolean singleLine = a.getBoolean(4, false);

            if(is_arrow){
                setRightIconVisible(View.VISIBLE);
            }else{
                setRightIconVisible(View.GONE);
            }
            rightInfoView.setSingleLine(singleLine);

            setLeftIcon(icon);
            setTitleText(title);
            setInfoText(info);
            setRightIconResource(icon2);

            a.recycle();
        }
    }

    /**
     * Takes color values, not resource ids, and applies them to the title, the info text and the
     * right info text in that order.
     */
    public void setTextColors(int titleColor, int info1Color, int info2 ) {
        titleView.setTextColor(titleColor);
        infoView.setTextColor(info1Color);
        rightInfoView.setTextColor(info2);
    }

    public String getInfoText() {
        return infoView.getText().toString();
    }

    public String getRightInfoText() {
        return rightInfoView.getText().toString();
    }

    public String getTitleText() {
        return titleView.getText().toString();
    }

    public void setInfoText(String text) {
        infoView.setText(text);
        // Empty text hides the view so the row keeps no space for it; any other text makes it
        // visible again.
        if (AppUtils.isEmpty(text))
            infoView.setVisibility(View.GONE);
        else
            infoView.setVisibility(View.VISIBLE);
    }

    public void setLeftIcon(int resourceId) {
        // -1 is the no-icon marker coming from init; any other id is shown and forces the icon
        // visible.
        if (resourceId != -1) {
            leftIcon.setImageResource(resourceId);
            leftIcon.setVisibility(View.VISIBLE);
        } else
            leftIcon.setVisibility(View.GONE);
    }

    public void setLeftIconVisible(int visibility) {
        leftIcon.setVisibility(visibility);
    }

    public void setNewPointVisibility(int visibility) {
        newPointIcon.setVisibility(visibility);
    }

    public void setRightIconResource(int resourceId) {
        // Unlike setLeftIcon, -1 leaves the current image and its visibility untouched.
        if (resourceId != -1) {
            rightIcon.setImageResource(resourceId);
        }
    }

    public void setRightIconVisible(int visibility) {
        rightIcon.setVisibility(visibility);
    }

    public MoreCommonView(Context context) {
        super(context);
        init(context, null);
    }

    public MoreCommonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public TextView rightInfoView;

    public void setRightInfoText(String text) {
        // Text is set only when it is non-empty; empty text hides the view but leaves its previous
        // text in place.
        if (!AppUtils.isEmpty(text)) {
            rightInfoView.setVisibility(VISIBLE);
            rightInfoView.setText(text);
        }
        else
            rightInfoView.setVisibility(GONE);
    }



    /**
     * Despite the parameter name, the value goes straight to setTextColor as a color; -1 leaves
     * the color unchanged.
     */
    public void setRightInfoTextColor(int resourceId) {
        if (resourceId != -1)
            rightInfoView.setTextColor(resourceId);
    }
}
