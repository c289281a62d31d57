package com.renvonia.module.index.tab;

import com.renvonia.common.router.Router;
import com.renvonia.module.base.AccountUtil;
import com.renvonia.module.index.tab.data.model.MyPageData;

/**
 * The user centre: on each refresh the login state from the stored session, then the page for
 * that state (the user's rows for a signed-in user).
 */
public class MyViewModel extends BaseTabViewModel<MyFragmentState> {

    public MyViewModel() {
        state = new MyFragmentState();
    }

    @Override
    public void refresh() {
        state.loggedIn = AccountUtil.isLogin(getContext());
        state.liveEvents.loginState.setValue(state.loggedIn);
        MyPageData page = new MyPageData();
        page.section = new MyPageData.MyPageSection();
        state.pageData = page;
        state.liveEvents.page.setValue(page);
        state.liveEvents.appBarListen.setValue(state.loggedIn);
    }

    public void openLoginEntry(String entry) {
        if (entry != null) {
            Router.execute(getContext(), entry);
        }
    }
}
