/*
 * Downloads a zipped splash package for an activity, checks its MD5, unzips it, and saves a
 * first-frame JPEG for each mp4 item. Later it shows that package as a full-screen overlay added
 * on top of an Activity's content. cacheActivityInfo or applyActivityInfo store an ActivityInfo in
 * the object cache under a key built from activityId, and downloadResource reports result codes
 * through DownloadListener. loadConfig reads config.json back from the unzipped folder. showSplash
 * inflates the overlay once, then bindConfig shows an image, gif, video or local web page and
 * drops the overlay in while enqueuing a DialogItem that dismissLayout releases. activityId must
 * be set before loadConfig or getSplashFile, because every cache lookup depends on it.
 */
package com.renvonia.module.index.tab.view.refresh;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renvonia.common.base.image.BitmapCallback;
import com.renvonia.common.base.image.ImageLoader;
import com.renvonia.common.base.page.task.PageTaskRunner;
import com.renvonia.common.base.web.widget.BizWebView;
import com.renvonia.common.router.Router;
import com.renvonia.module.base.AppContextHolder;
import com.renvonia.module.base.cache.CacheDirs;
import com.renvonia.module.base.dialog.DialogItem;
import com.renvonia.module.base.dialog.DialogQueue;
import com.renvonia.module.base.dialog.Priority;
import com.renvonia.module.base.http.old.OldHttpDownloader;
import com.renvonia.module.home.R;
import com.renvonia.module.home.view.FixedTextureVideoView;
import com.renvonia.module.index.tab.view.refresh.ActivityInfo;
import com.renvonia.module.index.tab.view.refresh.SplashConfig;
import com.syvilor.common.glide.GlideConfig;
import com.syvilor.common.taskscheduler.task.Task;
import com.syvilor.common.util.FileIOUtils;
import com.syvilor.common.util.FileNameUtils;
import com.syvilor.common.util.LogUtils;
import com.syvilor.common.util.ScreenUtils;
import com.syvilor.common.util.StringUtils;
import com.syvilor.common.util.ZipUtils;
import com.syvilor.common.util.handler.UiHandler;
import com.syvilor.common.util.json.JsonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 下拉闪屏展示
 */
public class HomePullSplashView implements DragUpFrameLayout.OnDragUpFrameListener {

    /**
     * Values returned by chooseSizeKey; the constructor stores the chosen one in sizeKey.
     */
    public static final String SIZE_640X960 = "640_960";
    public static final String SIZE_1080X1920 = "1080_1920";

    /**
     * Prefix of the JPEG that holds a video's first frame. preloadVideoFrames writes the file as
     * prefix plus the video name without extension plus ".jpg", and bindConfig must build the same
     * name to find it.
     */
    private static final String VIDEO_BITMAP_PREFIX = "video_bitmap";
    /**
     * The config.type values bindConfig handles; a config of any other type shows nothing.
     */
    private static final String TYPE_IMAGE = "IMAGE";
    private static final String TYPE_TOPIC = "TOPIC";

    /**
     * Downloaded zips land here, and each one unpacks into a sibling folder named after the
     * downloaded file without its extension (see getResourceDir).
     */
    private static final File CACHE_DIR = CacheDirs.DISK.getDir("homepull");
    private Context context;
    private DragUpFrameLayout dragLayout = null;
    private ImageView imageView;
    private FixedTextureVideoView videoView;
    private ImageView closeButton;
    private BizWebView webView;
    private String linkUrl;
    private FrameLayout errorLayout;
    /**
     * Starts at -1 so the first IMAGE bind increments it to 0; each later bind moves to the next
     * item, wrapping modulo the item count.
     */
    private int itemIndex = -1;
    /**
     * Tracks whether the drop-in animation has ended. If the first video frame renders before this
     * is true, the player is paused, and onAnimationEnd starts it again.
     */
    private boolean animationFinished = false;
    /**
     * Part of the object-cache key, so each activity id keeps its own ActivityInfo entry.
     */
    private String activityId = ""; //活动id
    private DismissListener listener;
    private String sizeKey;
    private String type;
    private String videoPath;
    /**
     * The DialogItem enqueued by the latest startEntryAnimation call; dismissLayout releases it
     * from DialogQueue.
     */
    private DialogItem dialog;
    /**
     * Set to true when DialogQueue calls onReady on the enqueued item.
     */
    private boolean dismissed;

