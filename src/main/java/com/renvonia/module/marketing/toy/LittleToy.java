/*
 * Shows a floating toy icon on a page. load draws the cached ToyInfo for that page at once, then
 * fetches a fresh one, caches it under the same key and draws again. render attaches a 64 dp
 * ImageView to the FloatViewLayout on first use and loads the tip image. For the CURRENT target
 * type it first downloads and unpacks a zip resource, which a tap later opens in a web dialog. The
 * Lifecycle registration lets onDestroy cancel the request tagged with the last page name, and
 * show stays inert while the last render had no data.
 */
package com.renvonia.module.marketing.toy;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.renvonia.common.base.image.ImageLoader;
import com.renvonia.common.router.Router;
import com.renvonia.module.base.analytics.EventTracker;
import com.renvonia.module.base.cache.CacheDirs;
import com.renvonia.module.base.http.SimpleHttpCallback;
import com.renvonia.module.base.http.old.OldHttpDownloader;
import com.renvonia.module.marketing.dialog.view.GlobalMarketWebDialog;
import com.syvilor.common.http.HttpResponse;
import com.syvilor.common.http.request.HttpRequest;
import com.syvilor.common.ui.click.DebouncedClickListener;
import com.syvilor.common.util.DensityUtils;
import com.syvilor.common.util.FileUtils;
import com.syvilor.common.util.LogUtils;
import com.syvilor.common.util.StringUtils;
import com.syvilor.common.util.ZipUtils;
import com.syvilor.common.util.hash.HashUtils;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class LittleToy implements LifecycleObserver {

    /**
     * Shared by every instance; downloaded zips and their unpacked folders live here.
     */
    private static final File CACHE_DIR = CacheDirs.fileDirs.getDir("toy");

    private Context context;
    private FloatViewLayout floatLayout;
    private ImageView toyView;

    private ToyApi api = new ToyApi();
    private String pageName;
    /**
     * Set by each render: true after a null ToyInfo, which makes show leave the icon hidden.
     */
    private boolean noData = false;

    public LittleToy(Context context, Lifecycle lifecycle, FloatViewLayout floatViewLayout) {
        this.context = context;
        this.floatLayout = floatViewLayout;
        // Registering as an observer is what makes onDestroy run when that lifecycle ends.
        lifecycle.addObserver(this);
    }

    /**
     * The cached copy is drawn before the request so the icon can appear without waiting for the
     * network. The page is also kept for click tracking and for cancelling in onDestroy.
     */
    public void load(final String page) {
        this.pageName = page;
        ToyResponse.ToyInfo localData = CacheDirs.objectCache.get("little_toy_" + page, ToyResponse.ToyInfo.class);
        render(localData);
        api.fetchToy(page, new SimpleHttpCallback<ToyResponse>() {
            @Override
            protected void onSuccess(@NonNull HttpRequest request, @NonNull HttpResponse<ToyResponse> response) {
                super.onSuccess(request, response);
                // The fresh result replaces the cached one under the same key. A null result
                // reaches render's null branch and hides the float.
                CacheDirs.objectCache.put("little_toy_" + page, response.body.result);
                render(response.body.result);
            }
        });
    }

    /**
     * Unlike load, this neither fetches nor updates pageName.
     */
    public void loadFromCache(final String page) {
        ToyResponse.ToyInfo localData = CacheDirs.objectCache.get("little_toy_" + page, ToyResponse.ToyInfo.class);
        render(localData);
    }

    private void render(final ToyResponse.ToyInfo toy) {
        if (toy == null) {
            noData = true;
            // Before the first non-null render no view is attached, so there is nothing to hide.
            if (toyView != null) {
                floatLayout.setFloatVisible(false);
            }
            return;
        }
        noData = false;
        // On first use the listener goes to the builder along with the new view. On later renders
        // addToView runs it at once on the existing view.
        addToView(new FloatViewLayout.OnViewReadyListener() {
            @Override
            public void onViewReady() {
                if (!StringUtils.isEmpty(toy.tip)) {
                    // The name comes from the hash of sourceUrl, the same rule the click handler
                    // uses to find the unpacked folder.
                    final File file = cacheFile(toy.sourceUrl);
                    if (StringUtils.isEqual(toy.targetType, ToyResponse.ToyInfo.TYPE_CURRENT)) {
                        OldHttpDownloader.download(toy.sourceUrl, file, new OldHttpDownloader.DownloadCallback() {
                            @Override
                            public void onSuccess(File f) {
                                try {
                                    if (f.exists()) {
                                        // Every entry is checked against the folder the zip
                                        // unpacks into before ZipUtils writes anything. An archive
                                        // with an entry that resolves outside it throws and lands
                                        // in the catch.
                                        checkZipEntries(file, new File(file.getAbsolutePath().replace(".zip", "")));
                                        ZipUtils.unzip(file, FileUtils.removeExtension(file));
                                        // For this type the tip image is loaded only after
                                        // unpacking succeeds.
                                        ImageLoader.load(toyView, toy.tip);
                                    }
                                } catch (Exception e) {
                                    // Any failure while checking or unpacking removes the zip from
                                    // the cache folder.
                                    FileUtils.delete(file);
                                }
                            }

                            @Override
                            public void onFailure(Exception e) {
                                LogUtils.d("download activity resource fail.");
                            }
                        }, null);
                    } else {
                        ImageLoader.load(toyView, toy.tip);
                    }
                    // The float is shown right away, while the download for the CURRENT type may
                    // still be running.
                    floatLayout.setFloatVisible(true);
                } else {
                    floatLayout.setFloatVisible(false);
                }

                // The listener is set on every render, so the handler always acts on the latest
                // ToyInfo.
                toyView.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        if (StringUtils.isEqual(toy.targetType, ToyResponse.ToyInfo.TYPE_CURRENT)) {
                            if (StringUtils.isNotEmpty(toy.sourceIndex)) {
                                // Needs context to be a FragmentActivity. The base path is the zip
                                // path without ".zip" plus "/", which is the unpacked folder, and
                                // sourceIndex names the page inside it.
                                GlobalMarketWebDialog.with((FragmentActivity) context)
                                        .basePath(cacheFile(toy.sourceUrl).getAbsolutePath().replace(".zip", "") + "/")
                                        .indexPage(toy.sourceIndex)
                                        .show();
                            }
                        } else {
                            if (StringUtils.isNotEmpty(toy.entryUrl)) {
                                Router.execute(context, toy.entryUrl);
                            }
                        }

                        // tracking event id of the hosting page; "-1" means not tracked
                        String sceneType;
                        // pageName is the page last passed to load; for example, APP_HOME maps to
                        // 10003, which is tracked with the tip as param1.
                        switch (pageName) {
                            case ToyResponse.ToyInfo.PAGE_HOME:
                                sceneType = "10003";
                                break;
                            case ToyResponse.ToyInfo.PAGE_PRODUCT:
                                sceneType = "20012";
                                break;
                            case ToyResponse.ToyInfo.PAGE_DISCOVER:
                                sceneType = "60000";
                                break;
                            case ToyResponse.ToyInfo.PAGE_ASSET:
                                sceneType = "30006";
                                break;
                            case ToyResponse.ToyInfo.PAGE_MY:
                                sceneType = "70001";
                                break;
                            default:
                                sceneType = "-1";
                        }
                        if (StringUtils.isNotEqual("-1", sceneType)) {
                            EventTracker.getInstance(context)
                                    .track(sceneType, "param1", toy.tip);
                        }
                    }
                });
            }
        });
    }

    private File cacheFile(String url) {
        return new File(CACHE_DIR, HashUtils.hash(url) + ".zip");
    }

    /**
     * Resolves each entry to a canonical path under destDir. With destDir /c/toy/ab, an entry
     * "../x" resolves to /c/toy/x and throws. The trailing separator in basePrefix also rejects a
     * sibling such as /c/toy/abc, which a bare prefix test would accept.
     */
    private static void checkZipEntries(File zip, File destDir) throws IOException {
        String basePath = destDir.getCanonicalPath();
        String basePrefix = basePath + File.separator;
        ZipFile zipFile = new ZipFile(zip);
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String path = new File(destDir, entries.nextElement().getName()).getCanonicalPath();
                if (!path.equals(basePath) && !path.startsWith(basePrefix)) {
                    throw new IOException("Zip entry outside target directory: " + path);
                }
            }
        } finally {
            // Closing in finally releases the archive even when an entry is rejected.
            zipFile.close();
        }
    }

    /**
     * The view starts GONE; after that its visibility follows setFloatVisible, show and hide.
     */
    private void addToView(FloatViewLayout.OnViewReadyListener listener) {
        if (toyView == null) {
            toyView = new ImageView(context);
            toyView.setVisibility(View.GONE);
            // 64 dp is converted to pixels for both width and height, and the view is anchored to
            // the right edge and centred vertically.
            int size = DensityUtils.dp2px(64f);
            new FloatViewLayout.Builder().setView(toyView).setWidth(size).setHeight(size)
                    .setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL)
                    .setListener(listener).attachTo(floatLayout);
        } else {
            if (listener != null) {
                listener.onViewReady();
            }
        }
    }

    public void hide() {
        if (toyView != null) {
            toyView.setVisibility(View.GONE);
        }
    }

    public void show() {
        // Both guards stop show from revealing an icon with no data or before the view exists.
        if (!noData && toyView != null) {
            toyView.setVisibility(View.VISIBLE);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // ToyApi tags each request with its page id, so only requests for the last loaded page are
        // cancelled.
        api.cancelRequests(pageName);
    }

}
