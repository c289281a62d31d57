/*
 * Each page builds one navigator holding itself. All link entries pass through open, which hands
 * the link to Router, while message and settings start fixed activities. login goes to the
 * LoginService found through ServiceLocator.
 */
package com.renvonia.module.index.tab;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.obrorio.yylc.activity.home.MoreActivity;
import com.obrorio.yylc.activity.others.MsgCenterActivity;
import com.renvonia.common.mis.ServiceLocator;
import com.renvonia.common.router.Router;
import com.renvonia.module.login.LoginService;

/** Where the home tab pages go: links through the router, the app's message and settings screens, login. */
public class TabNavigator {
    private final BaseIndexTabFragment<?, ?> page;

    TabNavigator(BaseIndexTabFragment<?, ?> page) {
        this.page = page;
    }

    private void open(String link) {
        // A null link, or a page no longer attached to an activity, is ignored, so clicks that
        // arrive after the page detaches do nothing.
        if (link != null && page.getActivity() != null) {
            Router.execute(page.getActivity(), link);
        }
    }

    private void openScreen(Class<?> screen) {
        if (page.getActivity() != null) {
            page.startActivity(new Intent(page.getActivity(), screen));
        }
    }

    public void openWelfareItem(String link) {
        open(link);
    }

    public void openPreferenceItem(String link) {
        open(link);
    }

    public void openUserInfo(String link) {
        open(link);
    }

    public void openMemberPage(String link) {
        open(link);
    }

    public void openMessage() {
        openScreen(MsgCenterActivity.class);
    }

    public void openSetting() {
        openScreen(MoreActivity.class);
    }

    public void login() {
        if (page.getActivity() != null) {
            ServiceLocator.get(LoginService.class).login(page.getActivity(), null);
        }
    }

    /**
     * Goes straight to the view model's refresh, the same call a tab makes when it becomes
     * visible.
     */
    public void refresh() {
        page.getViewModel().refresh();
    }
}
