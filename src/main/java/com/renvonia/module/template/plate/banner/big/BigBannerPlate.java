/*
 * Large home banner plate that mirrors BannerPlate with a BigBannerView: initViews finds the view
 * and sets this plate as its template listener, bindData fills it from a JSON array of
 * PlateItemInfo, and onResume and onPause start and stop the rotation. The view field is set only
 * in initViews, so the other methods rely on it running first.
 */
package com.renvonia.module.template.plate.banner.big;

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
 * 首页大图轮播
 */
public class BigBannerPlate extends TemplateView implements PlateRestorable {

    //模板组件views
    private BigBannerView bigBannerView;

    public BigBannerPlate(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bar_big_banner;
    }

    @Override
    public void initViews() {
        bigBannerView = (BigBannerView) findView(R.id.view_big_banner);
        bigBannerView.setTemplateViewListener(this);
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
            List<PlateItemInfo> list = JSONArray.parseArray(json.toJSONString(), PlateItemInfo.class);
            // A null or empty list sets GONE; otherwise VISIBLE is set again, so a plate hidden by
            // earlier empty data reappears when new entries arrive.
            if (list == null || list.isEmpty()) {
                setVisibility(View.GONE);
            } else {
                setVisibility(View.VISIBLE);
                bigBannerView.setData(list, true);
            }
        }
    }

    @Override
    public void restoreState(Bundle bundle) {
        restore(bundle);
    }

    @Override
    public void onResume() {
        bigBannerView.startLoop();
    }

    @Override
    public void onPause() {
        bigBannerView.stopLoop();
    }
}
