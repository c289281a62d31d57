package com.renvonia.common.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.renvonia.common.cache.serial.JavaSerializer;
import com.renvonia.common.cache.storage.FileStore;
import com.renvonia.common.cache.storage.LruMemoryCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheTest {

    private CacheBase diskCache(String dir) {
        return new CacheBase.Config()
                .setDirectory(dir)
                .setDiskEnabled(true)
                .setDiskCache(new FileStore())
                .setSerializer(new JavaSerializer())
                .setMemoryEnabled(true)
                .setMemoryCache(new LruMemoryCache(10))
                .build();
    }

    @Test
    public void valueSurvivesAFreshCacheOnTheSameDirectoryAndRemoveForgetsIt() {
        String dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "data").getAbsolutePath();
        ArrayList<String> cards = new ArrayList<>();
        cards.add("6222 **** 0001");
        diskCache(dir).put("cards", cards);

        CacheBase fresh = diskCache(dir);
        fresh.getConfig().memoryCache.clear(dir);
        ArrayList<String> read = fresh.getObject("cards", ArrayList.class);
        assertEquals(cards, read);

        fresh.remove("cards");
        assertNull(diskCache(dir).get("cards", ArrayList.class));
    }
}
