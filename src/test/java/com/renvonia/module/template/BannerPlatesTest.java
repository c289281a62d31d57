package com.renvonia.module.template;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.obrorio.yylc.Stand;
import com.renvonia.module.events.EventsCenterActivity;
import com.renvonia.module.home.R;
import com.renvonia.module.template.plate.banner.BannerPlate;
import com.renvonia.module.template.plate.banner.BannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** A banner plate shows its pictures, turns them while the page shows, and hides without any. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BannerPlatesTest {

    @Test
    public void bannerTurnsItsPicturesAndHidesWhenEmpty() throws Exception {
        Stand.start();
        EventsCenterActivity host = Robolectric.buildActivity(EventsCenterActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(host);
        BannerPlate plate = new BannerPlate(host);
        parent.addView(plate.createView(parent));
        host.setContentView(parent);

        plate.bindData(JSON.parseArray("[{\"picUrl\":\"http://localhost/a.png\",\"link\":\"yylc://x\"},{\"picUrl\":\"http://localhost/b.png\"}]"));
        BannerView banner = plate.getContentView().findViewById(R.id.view_banner);
        assertEquals(View.VISIBLE, plate.getContentView().getVisibility());
        assertEquals(2, banner.getAdapter().getCount());
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
        assertEquals(1, banner.getCurrentItem());
        plate.onPause();
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
        assertEquals(1, banner.getCurrentItem());

        plate.bindData(JSON.parseArray("[]"));
        assertEquals(View.GONE, plate.getContentView().getVisibility());
    }
}
