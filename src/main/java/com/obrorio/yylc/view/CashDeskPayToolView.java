/*
 * Builds a pay tool row on MoreCommonView that holds the tool type, amount string, chosen flag and
 * optional item for the cash desk. showPayInfo both stores that state and updates the right-hand
 * text and icon, while the other setters in this class only store it. setToolEnabled switches
 * clickability and the colours of the title and both info texts.
 */
package com.obrorio.yylc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.obrorio.yylc.R;
import com.obrorio.yylc.activity.pay.PayToolChooseItemInfo;
import com.obrorio.yylc.busi.jsondata.market.RedEnvelopeInfo;
import com.obrorio.yylc.common.MoreCommonView;
import com.zennevo.appkit.format.MoneyFormatter;

public class CashDeskPayToolView extends MoreCommonView {

    private boolean toolChosen = false;

    /**
     * Kept as a string and formatted by MoneyFormatter only when read or shown.
     */
    private String payAmount = "0";

    private String toolType = null;

    private PayToolChooseItemInfo payToolItem;

    private RedEnvelopeInfo.RedEnvelopeItemInfo redEnvelope=null;

    public CashDeskPayToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CashDeskPayToolView(Context context) {
        super(context);
    }

    public void setPayToolInfo(String toolType, String toolAmount, boolean chosen){
        // Passes a null item, so any item set earlier is dropped.
        setPayToolItem(toolType, toolAmount, chosen, null);
    }

    public void setPayToolItem(String toolType, String toolAmount, boolean chosen, PayToolChooseItemInfo payToolItem){
        this.toolType = toolType;
        this.payAmount = toolAmount;
        this.toolChosen = chosen;
        this.payToolItem = payToolItem;
    }

    public void setRedEnvelopeInfo(String toolType, boolean chosen,RedEnvelopeInfo.RedEnvelopeItemInfo redEnvelope){
        this.toolType = toolType;
        this.toolChosen = chosen;
        // A null envelope leaves the amount and envelope stored before in place.
        if(redEnvelope!=null){
            this.payAmount = redEnvelope.amount;
            this.redEnvelope = redEnvelope;
        }
    }

    public void setToolEnabled(boolean enable){
        setClickable(enable);
        setEnabled(enable);
        // Enabled uses black for the title and blue for both info texts; disabled turns all three
        // gray.
        if (enable) {
            titleView.setTextColor(getResources().getColor(R.color.text_black));
            infoView.setTextColor(getResources().getColor(R.color.text_blue));
            rightInfoView.setTextColor(getResources().getColor(R.color.text_blue));
        } else {
            titleView.setTextColor(getResources().getColor(R.color.text_gray));
            infoView.setTextColor(getResources().getColor(R.color.text_gray));
            rightInfoView.setTextColor(getResources().getColor(R.color.text_gray));
        }
    }

    public boolean isToolChosen(){
        return toolChosen;
    }

    public void showPayInfo(String toolType,String toolAmount, boolean chosen) {
        this.toolType = toolType;
        this.payAmount = toolAmount;
        this.toolChosen = chosen;
        // Chosen rows show the formatted amount through the save_bank_money string and show the
        // right icon; unchosen rows clear the text and hide the icon with INVISIBLE, keeping its
        // space.
        if (chosen) {
            setRightInfoText(getContext().getResources().getString(R.string.save_bank_money, MoneyFormatter.format(payAmount)));
            setRightIconVisible(View.VISIBLE);
        } else {
            setRightInfoText("");
            setRightIconVisible(View.INVISIBLE);
        }
    }

    public String getPayAmount(){
        // Returns the formatted form of the stored amount, computed on each call.
        return MoneyFormatter.format(payAmount);
    }

    public PayToolChooseItemInfo getPayToolChooseItemInfo(){
        return payToolItem;
    }

    public String getToolType(){
        return toolType;
    }

}
