/*
 * Downloads, caches and plays marketing theme resources kept under a "theme" directory in the file
 * cache. load queries the theme. An empty result wipes the directory; otherwise checkTabResources
 * compares versions with the copy in the object cache, re-downloads the zip when they differ or no
 * effect config exists, validates and unzips it, and records the result. requestTabbar and show
 * read their config files from that directory. start, pause and stop act only on the music player
 * and firework objects that show creates, so before show they do nothing.
 */
package com.renvonia.module.marketing.effect;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.renvonia.common.model.HttpResult;
import com.renvonia.module.base.cache.CacheDirs;
import com.renvonia.module.base.http.BaseHttpCallback;
import com.renvonia.module.base.http.old.OldHttpDownloader;
import com.renvonia.module.marketing.EffectController;
import com.renvonia.module.marketing.ThemeConfig;
import com.renvonia.module.marketing.ThemeResult;
import com.renvonia.module.marketing.api.ThemeApi;
import com.renvonia.module.marketing.effect.engine.firework.FireworkEffect;
import com.renvonia.module.marketing.effect.engine.model.ConfettiItem;
import com.renvonia.module.marketing.effect.engine.model.EffectConfig;
import com.renvonia.module.marketing.effect.engine.model.FireworkItem;
import com.renvonia.module.marketing.effect.engine.model.MusicConfig;
import com.renvonia.module.marketing.effect.engine.widget.ConfettiEffect;
import com.renvonia.module.marketing.effect.engine.widget.MusicPlayer;
import com.syvilor.common.http.exception.HttpException;
import com.syvilor.common.http.request.Request;
import com.syvilor.common.util.FileUtil;
import com.syvilor.common.util.IoUtil;
import com.syvilor.common.util.LogUtil;
import com.syvilor.common.util.StringUtils;
import com.syvilor.common.util.ZipUtil;
import com.syvilor.common.util.json.JsonUtil;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class EffectManager implements EffectController {
    /**
     * Values of homeTheme that playEffect recognises; any other value plays no visual effect.
     */
    private static final String CONFETTI_TYPE = "confetti";
    private static final String FIREWORK_TYPE = "firework";
    private ThemeApi themeApi = new ThemeApi();

    private ConfettiEffect confettiEffect;
    private FireworkEffect fireworkEffect;
    private MusicPlayer musicEffect;
    /**
     * Shared root for all theme files; clearThemeDir deletes it, and downloads are unzipped back
     * into it.
     */
    private File themeDir = CacheDirs.fileCache.getDir("theme");

    /**
     * Creates the directory up front so the downloader has somewhere to write.
     */
    public EffectManager() {
        if (!themeDir.exists()) {
            themeDir.mkdirs();
        }
    }

    @Override
    public void load() {
        themeApi.queryTheme(new BaseHttpCallback() {


            @Override
            protected boolean checkResult(@Nullable HttpResult httpResult) {
                // isValidResult returns true for every result, so the callback applies no extra
                // validation here.
                return isValidResult((ThemeResult) httpResult);
            }

            @Override
            protected void onSuccess(@NonNull HttpResult httpResult) {
                handleResult((ThemeResult) httpResult);
            }

            // Loading, completion and failure are ignored, so a failed query leaves any cached
            // theme in place.
            @Override
            public void onLoading(boolean isLoading) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailure(@NonNull Request requestWrapper, @NonNull HttpException e) {

            }

            protected boolean isValidResult(@Nullable ThemeResult result) {
                return true;
            }

            protected void handleResult(@NonNull ThemeResult result) {
                // A missing result or an empty URL means no theme is active, so cached files are
                // deleted.
                if (result.result == null || StringUtils.isEmpty(result.result.resourceUrl)) {
                    clearThemeDir();
                } else {
                    checkTabResources(result);
                }
            }
        });
    }

    private void checkTabResources(ThemeResult result) {
        // The effect config file marks a completed earlier unzip; without it the version check is
        // skipped and a download is forced.
        boolean fileExist = this.themeFile("effect/android/config.json").exists();
        boolean needUpdate = true;
        if (fileExist) {
            //检测版本
            ThemeResult installedInfo = CacheDirs.objectCache.get("TabResourcesInfo", ThemeResult.class);
            if (installedInfo != null && installedInfo.result != null) {
                // Skips the update only when the versions match: server "3" with installed "3"
                // keeps the files, while "3" against "2" downloads again.
                if (!StringUtils.notEquals(result.result.version, installedInfo.result.version)) {
                    needUpdate = false;
                }
            }
        }

        if (needUpdate) {
            // Clears first so files from the previous version do not mix with the new archive.
            clearThemeDir();
            OldHttpDownloader.download(false, result.result.resourceUrl, themeDir, new OldHttpDownloader.DownloadCallback() {


                @Override
                public void onDownloaded(File file) {
                    try {
                        if (file.exists()) {
                            // Validation runs before extraction; an entry that resolves outside
                            // themeDir throws, and the catch below wipes the directory.
                            checkZipEntries(file);
                            ZipUtil.unzip(file, themeDir.getAbsolutePath());
                            // The version is recorded only after a successful unzip, so a failed
                            // extraction leads to another download on the next load.
                            CacheDirs.objectCache.put("TabResourcesInfo", result);
                            file.delete();
                        }
                    } catch (Exception e) {
                        // Any failure clears the directory, so the next load finds no config.json
                        // and downloads again.
                        clearThemeDir();
                    }
                }
            }, null);
        }

    }

    @Override
    public void requestTabbar(ThemeCallback callback) {
        // Same cache call as themeDir, recreated here in case clearThemeDir removed it.
        File tabbarDir = CacheDirs.fileCache.getDir("theme");
        if (!tabbarDir.exists()) {
            tabbarDir.mkdirs();
        }

        ThemeConfig config = readTabbarConfig();
        // Both branches pass the same tabbar path; the config is null when the file is missing or
        // lists no items.
        if (config != null && config.items != null && !config.items.isEmpty()) {
            callback.onTabbarReady(config, themeDir.getAbsolutePath() + "/tabbar");
        } else {
            callback.onTabbarReady(null, themeDir.getAbsolutePath() + "/tabbar");
        }
    }

    @Override
    public void show(ViewGroup container) {
        // The visual effect needs both a homeTheme from theme_config.json and the effect
        // config.json.
        String homeTheme = readThemeConfig();
        if (!StringUtils.isEmpty(homeTheme)) {
            File effectConfig = this.themeFile("effect/android/config.json");
            if (effectConfig.exists()) {
                this.playEffect(homeTheme, effectConfig, container);
            }
        }


        // Music is checked separately, so it can play even when no visual effect does.
        File musicConfig = this.themeFile("effect/android/music/config.json");
        if (musicConfig.exists()) {
            //音效
            this.playMusic(musicConfig, container);
        }
    }

    @Override
    public void start() {
        if (musicEffect != null) {
            musicEffect.play();
        }
    }

    @Override
    public void pause() {
        if (musicEffect != null) {
            // Only the music player pauses; visual effects keep running.
            musicEffect.pause(false);
        }
    }

    @Override
    public void stop() {
        if (musicEffect != null) {
            // stop releases the music player and signals the firework effect through its public
            // stopped field.
            musicEffect.release();
        }
        if (fireworkEffect != null) {
            fireworkEffect.stopped = true;
        }
    }

    /**
     * 播放音效
     */
    private void playMusic(File configFile, ViewGroup container) {
        // Any read, parse or player error is swallowed, leaving musicEffect as it was.
        try {
            MusicConfig config = JsonUtil.parseObject(IoUtil.readString(configFile), MusicConfig.class);
            if (config != null) {
                // The player gets its config file, the container and the absolute path of the
                // music directory.
                musicEffect = new MusicPlayer(configFile, config, container, this.themeFile("effect/android/music").getAbsolutePath());
                musicEffect.play();
            }
        } catch (Exception ignored) {
        }
    }

    private void playEffect(String type, File configFile, ViewGroup container) {
        if (StringUtils.equals(type, CONFETTI_TYPE)) {
            EffectConfig<ConfettiItem> confettiConfig = null;
            try {
                // The anonymous TypeReference keeps the generic parameter, so JSON items parse as
                // ConfettiItem rather than untyped maps.
                confettiConfig = JsonUtil.parseType(IoUtil.readString(configFile),
                        new TypeReference<EffectConfig<ConfettiItem>>() {
                        }.getType());
            } catch (Exception ignored) {
            }
            if (confettiConfig != null) {
                confettiEffect = new ConfettiEffect(container, confettiConfig, this.themeFile("effect/android").getAbsolutePath(), new ConfettiEffect.ConfettiListener() {
                    @Override
                    public void onReady() {
                        confettiEffect.startFire();
                        LogUtil.d("showConfettiEffect- startFire");
                    }
                });
            }
        } else if (StringUtils.equals(type, FIREWORK_TYPE)) {
            EffectConfig<FireworkItem> fireworkConfig = null;
            try {
                //解析烟花配置文件
                fireworkConfig = JsonUtil.parseType(IoUtil.readString(configFile),
                        new TypeReference<EffectConfig<FireworkItem>>() {
                        }.getType());

            } catch (Exception e) {
                // Firework parse errors are printed, while confetti parse errors above are dropped
                // silently.
                e.printStackTrace();
            }
            if (fireworkConfig != null) {
                fireworkEffect = new FireworkEffect(fireworkConfig, container, this.themeFile("effect/android").getAbsolutePath());
                fireworkEffect.start();
            }
        }
    }

    /**
     * Returns null when the file is absent or parses to null.
     */
    private String readThemeConfig() {
        File config = this.themeFile("effect/android/theme_config.json");
        if (!config.exists()) {
            return null;
        }
        ThemeSettings setting = JsonUtil.fromJson(IoUtil.readString(config), ThemeSettings.class);

        if (setting != null) {
            return setting.homeTheme;
        }
        return null;
    }

    private ThemeConfig readTabbarConfig() {
        File config = this.themeFile("tabbar/config.json");
        if (!config.exists()) {
            return null;
        }

        // Returns null when the file is missing; otherwise it is whatever fromJson yields.
        return JsonUtil.fromJson(IoUtil.readString(config), ThemeConfig.class);
    }

    private void clearThemeDir() {

        FileUtil.delete(themeDir);
    }

    /**
     * Resolves a relative path against themeDir without checking that the file exists.
     */
    private File themeFile(String path) {
        return new File(themeDir, path);
    }

    private void checkZipEntries(File zip) throws IOException {
        // Canonical paths resolve ".." and links; with themeDir /data/theme, an entry "../x"
        // resolves to /data/x and fails the prefix test.
        String basePath = themeDir.getCanonicalPath();
        // The trailing separator keeps a sibling such as /data/theme2 from passing the startsWith
        // check.
        String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        ZipFile zipFile = new ZipFile(zip);
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryPath = new File(themeDir, entry.getName()).getCanonicalPath();
                // An entry that resolves to the base directory itself, such as "./", is allowed.
                if (!entryPath.equals(basePath) && !entryPath.startsWith(basePrefix)) {
                    throw new IOException("Invalid zip entry: " + entry.getName());
                }
            }
        } finally {
            // Closing in finally releases the zip file even when an entry is rejected.
            zipFile.close();
        }
    }

    /**
     * Target for theme_config.json; only homeTheme is read, to choose the visual effect.
     */
    public static final class ThemeSettings {
        @JSONField(name = "homeTheme")
        public String homeTheme;
    }
}
