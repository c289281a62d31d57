package com.renvonia.module.index.tab;

import android.content.Intent;
import android.support.v4.app.Fragment;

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
        if (link != null && page.getActivity() != null) {
            Router.execute(page.getActivity(), link);
        }
    }

    private void openScreen(String className) {
        if (page.getActivity() != null) {
            page.startActivity(new Intent().setClassName(page.getActivity(), className));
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
        openScreen("com.obrorio.yylc.activity.others.MsgCenterActivity");
    }

    public void openSetting() {
        openScreen("com.obrorio.yylc.activity.home.MoreActivity");
    }

    public void login() {
        if (page.getActivity() != null) {
            ServiceLocator.get(LoginService.class).login(page.getActivity(), null);
        }
    }

    public void refresh() {
        page.getViewModel().refresh();
    }
}
