/*
 * Binds one held-fund record to a recycled list row: title and summary labels, key/value rows
 * inflated at bind time, a redemption area chosen by status, tag labels, and an expandable
 * extra-profit section. The adapter calls bind for each row, and bind sets visibility on the
 * reused views again, since they may still carry state from another item. Clicks on the title,
 * contract button, assets link and expand row all go through one debounced listener that branches
 * on view id. The expand toggle writes its state back into item.aExpandState, and setExpandState
 * reapplies it on the next bind. Turning the redemption switch opens a confirm dialog: confirming
 * passes the request to RedeemSwitchPresenter, and cancelling posts a RedeemSwitchEvent that
 * carries the unchanged status.
 */
package com.renvonia.module.financing.own.record.view;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvonia.common.adapter.RecyclerAdapterHelper;
import com.renvonia.common.base.page.DialogController;
import com.renvonia.common.base.view.dialog.AgreementDialogs;
import com.renvonia.common.mis.ServiceLocator;
import com.renvonia.common.router.Router;
import com.renvonia.module.base.page.BizActivity;
import com.renvonia.module.base.page.BizViewModel;
import com.renvonia.module.base.page.dialog.CommonDialog;
import com.renvonia.module.base.util.ViewTextUtils;
import com.renvonia.module.financing.R;
import com.renvonia.module.financing.main.common.TextStyleHelper;
import com.renvonia.module.financing.main.common.model.KeyValueInfo;
import com.renvonia.module.financing.main.common.view.ExpandWrapperView;
import com.renvonia.module.financing.main.common.view.LabelView;
import com.renvonia.module.financing.own.record.data.model.HoldFundInfo;
import com.renvonia.module.financing.own.record.data.model.RedeemSwitchEvent;
import com.renvonia.module.financing.own.record.view.contract.ContractHandler;
import com.renvonia.module.financing.product.ProductService;
import com.syvilor.common.event.EventHelper;
import com.syvilor.common.ui.click.DebouncedClickListener;
import com.syvilor.common.util.DensityUtils;
import com.syvilor.common.util.StringUtils;

/**
 * VM is the activity's view model type; its getUiController() is passed to the contract and
 * redeem-switch helpers.
 */
public class RecordItemBinder<VM extends BizViewModel> {

    private BizActivity<VM> activity;
    /**
     * The contract handler and the switch presenter are created once per binder and shared by
     * every row it binds.
     */
    private ContractHandler contractHandler = new ContractHandler();
    private RedeemSwitchPresenter switchPresenter = new RedeemSwitchPresenter();

    /**
     * onRedeemSwitchClicked casts this activity to FragmentActivity, so only a FragmentActivity
     * subclass works here.
     */
    public RecordItemBinder(BizActivity activity) {
        this.activity = activity;
    }

