/*
 * refresh reads the login flag first and publishes it at once, then requests my/page.do through
 * the shared HttpClient. On success it stores the page and publishes it, its message count and the
 * app bar flag. Only onSuccess is handled here, so nothing in state changes when the request does
 * not succeed.
 */
package com.renvonia.module.index.tab;

import android.support.annotation.NonNull;

import com.renvonia.common.router.Router;
import com.renvonia.module.base.AccountUtil;
import com.renvonia.module.base.http.BaseHttpCallback;
import com.renvonia.module.base.http.HttpClient;
import com.renvonia.module.base.http.HttpConfig;
import com.renvonia.module.index.tab.data.model.MyPageData;

/**
 * The user centre: on each refresh the login state from the stored session, then the server's page
 * for that state (the user's rows for a signed-in user).
 */
public class MyViewModel extends BaseTabViewModel<MyFragmentState> {

    public MyViewModel() {
        state = new MyFragmentState();
    }

    @Override
    public void refresh() {
        state.loggedIn = AccountUtil.isLogin(getContext());
        // Published before the request, so observers can switch between the logged-in and
        // logged-out layout without waiting for the network.
        state.liveEvents.loginState.setValue(state.loggedIn);
        HttpClient.getInstance().url(HttpConfig.BASE_URL + "my/page.do").enqueue(new BaseHttpCallback<MyPageData>() {
            @Override
            protected void onSuccess(@NonNull MyPageData page) {
                state.pageData = page;
                state.liveEvents.page.setValue(page);
                state.liveEvents.messageCount.setValue(page.messageCount);
                // Uses the login flag read when refresh started, so the app bar flag matches the
                // state the page was requested for.
                state.liveEvents.appBarListen.setValue(state.loggedIn);
            }
        });
    }

    public void openLoginEntry(String entry) {
        if (entry != null) {
            Router.execute(getContext(), entry);
        }
    }
}
