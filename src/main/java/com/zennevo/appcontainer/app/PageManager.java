/*
 * Keeps a list of live container pages in creation order; BaseActivity adds itself in onCreate and
 * removes itself in onDestroy. backToIndex and backToUrl close pages from the top down by calling
 * finish. The list shrinks only when those pages are later destroyed. The list has no locking and
 * is changed from activity callbacks.
 */
package com.zennevo.appcontainer.app;

import android.app.Activity;

import com.zennevo.appcontainer.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/** The stack of open container pages, oldest first. */
public class PageManager {

    private static final PageManager INSTANCE = new PageManager();

    private final List<BaseActivity> pages = new ArrayList<BaseActivity>();

    public static PageManager getInstance() {
        return INSTANCE;
    }

    public void add(BaseActivity page) {
        pages.add(page);
    }

    public void remove(BaseActivity page) {
        pages.remove(page);
    }

    public int size() {
        return pages.size();
    }

    /** Closes every page above the one at index (0 is the first page opened). */
    public void backToIndex(int index) {
        // With 4 pages and index 1, this closes pages 3 and 2; index -1 closes all of them, and an
        // index of size-1 or more closes none.
        for (int i = pages.size() - 1; i > index && i >= 0; i--) {
            close(pages.get(i));
        }
    }

    /** Closes every page above the newest page that started at url; nothing if none did. */
    public void backToUrl(String url) {
        // The search runs newest first, so the most recent page opened at that URL is the one kept
        // on top.
        for (int i = pages.size() - 1; i >= 0; i--) {
            if (url != null && url.equals(pages.get(i).getStartUrl())) {
                backToIndex(i);
                return;
            }
        }
    }

    private void close(Activity page) {
        // Pages that are already finishing are skipped, so finish is not called twice.
        if (!page.isFinishing()) {
            page.finish();
        }
    }
}
