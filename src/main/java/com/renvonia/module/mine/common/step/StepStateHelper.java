/*
 * Turns a user's ordered status ids into display labels and passes them to StepStateView with the
 * page's position as the current step.
 */
package com.renvonia.module.mine.common.step;

import java.util.ArrayList;
import java.util.List;

/** Fills a StepStateView from the user's steps (ids such as REAL_NAME, BIND_CARD) and the page's own step. */
public class StepStateHelper {

    public static void update(StepStateView view, List<String> userStatus, String pageId) {
        // A null view or status list leaves the view untouched.
        if (view == null || userStatus == null) return;
        List<String> names = new ArrayList<>();
        for (String id : userStatus) {
            names.add(name(id));
        }
        // The current index is pageId's position, so [REAL_NAME, BIND_CARD] with BIND_CARD gives
        // 1; an absent pageId gives -1, and then every step shows in the colour of later steps.
        view.setSteps(names, userStatus.indexOf(pageId));
    }

    /**
     * Known ids map to fixed labels, and unknown ids are shown as they are.
     */
    private static String name(String id) {
        if ("REAL_NAME".equals(id)) return "实名认证";
        if ("BIND_CARD".equals(id)) return "绑定银行卡";
        if ("SET_PWD".equals(id)) return "设置交易密码";
        return id;
    }
}
