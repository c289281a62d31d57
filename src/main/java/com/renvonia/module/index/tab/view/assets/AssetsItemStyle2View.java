/*
 * Shows an asset row with an icon, a name, right-side text and a grid of sub-items, and can hide
 * the right-side number behind asterisks. setData fills the row, stores the click listener and
 * keeps the right text for later unmasking. Each grid cell sends its item's target to that
 * listener when tapped. setMasked swaps the shown number for "****" and puts back the stored
 * value.
 */
package com.renvonia.module.index.tab.view.assets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvonia.common.adapter.ItemAdapter;
import com.renvonia.common.adapter.ViewHolder;
import com.renvonia.common.base.image.ImageLoader;
import com.renvonia.module.home.R;
import com.renvonia.module.index.tab.listener.AssetsItemListener;
import com.renvonia.module.index.tab.data.model.AssetsModel;
import com.syvilor.common.ui.click.DebouncedClickListener;
import com.syvilor.common.ui.widget.ExGridView;
import com.syvilor.common.util.DensityUtils;
import com.syvilor.common.util.StringUtils;
import com.syvilor.common.util.UICompatUtils;

import java.util.regex.Pattern;

/**
 * description: 我的资产条目
 */
public class AssetsItemStyle2View extends RelativeLayout implements MaskableView {

    private AssetsItemListener listener;
    private ItemAdapter<AssetsModel.AssetsItem> adapter;

    /**
     * Last non-empty right text from setData; setMasked(false) restores it, because once masked
     * the TextView only holds "****".
     */
    private String rightValue;

    private ImageView iconView;
    private TextView nameView;
    private TextView rightView;

    public AssetsItemStyle2View(Context context) {
        this(context, null);
    }

    public AssetsItemStyle2View(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AssetsItemStyle2View(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflating with attachToRoot true adds the layout's children to this view, which the
        // findViewById calls below rely on.
        LayoutInflater.from(getContext()).inflate(R.layout.view_assets_item_style_2, this, true);
        // Horizontal padding comes from dimension resources; top and bottom are a fixed 18dp each.
        setPadding(UICompatUtils.getDimensionPixelSize(getContext(), R.dimen.spacing_left), DensityUtils.dp2px(18f),
                UICompatUtils.getDimensionPixelSize(getContext(), R.dimen.spacing_right), DensityUtils.dp2px(18f));
        setBackgroundColor(UICompatUtils.getColor(getContext(), R.color.color_05));
        iconView = findViewById(R.id.iv_assets_item_style_2_icon);
        nameView = findViewById(R.id.tv_assets_item_style_2_name);
        rightView = findViewById(R.id.tv_assets_item_style_2_right);

        ExGridView gridView = findViewById(R.id.gv_assets_item_style_2_items);

        adapter = new ItemAdapter<AssetsModel.AssetsItem>(getContext(), R.layout.view_assets_item_style_2_grid_item) {
            @Override
            protected void onBindItem(int position, ViewHolder holder, final AssetsModel.AssetsItem item) {
                View rootView = holder.getView(R.id.layout_assets_item_style_2_grid_item_root);

                TextView nameText = (TextView) holder.getView(R.id.tv_assets_item_style_2_grid_item_name);

                Drawable arrowDrawable;
                // Highlighted items get the orange background, text colour and arrow; all others
                // get the grey set, so a reused cell always has both looks reset.
                if (item.isHighlighted()) {
                    rootView.setBackgroundResource(R.drawable.background_assets_item_style_2_grid_item_orange);
                    nameText.setTextColor(UICompatUtils.parseColor("#FF5D26"));
                    arrowDrawable = UICompatUtils.getDrawable(AssetsItemStyle2View.this.getContext(), R.drawable.ic_assets_item_arrow_orange);
                } else {
                    rootView.setBackgroundResource(R.drawable.background_assets_item_style_2_grid_item_grey);
                    nameText.setTextColor(UICompatUtils.parseColor("#202020"));
                    arrowDrawable = UICompatUtils.getDrawable(AssetsItemStyle2View.this.getContext(), R.drawable.ic_assets_item_arrow_grey);
                }
                // Putting the arrow in the third (end) slot draws it after the name, at the
                // drawable's own size.
                nameText.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDrawable, null);
                nameText.setText(item.name);
                rootView.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onSingleClick(View view) {
                        // The listener is read when the click happens, so a later setData call
                        // changes where earlier-bound cells report; with no listener the tap does
                        // nothing.
                        if (AssetsItemStyle2View.this.listener != null) {
                            AssetsItemStyle2View.this.listener.onItemClick(item.target);
                        }
                    }
                });
            }
        };
        gridView.setAdapter(adapter);
    }

    /**
     * The listener is replaced even when data is null. An empty rightText or null items leaves the
     * previous right text, rightValue and grid items in place.
     */
    public void setData(AssetsModel.AssetsData data, AssetsItemListener listener) {
        this.listener = listener;
        if (data != null) {
			ImageLoader.load(iconView, data.iconUrl);
			nameView.setText(StringUtils.isNotEmpty(data.name) ? data.name : "");
			if (StringUtils.isNotEmpty(data.rightText)) {
			    rightValue = data.rightText;
			    rightView.setText(data.rightText);
            }

            if (data.items != null) {
                adapter.setItems(data.items);
            }
        }
    }

    @Override
    public void setMasked(boolean masked) {
        // Only a numeric display is masked: "12.50" becomes "****", while non-numeric text,
        // including an already shown "****", stays as it is.
        if (masked) {
            if(isNumeric(rightView.getText().toString())){
                rightView.setText("****");
            }
        } else {
            // Unmasking restores only a numeric stored value; with rightValue "-3" the text
            // becomes "-3" again.
            if(isNumeric(rightValue)){
                rightView.setText(rightValue);
            }
        }
    }

    private boolean isNumeric(String content) {
        if(StringUtils.isEmpty(content)){
            return false;
        }
        // An optional sign, digits and an optional fraction with digits after the dot: "+7" and
        // "0.5" match, "1,000" and "12." do not. The pattern is compiled on every call.
        Pattern pattern = Pattern.compile("[-+]?\\d+(\\.\\d+)?");
        return pattern.matcher(content).matches();
    }

    @Override
    public View getView() {
        // Returns this row itself, so callers holding only the MaskableView can still add or place
        // the row as a View.
        return this;
    }
}
