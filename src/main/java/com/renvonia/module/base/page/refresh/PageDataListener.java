package com.renvonia.module.base.page.refresh;

import java.util.List;

/**
 * Receives one page of a paged list.
 */
public interface PageDataListener<T> {
    /**
     * @param more whether the server has a further page
     * @param page the page number, 1 for the first
     */
    void onDataLoaded(boolean more, int page, List<T> data);
}
