/*
 * Per-page view model tied to a shared BaseCardViewModel. attach links the two and, on the first
 * attach only, starts the shared model's load, whose completion calls initData and then loadData.
 * PageController lets page logic drive toasts, view states and the loading dialog without holding
 * the view.
 */
package com.renvonia.module.bankcard.base;

import com.renvonia.common.base.page.view.PageView;
import com.renvonia.common.base.page.viewmodel.LoadingEvent;
import com.renvonia.common.base.viewstate.ViewState;
import com.renvonia.module.base.page.BizViewModel;

/**
 * View model of one bind-card page: its bind context (shared with the other pages of the screen)
 * and the page controller its requests drive; initData runs once the context has the card data.
 */
public abstract class BaseBindCardViewModel extends BizViewModel {

    /**
     * Created with the view model and, as an inner class, bound to it for its whole life.
     */
    protected final PageController pageController = new PageController();
    private BaseCardViewModel bindContext;

    public BaseCardViewModel getBindContext() {
        return bindContext;
    }

    void attach(BaseCardViewModel context, android.os.Bundle launchExtras) {
        // Only the first attach loads; a later attach only rebinds to the given context without
        // loading again.
        boolean first = bindContext == null;
        bindContext = context;
        if (first) {
            context.load(launchExtras, new Runnable() {
                @Override
                public void run() {
                    // initData runs before loadData, so loadData can rely on what initData set up.
                    initData();
                    loadData();
                }
            });
        }
    }

    public abstract void initData();

    /**
     * Does nothing by default; subclasses override it to fetch after initData.
     */
    protected void loadData() {
    }

    /** The page's view controller with the toasts and loading dialog the pages ask for. */
    public class PageController implements PageView {
        /**
         * Looked up on every call, so forwarding follows whatever controller the view model holds
         * at that moment.
         */
        private PageView page() {
            return getViewStateController();
        }

        public void showToastRes(int msgId) {
            page().showToast(msgId);
        }

        /**
         * Loading is shown by posting a LoadingEvent to pageEvents.loading rather than through the
         * view controller.
         */
        public void showLoading() {
            pageEvents.loading.setValue(new LoadingEvent(true));
        }

        public void hideLoading() {
            pageEvents.loading.setValue(new LoadingEvent(false));
        }

        @Override
        public void showState(ViewState state) {
            page().showState(state);
        }

        @Override
        public void showContent() {
            page().showContent();
        }

        @Override
        public void showEmpty() {
            page().showEmpty();
        }

        @Override
        public void resetState() {
            page().resetState();
        }

        @Override
        public void setFinished(boolean finished) {
            page().setFinished(finished);
        }

        @Override
        public void showToast(int msgId) {
            page().showToast(msgId);
        }

        @Override
        public void showToast(String msg) {
            page().showToast(msg);
        }

        @Override
        public void showMessage(String msg) {
            page().showMessage(msg);
        }

        @Override
        public void showChoices(String msg, String[] choices, String[] actions) {
            page().showChoices(msg, choices, actions);
        }
    }
}
