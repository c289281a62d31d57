/*
 * Small banner plate: initViews finds the SmallBannerView and registers this plate as its
 * listener, and bindData parses the JSON array into PlateItemInfo entries and either passes them
 * on or hides the plate. Unlike the other two banner plates, it overrides no resume or pause hook
 * to start or stop looping.
 */
package com.renvonia.module.template.plate.banner.small;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.renvonia.module.home.R;
import com.renvonia.module.template.plate.PlateItemInfo;
import com.renvonia.module.template.plate.PlateRestorable;
import com.syvilor.common.template.TemplateView;

import java.util.List;

/**
 * 首页轮播
 */
public class SmallBannerPlate extends TemplateView implements PlateRestorable {

    //模板组件views
    private SmallBannerView smallBannerView;

    public SmallBannerPlate(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bar_small_banner;
    }

    @Override
    public void initViews() {
        smallBannerView = (SmallBannerView) findView(R.id.view_small_banner);
        smallBannerView.setTemplateViewListener(this);
    }

    @Override
    public void bindData(JSON json) {
        bindBanners(json);
    }


    /**
     * 绑定banner对象
     */
    private void bindBanners(JSON json) {
        if (getContentView() != null) {
            // Nothing is updated while getContentView() is null; a null or empty list sets the
            // plate GONE.
            List<PlateItemInfo> list = JSONArray.parseArray(json.toJSONString(), PlateItemInfo.class);
            if (list == null || list.isEmpty()) {
                setVisibility(View.GONE);
            } else {
                setVisibility(View.VISIBLE);
                smallBannerView.setData(list, true);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Adds nothing beyond TemplateView's own teardown.
        super.onDestroy();
    }

    @Override
    public void restoreState(Bundle bundle) {
        restore(bundle);
    }
}
