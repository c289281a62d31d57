/*
 * Banner carousel plate: initViews looks up the BannerView and registers this plate as its
 * listener, bindData turns the plate JSON into PlateItemInfo entries for it, and onResume and
 * onPause start and stop its looping, so initViews must run before the others touch bannerView.
 */
package com.renvonia.module.template.plate.banner;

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

public class BannerPlate extends TemplateView implements PlateRestorable {

    //模板组件views
    private BannerView bannerView;

    public BannerPlate(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bar_banner;
    }

    @Override
    public void initViews() {
        bannerView = (BannerView) findView(R.id.view_banner);
        bannerView.setTemplateViewListener(this);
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
            // Reserializes the JSON and parses it as an array, so the plate data must be a JSON
            // array of entries.
            List<PlateItemInfo> list = JSONArray.parseArray(json.toJSONString(), PlateItemInfo.class);
            // Null or empty data hides the plate with GONE so it takes no space.
            if (list == null || list.isEmpty()) {
                setVisibility(View.GONE);
            } else {
                setVisibility(View.VISIBLE);
                bannerView.setData(list, true);
            }
        }
    }

    @Override
    public void restoreState(Bundle bundle) {
        restore(bundle);
    }

    @Override
    public void onResume() {
        bannerView.startLoop();
    }

    @Override
    public void onPause() {
        bannerView.stopLoop();
    }
}
