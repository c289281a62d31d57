/*
 * Answers the tab bar theme from the cache first and refreshes it from the server for a later
 * start. loadTabConfig reads tabbar/config.json from the theme folder and calls back at once, then
 * queries the server: no theme there wipes the folder and the stored version key, and a different
 * version downloads a zip that install unpacks into the same folder. The stored theme_version and
 * the folder contents are kept in step, so they must change together.
 */
package com.renvonia.module.marketing;

import android.support.annotation.NonNull;

import com.obrorio.yylc.net.DownloadListener;
import com.obrorio.yylc.net.FileDownloader;
import com.renvonia.module.base.cache.CacheDirs;
import com.renvonia.module.base.http.BaseHttpCallback;
import com.renvonia.module.marketing.api.ThemeApi;
import com.syvilor.common.util.FileUtils;
import com.syvilor.common.util.IoUtil;
import com.syvilor.common.util.StringUtils;
import com.syvilor.common.util.ZipUtils;
import com.syvilor.common.util.json.JsonUtils;

import java.io.File;
import java.io.IOException;

/**
 * The tab bar theme: the one unpacked in the cache folder "theme" (tabbar/config.json and the icons
 * beside it) answers at once; then the server's theme (theme/query.do) is fetched and unpacked there
 * for the next start, and no theme on the server removes it.
 */
public class MarketingServiceImpl implements MarketingService {
    private final ThemeApi themeApi = new ThemeApi();

    @Override
    public void loadTabConfig(TabConfigCallback callback) {
        // The same folder is read now and overwritten later by the download, so a newly fetched
        // theme only shows on a later call.
        final File themeDir = CacheDirs.fileCache.getDir("theme");
        MarketingTabConfig config = null;
        try {
            // A missing or unreadable file throws IOException, which leaves config null.
            config = JsonUtils.fromJson(IoUtil.readString(new File(themeDir, "tabbar/config.json")), MarketingTabConfig.class);
        } catch (IOException e) {
            // no theme unpacked
        }
        // A config with no tabs counts as no theme, so the callback gets null and the local tabs
        // apply.
        boolean themed = config != null && config.tabs != null && !config.tabs.isEmpty();
        // The folder path is passed even when config is null; it is always themeDir/tabbar.
        callback.onTabConfigLoaded(themed ? config : null, new File(themeDir, "tabbar").getAbsolutePath());

        // Runs after the callback, so it never changes what the caller has just received.
        themeApi.queryTheme(new BaseHttpCallback<ThemeResult>() {
            @Override
            protected void onSuccess(@NonNull ThemeResult result) {
                // No result or an empty resourceUrl means the server has no theme: the folder is
                // emptied and the stored version is dropped, so a later theme installs afresh.
                if (result.result == null || StringUtils.isEmpty(result.result.resourceUrl)) {
                    FileUtils.deleteFilesInDir(themeDir);
                    CacheDirs.cache.remove("theme_version");
                } else if (!StringUtils.equals(result.result.version, CacheDirs.cache.getString("theme_version"))) {
                    install(themeDir, result.result);
                }
            }
        });
    }

    /**
     * Downloads the theme zip to a temporary file and replaces the folder's contents with it.
     */
    private void install(final File themeDir, final ThemeResult.ResourceInfo theme) {
        new FileDownloader().download(new DownloadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int percent) {
            }

            @Override
            public void onComplete(File zip) {
                // The old files are cleared before unzipping so that icons from an earlier theme
                // don't linger.
                FileUtils.deleteFilesInDir(themeDir);
                if (ZipUtils.unzip(zip, themeDir.getAbsolutePath())) {
                    // The version is recorded only after a successful unzip, so a failed unzip is
                    // tried again on the next load, because the versions still differ.
                    CacheDirs.cache.put("theme_version", theme.version);
                }
                // The temporary zip is deleted whether or not the unzip worked.
                zip.delete();
            }

            // A failed download changes nothing: the old theme stays, and the next load tries
            // again.
            @Override
            public void onFailed(String reason) {
            }
        }, theme.resourceUrl, null, CacheDirs.fileCache.getTempFile("theme.zip"));
    }
}
