/*
 * Builds one ViewPager page per image for full-screen preview, loading each file into a zoomable
 * PhotoView sized to the whole screen. Each page is inflated in instantiateItem, added to the
 * container by hand and returned as its own key. isViewFromObject matches by identity and
 * destroyItem removes that same view. A tap on any page is passed to an optional listener.
 */
package com.lanbetec.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanbetec.GlobalConfig;
import com.lanbetec.R;
import com.lanbetec.model.ImageBucket;
import com.bm.library.PhotoView;

import java.io.File;
import java.util.List;

/**
 * @功能描述 : 图片预览展示页Adapter
 */
public class PreviewAdapter extends PagerAdapter {
    private Context context; //上下文
    private List<ImageBucket.ImageItem> images; //图片数据集
    private OnPageTapListener listener;  //图片监听点击器

    /**
     * @param context 上下文
     * @param images  图片数据集
     */
    public PreviewAdapter(Context context, List<ImageBucket.ImageItem> images) {
        this.context = context;
        this.images = images;
    }

    //集合的个数
    @Override
    public int getCount() {
        return images.size();
    }

    //移除页卡
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    //创建页卡
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching, because the page is added to the container explicitly
        // further down; attaching here as well would add it twice.
        View view = LayoutInflater.from(context).inflate(R.layout.viewpager_item, container, false);
        PhotoView photoView = (PhotoView) view.findViewById(R.id.viewpager_imgview);
        photoView.a();
        //获取screen的尺寸
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        // The full screen size is used, for example {1080, 1920} on a 1080x1920 display, and it is
        // written into the shared GlobalConfig size before the load.
        int[] arrays = {screenWidth, screenHeight};
        //设置要展示的图片尺寸为屏幕尺寸
        GlobalConfig.imageSize.setSize(arrays);
        //加载图片
        if (GlobalConfig.imageLoader != null) {
            GlobalConfig.imageLoader.load(photoView, new File(images.get(position).path), GlobalConfig.imageSize);
        }
        //添加点击事件
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at tap time, so one set after pages were created still
                // receives taps.
                if (listener != null) {
                    listener.onPageTap();
                }
            }
        });
        container.addView(view);
        // The view itself is the page key, which is why isViewFromObject can compare with ==.
        return view;
    }

    /**
     * @功能描述 : 预览页面点击监听
     */
    public interface OnPageTapListener {
        void onPageTap();
    }

    /**
     * @功能描述 : 设置预览页面点击监听器
     */
    public void setOnPageTapListener(OnPageTapListener listener) {
        this.listener = listener;
    }

    //在这个方法里的object是instantiateItem方法返回的对象
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