    /**
     * Attached to every entry animator. It hides the close button while the overlay drops in. At
     * the end it shows the button only for IMAGE configs, because TOPIC configs reveal it with
     * their own delayed post. It also starts the video if bindConfig set a path.
     */
    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            animationFinished = false;
            closeButton.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            animationFinished = true;
            if (StringUtils.equals(TYPE_IMAGE, type)) {
                closeButton.setVisibility(View.VISIBLE);
            }
            if (StringUtils.isNotEmpty(videoPath) && videoView != null) {
                videoView.start();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    /**
     * The size key is chosen once here from the screen metrics available through the passed
     * context.
     */
    public HomePullSplashView(Context context) {
        this.context = context;
        sizeKey = chooseSizeKey(context);
    }


    public void setListener(DismissListener listener) {
        this.listener = listener;
    }

    /**
     * Widths of 720 px or less always get the small key. Wider screens get whichever key's aspect
     * ratio (9:16 ≈ 0.5625 or 2:3 ≈ 0.667) is nearer to width/height. Example: 1080x2340 gives
     * 0.4615, which is 0.101 from 9:16 and 0.205 from 2:3, so the result is 1080_1920. 1536x2048
     * gives 0.75, which is nearer 2:3, so the result is 640_960. A tie falls to 640_960 because
     * the comparison is strict.
     */
    public static String chooseSizeKey(Context context) {
        if (ScreenUtils.getScreenWidth(context) <= 720) {
            return SIZE_640X960;
        }

        float screenRatio = (ScreenUtils.getScreenWidth(context) * 1.0f) / ScreenUtils.getScreenHeight(context);
        if (Math.abs(screenRatio - (9 / 16f)) < Math.abs(screenRatio - (2 / 3f))) {
            return SIZE_1080X1920;
        } else {
            return SIZE_640X960;
        }
    }

    /**
     * 添加下载的localActivity
     */
    public void cacheActivityInfo(final String url, String activityId, final String md5, String version, DownloadListener callback) {
        // activityId is set before anything else because applyActivityInfo and the later cache
        // lookups build their key from it. The ActivityInfo is filled with only url, md5 and
        // version.
        this.activityId = activityId;
        ActivityInfo activityInfo = new ActivityInfo();
        activityInfo.data = new ActivityInfo.ActivityInfoData();
        activityInfo.data.url = url;
        activityInfo.data.md5 = md5;
        activityInfo.data.version = version;
        applyActivityInfo(activityInfo, callback);
    }

    private String activityCacheKey() {
        return "home_pull_activity_info" + activityId;
    }

    public void applyActivityInfo(ActivityInfo activityInfo, DownloadListener callback) {
        // The info is stored before the download starts, because expectedMd5 and getCachedUrl read
        // it back while unzipping. An empty URL replaces the entry with null, so loadConfig then
        // finds nothing.
        CacheDirs.OBJECT.put(activityCacheKey(), activityInfo);
        String url = activityInfo.getUrl();
        if (StringUtils.isNotEmpty(url)) {
            downloadResource(url, callback);
        } else {
            CacheDirs.OBJECT.put(activityCacheKey(), null);
        }
    }

    private void downloadResource(final String url, final DownloadListener callback) {
        // Result codes sent to the callback: 0 means unpacked or already cached, -1 means the
        // download failed, and -2 means the MD5 check, unzip or frame step failed.
        if (StringUtils.isEmpty(url)) {
            return;
        }

        // While the same URL is still downloading, this call returns without invoking the callback
        // at all.
        if (!OldHttpDownloader.isDownloading(url)) {
            // The shortcut needs both the cached zip and a valid config.json from an earlier
            // unzip. If config.json is missing or invalid, the zip is fetched and unpacked again.
            // A cache hit reports readCache = true.
            if (OldHttpDownloader.isCached(true, url, CACHE_DIR) && loadConfig() != null) {
                if (callback != null) {
                    callback.onResult(0, true);
                }
                return;
            }

            OldHttpDownloader.download(false, true, url, CACHE_DIR, new OldHttpDownloader.DownloadCallback() {
                @Override
                public void onSuccess(final File file) {
                    // Checking and unzipping run inside the task's execute, and the Integer it
                    // returns comes back through onResult to the callback.
                    PageTaskRunner.execute("downloadRes", new Task() {
                        @Override
                        public Object execute() throws Exception {
                            return unzipResource();
                        }

                        @Override
                        public void onResult(Object result) {
                            handleResult((Integer) result);
                        }

                        public Integer unzipResource() throws Exception {
                            int result;
                            //解压
                            try {
                                // The expected MD5 is read back from the cached ActivityInfo
                                // rather than taken from a parameter. An empty or absent MD5 lets
                                // any file through.
                                if (!matchesMd5(file, expectedMd5())) {
                                    throw new IOException("md5 mismatch");
                                }
                                // Unpacks next to the zip into the folder getResourceDir computes
                                // for the same URL. First frames are extracted only after this
                                // step, because they are read from the unpacked videos.
                                ZipUtils.unzip(file, FileNameUtils.getPathWithoutExtension(file));
                                //预加载视频首帧数据
                                preloadVideoFrames(url);
                                result = 0;
                            } catch (Exception e) {
                                //解析异常，删除缓存
                                file.delete();
                                // Any failure here deletes the downloaded zip, so the isCached
                                // shortcut cannot reuse a bad file and the next call downloads
                                // again.
                                result = -2;//解析问题
                            }
                            return result;
                        }

                        public void handleResult(Integer result) {
                            super.onResult(result);
                            if (callback != null) {
                                callback.onResult(result, false);
                            }
                        }
                    });

                }

                @Override
                public void onFailure(Exception e) {
                    // Download failures report -1 with readCache false.
                    if (callback != null) {
                        callback.onResult(-1, false);//下载问题
                    }
                }
            }, url);
        }
    }

    /**
     * Returns null when no ActivityInfo is cached for the current activityId or it has no data;
     * matchesMd5 treats that as a pass.
     */
    private String expectedMd5() {
        ActivityInfo info = CacheDirs.OBJECT.get(activityCacheKey(), ActivityInfo.class);
        return info != null && info.data != null ? info.data.md5 : null;
    }

    /**
     * Streams the file through MD5 in 8 KB chunks and compares the lowercase hex digest
     * case-insensitively with the trimmed expected value. An empty or null expected value returns
     * true without reading the file.
     */
    private static boolean matchesMd5(File file, String md5) throws IOException {
        if (StringUtils.isEmpty(md5)) {
            return true;
        }
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        } finally {
            in.close();
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            // Masking with 0xff turns the signed byte into 0–255, so a byte of -1 prints as "ff"
            // and 10 prints as "0a", always two digits.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString().equalsIgnoreCase(md5.trim());
    }

    /**
     * For every item whose file extension is mp4, grabs the sync frame nearest time 0 and saves it
     * as a JPEG next to the video. Exceptions are caught per item, so one bad video does not stop
     * the rest. The retriever is released in all cases.
     */
    private void preloadVideoFrames(String url) throws IOException {
        SplashConfig config = loadConfig();
        if (config == null) {
            return;
        }
        for (int i = 0; i < config.items.size(); i++) {
            SplashConfig.SplashItem item = config.items.get(i);
            if (StringUtils.equals("mp4", FileNameUtils.getExtension(item.fileName))) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    String dir = getResourceDir(url);
                    // The directory string ends in "/", so appending the file name directly forms
                    // a valid path.
                    retriever.setDataSource(dir + item.fileName);
                    Bitmap bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    if (bitmap != null) {
                        saveBitmap(new File(dir, VIDEO_BITMAP_PREFIX + FileNameUtils.getNameWithoutExtension(item.fileName) + ".jpg"), bitmap);
                    } else if (AppContextHolder.isDebug()) {
                        LogUtils.e("获取视频图片失败...");
                    }
                } catch (Exception ex) {

                } finally {
                    retriever.release();
                }
            }
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 50. Errors are printed only in debug builds, and the
     * stream is closed again in finally whether or not writing succeeded.
     */
    private void saveBitmap(File file, Bitmap bitmap) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            if (AppContextHolder.isDebug()) {
                e.printStackTrace();
            }
        } finally {
            // 关闭流
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {

                }
            }
        }
    }


    /**
     * Builds the unpack folder: cache dir + separator + downloaded file name without extension +
     * "/". Callers append file names straight onto this string.
     */
    private String getResourceDir(String url) {
        return CACHE_DIR.getAbsolutePath() + File.separator + FileNameUtils.getNameWithoutExtension(OldHttpDownloader.getFileName(true, url)) + "/";
    }

    /**
     * Returns null when nothing is cached for the current activityId or the cached info fails
     * isValid.
     */
    private String getCachedUrl() {
        ActivityInfo info = CacheDirs.OBJECT.get(activityCacheKey(), ActivityInfo.class);
        if (info != null && info.isValid()) {
            return info.getUrl();
        }
        return null;
    }

    /**
     * Returns null when there is no cached URL, config.json is absent, reading or parsing throws,
     * or the parsed config fails isValid. Callers use null to mean "no usable package".
     */
    public SplashConfig loadConfig() {
        String cachedUrl = getCachedUrl();
        if (StringUtils.isNotEmpty(cachedUrl)) {
            File configFile = new File(getResourceDir(cachedUrl), "config.json");
            if (configFile.exists()) {
                try {
                    String content = FileIOUtils.readFileToString(configFile);
                    SplashConfig config = JsonUtils.fromJson(content, SplashConfig.class);
                    if (config != null && config.isValid()) {
                        return config;
                    }
                } catch (Exception ex) {

                }
            }
        }
        return null;
    }


    /**
     * Returns the top-level fileName file from the unpacked folder, or null if the config or the
     * file is missing.
     */
    public File getSplashFile() {
        SplashConfig config = loadConfig();
        if (config != null) {
            File file = new File(getResourceDir(getCachedUrl()) + config.fileName);
            return file.exists() ? file : null;
        }
        return null;
    }

    public void showSplash(Activity activity, SplashConfig config) {
        showSplashWithMode(activity, config, true);
    }

    /**
     * The overlay is inflated only on the first call, so the activity passed then is the one it
     * stays attached to. Later calls only rebind content.
     */
    public void showSplashWithMode(Activity activity, SplashConfig config, boolean animOpen) {
        if (activity == null || config == null) {
            return;
        }

        if (dragLayout == null) {
            inflateLayout(activity, animOpen);
        }

        bindConfig(config);
    }

    private void bindConfig(SplashConfig config) {
        // IMAGE configs rotate through items one bind at a time; for example, with 3 items the
        // fourth call uses item 0 again. TOPIC configs load a local web page instead.
        this.type = config.type;
        if (StringUtils.equals(TYPE_IMAGE, type)) {
            webView.setVisibility(View.GONE);

            videoPath = null;
            imageView.setImageDrawable(null);
            itemIndex++;
            String fileName = config.items.get(itemIndex % config.items.size()).fileName;
            String coverFileName = config.items.get(itemIndex % config.items.size()).coverFileName;
            linkUrl = config.items.get(itemIndex % config.items.size()).linkUrl;
            File file = new File(getResourceDir(getCachedUrl()) + fileName);
            // A missing item file hides the overlay, and no entry animation runs.
            if (!file.exists()) {
                dragLayout.setVisibility(View.GONE);
                return;
            }

            try {
                imageView.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                // For mp4 items, the saved first frame is shown at once as a placeholder while the
                // video prepares. It is skipped if the JPEG is absent or empty.
                if (StringUtils.equals("mp4", FileNameUtils.getExtension(file.getAbsolutePath()))) {
                    File coverFile = new File(getResourceDir(getCachedUrl()), VIDEO_BITMAP_PREFIX + FileNameUtils.getNameWithoutExtension(fileName) + ".jpg");
                    if (coverFile.exists() && coverFile.length() > 0) {
                        //提前展示视频首帧
                        ImageLoader.loadBitmap(coverFile, ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context), GlideConfig.defaultOptions(), new BitmapCallback() {
                            @Override
                            public void onLoaded(@NonNull Bitmap bitmap) {
                                imageView.setVisibility(View.VISIBLE);
                                imageView.setImageBitmap(bitmap);
                            }

                        });
                    } else {
                        imageView.setVisibility(View.GONE);
                    }


                    // Screens 480 px wide or narrower never play the video. They show the item's
                    // cover file instead, or the error layout if there is none.
                    if (ScreenUtils.getScreenWidth(context) <= 480) {
                        if (StringUtils.isNotEmpty(coverFileName)) {
                            imageView.setVisibility(View.VISIBLE);

                            File coverFileToShow = new File(getResourceDir(getCachedUrl()) + coverFileName);
                            ImageLoader.display(imageView, coverFileToShow);
                        } else {
                            errorLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        videoPath = file.getAbsolutePath();
                        // A new video view is created on each bind; dismissLayout releases the
                        // previous one and removes it from the layout.
                        videoView = new FixedTextureVideoView(context);
                        videoView.setFixedSize(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context));

                        // On a playback error, falls back to the cover file or the error layout.
                        // Returning true marks the error as handled.
                        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mp, int what, int extra) {
                                videoView.setVisibility(View.GONE);
                                if (StringUtils.isNotEmpty(coverFileName)) {
                                    imageView.setVisibility(View.VISIBLE);
                                    File coverFileToShow = new File(getResourceDir(getCachedUrl()) + coverFileName);
                                    ImageLoader.display(imageView, coverFileToShow);
                                } else {
                                    errorLayout.setVisibility(View.VISIBLE);
                                }
                                return true;
                            }
                        });
                        videoView.setVideoPath(videoPath);
                        // Below API 17 the placeholder image is hidden as soon as the player is
                        // prepared. On newer versions the player instead pauses on its first
                        // rendered frame if the drop-in animation is still running, and
                        // animatorListener resumes it at the end.
                        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            public void onPrepared(MediaPlayer player) {
                                LogUtils.d("onPrepared-");
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                    imageView.setVisibility(View.GONE);
                                } else {
                                    player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                                        @Override
                                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                                            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                                if (!animationFinished) {
                                                    videoView.pause();
                                                }
                                                return true;
                                            }
                                            return true;
                                        }
                                    });
                                }
                            }
                        });
                        // Adds the video at child index 3 and starts it immediately; the pause in
                        // the info listener keeps it still during the drop-in.
                        attachVideo();
                    }
                } else if (StringUtils.equals("gif", FileNameUtils.getExtension(file.getAbsolutePath()))) {
                    try {
                        GifDrawable gifDrawable = new GifDrawable(file);
                        imageView.setImageDrawable(gifDrawable);
                    } catch (Throwable ignored) {
                        if (StringUtils.isNotEmpty(coverFileName)) {
                            imageView.setVisibility(View.VISIBLE);

                            File coverFileToShow = new File(getResourceDir(getCachedUrl()) + coverFileName);
                            ImageLoader.display(imageView, coverFileToShow);
                        }
                    }
                } else if (isImageFile(file)) {
                    ImageLoader.displayWithWidth(imageView, file.getAbsolutePath(), ScreenUtils.getScreenWidth(context));
                } else {
                    dragLayout.setVisibility(View.GONE);
                    return;
                }

                // Reached only when content was bound without throwing. An exception or
                // OutOfMemoryError skips the animation, so the overlay stays hidden.
                startEntryAnimation();
            } catch (Exception ex) {
                if (AppContextHolder.isDebug()) {
                    ex.printStackTrace();
                }
            } catch (OutOfMemoryError error) {
            }
        } else if (StringUtils.equals(TYPE_TOPIC, type)) {
            // The delay is 1000 ms by default. When a topic image is shown, it becomes duration
            // seconds × 1000, or 2000 ms if duration is 0 or less; for example, duration 3 gives
            // 3000 ms. The image fades out and the close button appears after that same delay.
            if (StringUtils.isNotEmpty(config.topicPage)) {
                errorLayout.setVisibility(View.GONE);
                if (videoView != null) {
                    videoView.setVisibility(View.GONE);
                }

                long delay = 1000;
                if (StringUtils.isNotEmpty(config.topicImage)) {
                    File file = new File(getResourceDir(getCachedUrl()) + config.topicImage);
                    // If showFile returns false, the default 1000 ms delay stands and the image
                    // view's visibility is left as it was.
                    if (showFile(file)) {
                        delay = (config.duration > 0 ? config.duration * 1000 : 2000L);

                        imageView.setVisibility(View.VISIBLE);
                        imageView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fadeOut(imageView);
                            }
                        }, delay);
                    }
                } else {
                    imageView.setVisibility(View.GONE);
                }
                closeButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        closeButton.setVisibility(View.VISIBLE);
                    }
                }, delay);

                webView.setVisibility(View.VISIBLE);
                // The page is loaded from the unpacked folder, so its relative resources resolve
                // inside the package.
                webView.loadLocalPage(getResourceDir(getCachedUrl()), config.topicPage, null);
                startEntryAnimation();
            }
        }
    }

    /**
     * Fades alpha from 1 to 0 over one second. Ending or cancelling hides the view and resets
     * alpha to 1, so the next time it is shown it is fully opaque.
     */
    private void fadeOut(final View view) {
        ValueAnimator animator = ValueAnimator.ofFloat(1, 0);
        animator.setDuration(1000).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                view.setAlpha(value);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                view.setAlpha(1f);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                view.setVisibility(View.GONE);
                view.setAlpha(1f);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * Returns false for a missing file or a gif that fails to decode. Other existing files return
     * true, even when their extension is not a known image type and nothing was loaded.
     */
    private boolean showFile(File file) {
        if (!file.exists()) {
            return false;
        }


        if (StringUtils.equals("gif", FileNameUtils.getExtension(file.getAbsolutePath()))) {
            try {
                GifDrawable gifDrawable = new GifDrawable(file);
                imageView.setImageDrawable(gifDrawable);
            } catch (Throwable ignored) {
                imageView.setVisibility(View.GONE);
                return false;
            }
        } else if (isImageFile(file)) {
            ImageLoader.displayWithWidth(imageView, file.getAbsolutePath(), ScreenUtils.getScreenWidth(context));
        }
        return true;
    }

    /**
     * The extension is lowercased first, so "PNG" and "JPG" also count as images.
     */
    private boolean isImageFile(File file) {
        String ext = FileNameUtils.getExtension(file.getAbsolutePath());
        return StringUtils.equalsAny(StringUtils.isNotEmpty(ext) ? ext.toLowerCase() : ext, new String[]{"jpg", "png", "jpeg"});
    }

    /**
     * 当前展示的是否是闪屏页，如果是，则尝试取消闪屏
     */
    public boolean tryDismiss() {
        // Only a visible overlay counts. Returning true tells the caller the dismissal was handled
        // here.
        if (dragLayout != null && isShowing()) {
            dragLayout.dismiss();
            return true;
        }
        return false;
    }

    public boolean isShowing() {
        return dragLayout != null && dragLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onDismiss() {
        dismissLayout(false);
        if (listener != null) {
            listener.onClosed();
        }
    }

    public void hideAnimated() {
        // Only IMAGE configs are hidden this way; it goes through the 500 ms delayed path.
        if (StringUtils.equals(TYPE_IMAGE, type)) {
            dismissLayout(true);
        }
    }

    private void dismissLayout(final boolean keepAnim) {
        // Runs after 500 ms when keepAnim is true, otherwise immediately. It releases the current
        // DialogItem, hides the overlay only when keepAnim is true, and releases and removes the
        // video view. The videoView field keeps pointing at the released view until the next bind
        // replaces it.
        UiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dismissed) {
                    DialogQueue.getInstance().release(dialog);
                } else {
                    DialogQueue.getInstance().release(dialog);
                }

                try {
                    if (keepAnim && dragLayout != null) {
                        dragLayout.setVisibility(View.GONE);
                    }
                    if (videoView != null) {
                        videoView.release();
                        dragLayout.removeView(videoView);
                    }
                } catch (Exception e) {
                    LogUtils.exception(e);
                }
            }
        }, keepAnim ? 500 : 0);
    }

    @Override
    public void onContentClick() {
        // Only IMAGE content with a link reacts to a tap: it routes to linkUrl, then hides the
        // overlay after the delay.
        if (StringUtils.equals(type, TYPE_IMAGE) && StringUtils.isNotEmpty(linkUrl)) {
            Router.execute(context, linkUrl);
            dismissLayout(true);
        }
    }

    private void startEntryAnimation() {
        // Slides the overlay from one screen height above its place down to 0 over 800 ms with a
        // bounce. The overlay becomes visible when the animation starts.
        final ValueAnimator animator = ValueAnimator.ofFloat(-ScreenUtils.getScreenHeight(dragLayout.getContext()), 0);
        animator.setDuration(800);
        animator.setInterpolator(new BounceInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float value = (float) animator.getAnimatedValue();
                dragLayout.setY(value);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                dragLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.addListener(animatorListener);
        animator.start();

        // Each entry creates and enqueues a new DialogItem at DEFAULT priority; the dialog field
        // keeps only the latest one for dismissLayout to release.
        dialog = DialogItem.create(Priority.DEFAULT, new DialogItem.Callback() {

            @Override
            public void onReady(DialogItem dialog) {
                dismissed = true;
            }
        });
        DialogQueue.getInstance().enqueue(dialog);
    }

    private void attachVideo() {
        // Does nothing unless bindConfig created a video view.
        if (videoView == null) {
            return;
        }
        dragLayout.addView(videoView, 3, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoView.start();
    }

    private void inflateLayout(Activity activity, final boolean keepAnim) {
        // Inflated without a parent, then added over the activity's existing content at full size.
        // It starts hidden until startEntryAnimation makes it visible.
        dragLayout = (DragUpFrameLayout) activity.getLayoutInflater().inflate(R.layout.view_home_pull_splash_layout, null);
        imageView = (ImageView) dragLayout.findViewById(R.id.iv_hps_content);
        errorLayout = (FrameLayout) dragLayout.findViewById(R.id.fl_error);
        closeButton = (ImageView) dragLayout.findViewById(R.id.iv_close);
        webView = (BizWebView) dragLayout.findViewById(R.id.web);

        activity.addContentView(dragLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dragLayout.setOnDragUpFrameListener(this);

        dragLayout.setVisibility(View.GONE);
        // The close button goes through the layout's own dismiss, the same as a drag-up dismissal.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dragLayout.dismiss();
            }
        });
    }

    /**
     * result is 0, -1 or -2 as set in downloadResource. readCache is true only when an already
     * unpacked package is reused.
     */
    public interface DownloadListener {
        void onResult(int result, boolean readCache);
    }

    /**
     * Called from onDismiss after the release has been scheduled.
     */
    public interface DismissListener {
        void onClosed();
    }

}
