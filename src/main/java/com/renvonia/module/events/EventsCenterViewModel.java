/*
 * Holds the events centre's paging state and publishes each answered page through LiveData.
 * loadEvents asks the query API for one page of currentType and sends the answer to firstPageData
 * or moreData, while loadOldEvents only switches currentType and signals oldEventsSwitched. The
 * header is set once in onCreate. pageNum records the last index that succeeded and is reset by
 * the switch.
 */
package com.renvonia.module.events;

import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvonia.common.base.viewstate.ViewState;
import com.renvonia.module.base.page.BizViewModel;
import com.renvonia.module.base.page.PageCallback2;
import com.renvonia.module.events.eventquery.EventQueryApi;
import com.renvonia.module.events.eventquery.eventmodel.EventsHeader;
import com.renvonia.module.events.eventquery.eventmodel.EventsPage;
import com.syvilor.common.http.exception.HttpException;
import com.syvilor.common.http.request.HttpRequest;

/**
 * Events centre: pages of the running events ("1"), then on request the old ones ("0"). Page 0
 * of the running events replaces the list; every other page is appended.
 */
public class EventsCenterViewModel extends BizViewModel {
    public final String onlineType = "1";
    public final String offlineType = "0";
    /**
     * Starts on the running events; only loadOldEvents changes it, and nothing in this class
     * switches it back.
     */
    public String currentType = onlineType;
    public boolean oldEventsShown;
    /**
     * Set only in onSuccess, so a failed page leaves the previous value: after page 2 fails it
     * still holds 1.
     */
    public int pageNum;

    public final MutableLiveData<EventsHeader> headerData = new MutableLiveData<>();
    public final MutableLiveData<EventsPage> firstPageData = new MutableLiveData<>();
    public final MutableLiveData<EventsPage> moreData = new MutableLiveData<>();
    /**
     * Posted with true by loadOldEvents; nothing here posts false.
     */
    public final MutableLiveData<Boolean> oldEventsSwitched = new MutableLiveData<>();

    private final EventQueryApi api = new EventQueryApi();

    @Override
    public void onCreate() {
        // Only a title is set; the button text and route stay null.
        headerData.setValue(new EventsHeader("活动中心", null, null));
    }

    public void loadEvents(final int pageIndex) {
        // first depends on the index alone: loadEvents(0) counts as the first page for either type
        // and goes to firstPageData with the view-state controller, any other index goes to
        // moreData with none.
        final boolean first = pageIndex == 0;
        api.queryActiveEvents(currentType, pageIndex, new PageCallback2<EventsPage>(first ? getViewStateController() : null) {
            @Override
            protected void onSuccess(@NonNull EventsPage result) {
                pageNum = pageIndex;
                (first ? firstPageData : moreData).setValue(result);
            }

            @Override
            protected void onResponseError(int errorCode, @NonNull HttpRequest request, @Nullable EventsPage result) {
                super.onResponseError(errorCode, request, result);
                // A failed later page posts null to moreData, the only signal of that failure
                // here; a failed first page posts nothing and relies on the superclass call.
                if (!first) moreData.setValue(null);
            }

            @Override
            public void onRequestFailed(@NonNull HttpRequest request, @NonNull HttpException error) {
                super.onRequestFailed(request, error);
                if (!first) moreData.setValue(null);
            }

            @Override
            protected ViewState createViewState() {
                // No view state is built and no result counts as empty, so an empty page is still
                // delivered to the LiveData.
                return null;
            }

            @Override
            protected boolean isEmptyResult() {
                return false;
            }

            @Override
            protected boolean shouldShowToast() {
                return true;
            }
        });
    }

    /** The network-error layer's retry: the first page again. */
    @Override
    public void retry() {
        // Always index 0 of currentType, which after loadOldEvents means the old events.
        loadEvents(0);
    }

    /** Switches to the old events; the page's next load-more asks for their first page. */
    public void loadOldEvents() {
        // No request is made here; the switch only resets state and signals oldEventsSwitched.
        currentType = offlineType;
        oldEventsShown = true;
        pageNum = 0;
        oldEventsSwitched.setValue(true);
    }
}