    /**
     * Fills the row from item in a fixed order: texts, key/value list, status-dependent
     * visibility, tags, click wiring, extra profit, expand state, and finally title width. The
     * status branches run after the summary-label block, so for ENABLED they override what that
     * block decided.
     */
    public void bind(RecyclerAdapterHelper helper, HoldFundInfo.HoldFundInfoItem item) {
        RelativeLayout layoutMain = (RelativeLayout) helper.getView(R.id.viewTitlePart);
        TextView txtLeftLabel1 = (TextView) helper.getView(R.id.txtLeftLabel1);
        TextView txtLeftLabel2 = (TextView) helper.getView(R.id.txtLeftLabel2);
        TextView txtRightLabel2 = (TextView) helper.getView(R.id.txtRightLabel2);

        LinearLayout layoutKeyValue = (LinearLayout) helper.getView(R.id.layoutKeyValue);

        RelativeLayout viewBottomPart = (RelativeLayout) helper.getView(R.id.viewBottomPart);
        TextView btnPlanBack = (TextView) helper.getView(R.id.btn_back_plan);
        TextView btnViewContract = (TextView) helper.getView(R.id.btn_view_contract);
        TextView txtBottomStateLabel = (TextView) helper.getView(R.id.txtBottomStateLabel);

        LinearLayout layoutExpandClick = (LinearLayout) helper.getView(R.id.ll_idi_expand_click);

        View line2 = helper.getView(R.id.line_2);
        View viewDividerRedemption = helper.getView(R.id.view_divider_redemption);

        LabelView viewProductLabel = (LabelView) helper.getView(R.id.view_invest_detail_item_label);

        SwitchView btnDcRedemption = (SwitchView) helper.getView(R.id.btn_dc_redemption);
        // The listener is set on every bind so its closure refers to the item bound now and not to
        // one the recycled row showed before.
        btnDcRedemption.setOnCheckedChangeListener(new SwitchView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isOpen) {
                onRedeemSwitchClicked(item);
            }
        });
        TextView tvDcAssetsProject = (TextView) helper.getView(R.id.tv_dc_asproject);
        LinearLayout layoutDcRedemption = (LinearLayout) helper.getView(R.id.layout_dc_redemption);

        View viewLine3 = helper.getView(R.id.view_line_3);

        TextView tvDcRedemptionTip = (TextView) helper.getView(R.id.tv_dc_redemption_tip);

        // Both buttons start hidden. Only btnViewContract is shown again later, for every status
        // except ENABLED.
        btnPlanBack.setVisibility(View.GONE);
        btnViewContract.setVisibility(View.GONE);

        ViewTextUtils.setText(txtLeftLabel1, item.name);
        ViewTextUtils.setText(txtBottomStateLabel, item.statusName);

        // The left summary shows "label1：qrnh" only when both strings are non-empty.
        if (StringUtils.isNotEmpty(item.qrnh) && StringUtils.isNotEmpty(item.label1)) {
            txtLeftLabel2.setVisibility(View.VISIBLE);
            ViewTextUtils.setText(txtLeftLabel2, item.label1 + "：" + item.qrnh);
        } else {
            txtLeftLabel2.setVisibility(View.GONE);
        }

        // When the right pair is missing, this also hides the left label. For example, label1="A",
        // qrnh="1" and an empty wfsy leave both labels gone, so the left label shows only when
        // both pairs are present.
        if (StringUtils.isNotEmpty(item.wfsy) && StringUtils.isNotEmpty(item.label2)) {
            if (StringUtils.isNotEmpty(item.qrnh) && StringUtils.isNotEmpty(item.label1)) {
                txtLeftLabel2.setVisibility(View.VISIBLE);
            }
            txtRightLabel2.setVisibility(View.VISIBLE);
            ViewTextUtils.setText(txtRightLabel2, item.label2 + "：" + item.wfsy);
        } else {
            txtLeftLabel2.setVisibility(View.GONE);
            txtRightLabel2.setVisibility(View.GONE);
        }

        // Clearing is needed because the row is recycled; without it the key/value views of
        // earlier items would pile up.
        layoutKeyValue.removeAllViews();
        //动态添加key value数据
        if (item.items != null) {
            for (int i = 0; i < item.items.size(); i++) {
                KeyValueInfo.KeyValueItem dataItem = item.items.get(i);

                // The view is inflated with attachToRoot false and added at the end of the loop,
                // so parent layout params apply without attaching it twice.
                KeyValueView keyValueView = (KeyValueView) LayoutInflater.from(getContext()).inflate(R.layout.view_cyzc_key_value_item, layoutKeyValue, false);
                keyValueView.setKey(ViewTextUtils.nullToEmpty(dataItem.key) + "：", getContext().getResources().getDimensionPixelOffset(R.dimen.size_font_12), getContext().getResources().getColor(R.color.color_02));
                keyValueView.setValueStyle(getContext().getResources().getDimensionPixelOffset(R.dimen.size_font_12), getContext().getResources().getColor(R.color.color_02));
                // Highlighted values are styled by TextStyleHelper on the raw value view. The
                // others get plain text, both at 12px-dimension font in color_02.
                if (dataItem.highlight) {
                    TextStyleHelper.setStyledText(keyValueView.valueView, ViewTextUtils.nullToEmpty(dataItem.value), true);
                } else {
                    keyValueView.setValueText(ViewTextUtils.nullToEmpty(dataItem.value));
                }

                layoutKeyValue.addView(keyValueView);
            }
        }

        // The bottom part is visible by default; only the ENABLED branch hides it.
        viewBottomPart.setVisibility(View.VISIBLE);


        //已还款状态处理
        if ("BACKED".equals(item.status)) {
            //显示查看凭证
            line2.setVisibility(View.VISIBLE);
            // For BACKED the redemption area is always hidden, while the contract button and, when
            // assets is non-empty, the assets link are shown.
            layoutDcRedemption.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(item.assets)) {
                tvDcAssetsProject.setVisibility(View.VISIBLE);
            } else {
                tvDcAssetsProject.setVisibility(View.GONE);
            }
            btnViewContract.setVisibility(View.VISIBLE);
        } else if ("ENABLED".equals(item.status)) {
            // For ENABLED the summary labels and the whole bottom part are hidden, whatever the
            // earlier checks decided.
            txtLeftLabel2.setVisibility(View.GONE);
            txtRightLabel2.setVisibility(View.GONE);
            //隐藏下半部分
            line2.setVisibility(View.GONE);
            layoutDcRedemption.setVisibility(View.GONE);
            viewBottomPart.setVisibility(View.GONE);

            //如果展示畅赎标签
            if (item.redeemEnabled) {
                // With redemption enabled, the switch shows with the description. It is checked
                // only when switchStatus is exactly "Y" and locked when switchEnabled is false,
                // which also makes onRedeemSwitchClicked return early.
                line2.setVisibility(View.VISIBLE);
                viewDividerRedemption.setVisibility(View.GONE);
                layoutDcRedemption.setVisibility(View.VISIBLE);
                btnDcRedemption.setVisibility(View.VISIBLE);
                //畅赎描述
                ViewTextUtils.setText(tvDcRedemptionTip, item.redeemDesc);
                if (StringUtils.equals(item.switchStatus, "Y")) {
                    btnDcRedemption.setChecked(true);
                } else {
                    btnDcRedemption.setChecked(false);
                }
                btnDcRedemption.setLocked(!item.switchEnabled);
            }
            //畅赎时间如果不为空显示描述
            else if (StringUtils.isNotEmpty(item.redeemDesc)) {
                // With no switch but a non-empty description, only the text is shown.
                line2.setVisibility(View.VISIBLE);
                layoutDcRedemption.setVisibility(View.VISIBLE);
                //显示畅赎时间描述
                ViewTextUtils.setText(tvDcRedemptionTip, item.redeemDesc);
                btnDcRedemption.setVisibility(View.GONE);
            } else {
                line2.setVisibility(View.GONE);
                layoutDcRedemption.setVisibility(View.GONE);
            }
        }
        else {
            //如果展示畅赎标签
            if (item.redeemEnabled) {
                // For any other status the same three-way choice applies, and it also sets the
                // redemption divider and viewLine3: viewLine3 is shown only when the redemption
                // area is hidden.
                line2.setVisibility(View.VISIBLE);
                viewLine3.setVisibility(View.GONE);
                layoutDcRedemption.setVisibility(View.VISIBLE);
                viewDividerRedemption.setVisibility(View.VISIBLE);
                //畅赎描述
                ViewTextUtils.setText(tvDcRedemptionTip, item.redeemDesc);
                btnDcRedemption.setVisibility(View.VISIBLE);
                if (StringUtils.equals(item.switchStatus, "Y")) {
                    btnDcRedemption.setChecked(true);
                } else {
                    btnDcRedemption.setChecked(false);
                }
                btnDcRedemption.setLocked(!item.switchEnabled);

            }
            //畅赎时间如果不为空显示描述
            else if (StringUtils.isNotEmpty(item.redeemDesc)) {
                line2.setVisibility(View.VISIBLE);
                layoutDcRedemption.setVisibility(View.VISIBLE);
                viewDividerRedemption.setVisibility(View.VISIBLE);

                viewLine3.setVisibility(View.GONE);
                //显示畅赎时间描述
                ViewTextUtils.setText(tvDcRedemptionTip, item.redeemDesc);
                btnDcRedemption.setVisibility(View.GONE);
            } else {
                line2.setVisibility(View.GONE);
                viewLine3.setVisibility(View.VISIBLE);
                layoutDcRedemption.setVisibility(View.GONE);
            }

            // The contract button is always visible for these statuses; its click opens the
            // contract via ContractHandler.
            btnViewContract.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(item.assets)) {
                tvDcAssetsProject.setVisibility(View.VISIBLE);
            } else {
                tvDcAssetsProject.setVisibility(View.GONE);
            }

        }

        //设置标签
        if (item.textTips == null || item.textTips.isEmpty()) {
            // The tag view is hidden for a null or empty list; otherwise setupData fills it before
            // it is shown.
            viewProductLabel.setVisibility(View.GONE);
        } else {
            //标签数据不为空,进行初始化
            viewProductLabel.setupData(item.textTips);
            viewProductLabel.setVisibility(View.VISIBLE);
        }

        // One listener instance serves the title, contract button, assets link and expand row, and
        // tells them apart by view id.
        ItemClickListener clickListener = new ItemClickListener(helper, item);


        layoutMain.setOnClickListener(clickListener);
        btnViewContract.setOnClickListener(clickListener);
        tvDcAssetsProject.setOnClickListener(clickListener);

        //额外收益信息展示
        if (item.hasExtraProfit(item.bonusAmount, item.pointAmount)) {
            // The expand row shows only when hasExtraProfit accepts the two amounts. The expand
            // state below is applied even when this row is hidden.
            layoutExpandClick.setVisibility(View.VISIBLE);
            layoutExpandClick.setTag(item);
            layoutExpandClick.setOnClickListener(clickListener);
            //设置额外收益数据
            setExtraProfitText(helper, item.bonusAmount, item.pointAmount);
        } else {
            layoutExpandClick.setVisibility(View.GONE);
        }
        //设置展开状态
        setExpandState(helper, item.aExpandState);

        //LABEL 调整
        adjustLeftLabelWidth(helper, item.name);
    }

    /**
     * Every resource and inflater lookup in this class goes through the activity's context.
     */
    private Context getContext() {
        return activity.getContext();
    }

    //调整标题宽度
    private void adjustLeftLabelWidth(RecyclerAdapterHelper helper, final String labelText) {
        final TextView txtLabel = (TextView) helper.getView(R.id.txtLeftLabel1);
        final LinearLayout layoutLeft = (LinearLayout) helper.getView(R.id.layout_invest_detail_item_left_label);

        final LabelView productLabel = (LabelView) helper.getView(R.id.view_invest_detail_item_label);

        // The text size is set before measuring so measureText uses the 14px-dimension font.
        txtLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.size_font_14));

        final float textWidth = txtLabel.getPaint().measureText(txtLabel.getText().toString());

        // measure(0,0) passes UNSPECIFIED specs with size 0, giving the view's natural size. That
        // size is the fallback when getWidth() is still 0 because layout has not run.
        txtLabel.measure(0,0);
        final float textHeight = txtLabel.getMeasuredHeight();

        final float lableViewWidth = productLabel.getViewWidth();
        layoutLeft.measure(0,0);
        // The width is read in a posted runnable so that, after layout, the real container width
        // is used.
        layoutLeft.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = txtLabel.getLayoutParams();

                int width = layoutLeft.getWidth();

                float totalWidth = (width == 0 ? layoutLeft.getMeasuredWidth(): width);

                if (totalWidth < textWidth + lableViewWidth) {
                    float newWidth = totalWidth - lableViewWidth;
                    params.width = newWidth < DensityUtils.dpToPx(20f) ? DensityUtils.dpToPx(20f) : (int) newWidth;
                } else {
                    params.width = (int) (textWidth + DensityUtils.dpToPx(5f));
                }
                params.height = (int)textHeight;
                txtLabel.setLayoutParams(params);
            }
        });
    }

    //设置展开状态，并设置图标
    private void setExpandState(RecyclerAdapterHelper helper, boolean isOpen) {
        // Applies a stored state without a click; the arrow points up when open and down when
        // closed.
        ImageView ivArrow = (ImageView) helper.getView(R.id.iv_idi_expand_arrow);
        //展开组件
        final ExpandWrapperView expandView = (ExpandWrapperView) helper.getView(R.id.expand_view);
        //展开收起操作
        expandView.setExpandState(isOpen);
        if(isOpen) {
            ivArrow.setImageResource(R.drawable.ic_expand_arrow_up);
        } else {
            ivArrow.setImageResource(R.drawable.ic_expand_arrow_down);
        }

    }

    /**
     * Both texts are cleared first so a recycled row keeps no old amounts. The left slot takes the
     * first positive amount. For example, bonus "5" and points "10" give red packet on the left
     * and points on the right, while bonus "0" moves the points text to the left.
     */
    private void setExtraProfitText(RecyclerAdapterHelper helper, String bonusAmount, String pointAmount) {
        TextView txtLeft = (TextView) helper.getView(R.id.txt_idi_expand_left);
        TextView txtRight = (TextView) helper.getView(R.id.txt_idi_expand_right);

        boolean hasAmount = false;
        txtLeft.setText("");
        txtRight.setText("");

        if (StringUtils.toDouble(bonusAmount) > 0) {
                txtLeft.setText(String.format("使用红包%s元", bonusAmount));
            hasAmount = true;
        }

        if (StringUtils.toDouble(pointAmount) > 0) {
            if (hasAmount) {
                txtRight.setText(String.format("积分加息%s分", pointAmount));
            } else {
                txtLeft.setText(String.format("积分加息%s分", pointAmount));
            }
        }
    }

    /**
     * Holds the helper and item from the bind that created it. The base class calls onSingleClick
     * only for clicks it lets through.
     */
    private class ItemClickListener extends DebouncedClickListener {
        private RecyclerAdapterHelper helper;
        private HoldFundInfo.HoldFundInfoItem item;

        private ItemClickListener(RecyclerAdapterHelper helper, HoldFundInfo.HoldFundInfoItem item) {
            this.helper = helper;
            this.item = item;
        }

        @Override
        public void onSingleClick(View v) {
            //访问产品详情
            if(v.getId() == R.id.viewTitlePart) {
                // The title opens product detail through the ProductService looked up at click
                // time, keyed by prodCode.
                ServiceLocator.get(ProductService.class).openDetail(getContext(), "008", item.prodCode);
            } else  if (v.getId() == R.id.btn_view_contract) {
                //访问产品合约
                contractHandler.openContract(item.prodCode, item.accountNo, activity.getViewModel().getUiController());
            } else if (v.getId() == R.id.tv_dc_asproject) {
                Router.execute(activity, item.assets);
            } else if (v.getId() == R.id.ll_idi_expand_click) {
                // The toggle reads the expand view's current state, not the item's.
                ImageView ivArrow = (ImageView) helper.getView(R.id.iv_idi_expand_arrow);
                //展开组件
                final ExpandWrapperView expandView = (ExpandWrapperView) helper.getView(R.id.expand_view);
                if (expandView.getExpandState()) {
                    expandView.collapse();
                    ivArrow.setImageResource(R.drawable.ic_expand_arrow_down);
                } else {
                    expandView.expand();
                    ivArrow.setImageResource(R.drawable.ic_expand_arrow_up);
                }

                // Saving the state on the item lets setExpandState restore it when this row is
                // bound again after scrolling.
                item.aExpandState = expandView.getExpandState();

            }
        }
    }
    /**
     * Does nothing when switching is disabled. Otherwise the prompt depends on whether
     * switchStatus is "Y" now.
     */
    private void onRedeemSwitchClicked(final HoldFundInfo.HoldFundInfoItem item) {
        if (!item.switchEnabled) {
            return;
        }

        final String message = StringUtils.equals(item.switchStatus, "Y")
                ? "当前已开启预约赎回，是否确认关闭?"
                : "当前未开启预约赎回，是否确认开启?";

        AgreementDialogs.showConfirm((FragmentActivity) activity, message,
                new CommonDialog.DialogButton[]{new CommonDialog.CancelButton() {
                @Override
                public boolean canDismiss(DialogController button) {
                    //取消时发送当前开关状态事件
                    RedeemSwitchEvent tmpEvent = new RedeemSwitchEvent(item.switchStatus, item.accountNo, item.redeemDesc);
                    EventHelper.post(tmpEvent);
                    return super.canDismiss(button);
                }
            }, new CommonDialog.ConfirmButton() {
                @Override
                public boolean canDismiss(DialogController button) {
                    // Confirm sends the pre-change status, account and product code to the
                    // presenter, together with the activity view model's UI controller.
                    switchPresenter.switchRedeem(item.switchStatus, item.accountNo, item.prodCode, activity.getViewModel().getUiController());
                    return super.canDismiss(button);
                }
            }});
    }
}
