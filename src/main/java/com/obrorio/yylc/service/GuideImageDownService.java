package com.obrorio.yylc.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.obrorio.yylc.base.StoragePaths;
import com.obrorio.yylc.utility.AppUtils;


/**
 * 开机程序后台下载闪屏图
 *
 */
public class GuideImageDownService extends Service {

    private String imageDir = null;

    public void initImageDir() {
        // The folder the welcome screen reads the splash image from.
        imageDir = StoragePaths.cacheDir;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        initImageDir();

        SharedPreferences sp = this.getSharedPreferences("yylc_datas", MODE_PRIVATE);
        String uri = sp.getString("guide_image_url", "");
        // stopSelf does not return, so the download task below still starts even when the url is
        // empty.
        if (AppUtils.isEmpty(uri)) {
            this.stopSelf();
        }
        GuideImageDownloadTask loadTask = new GuideImageDownloadTask(this);
        loadTask.execute(uri, imageDir);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The download is started once in onCreate, so the service is not restarted after being killed.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
