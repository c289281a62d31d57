/*
 * Footer plate that shows either a logo image or a text title, plus a description, all taken from
 * a single PlateItemInfo object in the plate JSON.
 */
package com.renvonia.module.template.plate.bottom;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.renvonia.common.base.image.ImageLoader;
import com.renvonia.module.base.util.TextViewUtil;
import com.renvonia.module.home.R;
import com.renvonia.module.template.plate.PlateItemInfo;
import com.syvilor.common.template.TemplateView;
import com.syvilor.common.ui.widget.FitHeightImageView;
import com.syvilor.common.util.StringUtils;

public class BottomPlate extends TemplateView {

    //模板组件views
    private FitHeightImageView backgroundLogo;
    private TextView title;
    private TextView description;

    public BottomPlate(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bar_background_view;
    }

    @Override
    public void initViews() {
        backgroundLogo = (FitHeightImageView) findView(R.id.iv_background_logo);
        title = (TextView) findView(R.id.tv_background_title);
        description = (TextView) findView(R.id.tv_background_desc);
    }

    @Override
    public void bindData(JSON json) {
        PlateItemInfo info = json.toJavaObject(PlateItemInfo.class);
        // Views are updated only when both the content view and the parsed info are non-null.
        if (getContentView() != null && info != null) {
            //如果有图片链接则展示图片，否则展示文字标题
            if (StringUtils.isNotEmpty(info.picUrl)) {
                backgroundLogo.setVisibility(View.VISIBLE);
                ImageLoader.load(backgroundLogo, info.picUrl);
            } else {
                backgroundLogo.setVisibility(View.GONE);

                TextViewUtil.setText(title, info.title);
            }
            // The description is set in both branches.
            TextViewUtil.setText(description, info.description);
        }
    }
}
