/*
 * Shows a bank logo, name, optional subtext, an arrow and an optional right-hand value in a row
 * inflated from one layout. It also keeps a selection of position, name and code apart from what
 * is displayed: setSelectedBank sets both, while the setBankInfo variants change only the display.
 * hasSelection looks only at the code, and reset clears the selection and restores the placeholder
 * look.
 */
package com.obrorio.yylc.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrorio.yylc.R;
import com.obrorio.yylc.utility.AppUtils;

public class BankInfoView extends FrameLayout {

    private TextView nameView;
    private TextView subTextView;
    private ImageView iconView;
    private ImageView arrowView;

    private RelativeLayout container;
    private TextView rightValueView;


    /**
     * -1 means nothing chosen, both initially and after reset.
     */
    private int selectedPosition = -1;

    private String selectedName = "";

    private String selectedCode = "";


    public BankInfoView(Context context) {
        super(context);
        initView(context);
    }

    public BankInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public BankInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_bank_info, this);
        iconView = (ImageView) findViewById(R.id.iv_bio_icon);
        nameView = (TextView) findViewById(R.id.tv_bio_name);
        subTextView = (TextView) findViewById(R.id.tv_bio_subtext);
        arrowView = (ImageView) findViewById(R.id.iv_bio_arrow);
        container = (RelativeLayout)findViewById(R.id.rl_qbi_container);
        rightValueView   = (TextView)findViewById(R.id.tv_bio_right_value);
    }


    /**
     * Puts back the placeholder name in gray and the default logo and shows the arrow again; the
     * subtext and right value are left as they are.
     */
    public void reset() {
        selectedPosition = -1;
        selectedName = "";
        selectedCode = "";
        nameView.setText("XX 银行");
        nameView.setTextColor(getContext().getResources().getColor(R.color.text_gray));
        iconView.setImageResource(R.drawable.ic_bank_logo_default);
        setRightArrowVisible(VISIBLE);
    }

    public void setSelectedBank(int position, String name, String code, String url) {
        selectedPosition = position;
        selectedName = name;
        selectedCode = code;
        setBankInfo(url, name);
        // setBankInfo leaves the name colour alone, so the black colour for a chosen bank is
        // applied here after it.
        nameView.setTextColor(getContext().getResources().getColor(R.color.text_black));
    }

    public void setBankInfo(String logoUrl, String name) {
        // When AppUtils.isEmpty reports the URL empty, no load starts and the icon keeps its
        // current image.
        if (!AppUtils.isEmpty(logoUrl)) {
            com.squareup.picasso.Picasso.with(getContext()).load(logoUrl).fit().into(iconView);
        }
        nameView.setText(name);
        // This variant always hides the subtext.
        subTextView.setVisibility(GONE);
    }

    public void setBankInfoWithSub(String logoUrl, String name, String subInfo) {
        if (!AppUtils.isEmpty(logoUrl)) {
            com.squareup.picasso.Picasso.with(getContext()).load(logoUrl).fit().into(iconView);
        }
        nameView.setText(name);
        // isBlank treats null, empty and whitespace-only text alike, so all of them hide the
        // subtext.
        if (!org.apache.commons.lang3.StringUtils.isBlank(subInfo)) {
            subTextView.setVisibility(VISIBLE);
            subTextView.setText(subInfo);
        } else {
            subTextView.setVisibility(GONE);
        }
    }

    public void setBankInfoWithRightValue(String logoUrl, String name, String subInfo, String rightValue) {
        setBankInfoWithSub(logoUrl, name, subInfo);
        setRightValueInfo(rightValue);
    }

    public boolean hasSelection() {
        // A selection made with an empty or null code still counts as none, whatever the position.
        return !org.apache.commons.lang3.StringUtils.isEmpty(selectedCode);
    }

    public String getSelectCode() {
        return selectedCode;
    }

    public String getSelectName() {
        return selectedName;
    }

    public int getSelectPosition() {
        return selectedPosition;
    }

    public void setBankViewClickable(boolean enabled) {
        setClickable(enabled);
        if (enabled) {
            container.setBackgroundResource(R.drawable.bg_item_point);
            setRightArrowVisible(VISIBLE);
        } else {
            container.setBackgroundResource(R.drawable.bg_item_normal);
            // INVISIBLE rather than GONE keeps the arrow's space in the layout.
            setRightArrowVisible(INVISIBLE);
        }
    }

    public void setBgColor(int color) {
        setBackgroundColor(color);
    }

    public void setBgRes(int resId) {
        setBackgroundResource(resId);
    }
    public void setRightArrowVisible(int visible){
        arrowView.setVisibility(visible);
    }

    public void setRightValueInfo(String info){
        // Empty or null text changes nothing, so a value shown earlier stays visible.
        if(!TextUtils.isEmpty(info)){
            rightValueView.setVisibility(VISIBLE);
            rightValueView.setText(info);
        }
    }

}
