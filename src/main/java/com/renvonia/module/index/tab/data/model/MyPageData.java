/*
 * Response of the user centre page request; every nested class is Serializable too, so the whole
 * tree can be serialized. MyViewModel stores it in MyFragmentState and publishes it, along with
 * messageCount, to the page.
 */
package com.renvonia.module.index.tab.data.model;

import com.renvonia.common.model.HttpResult;

import java.io.Serializable;
import java.util.List;

/** The user centre page: one section for the logged-in or the logged-out user, and the unread message count. */
public class MyPageData extends HttpResult implements Serializable {
    public MyPageSection section;
    /**
     * A primitive int, so it is 0 when the response leaves it out, and the page receives 0 as the
     * count.
     */
    public int messageCount;

    public static class MyPageSection implements Serializable {
        public String userHeadUrl;
        public String userName;
        public String userPhone;
        public String userInfoLink;
        public MyPageInfo memberInfo;
        /**
         * The three lists share MyPageItem, so rows and grid cells carry the same fields.
         */
        public List<MyPageItem> welfareItems;
        public List<MyPageItem> subsidiaryItems;
        public List<MyPageItem> gridItems;
        public String bannerUrl;
        public String bannerDesc;
        public String logoUrl;
        public String safeInfoText;
    }

    /** The member card. */
    public static class MyPageInfo implements Serializable {
        public String link;
        public String backgroundUrl;
        public String specialIconUrl;
        public String levelText;
        public String levelColor;
        public String interestText;
        public String interestColor;
        public String arrowIconUrl;
    }

    /** A row or grid cell; key names the row a welfare update goes to. */
    public static class MyPageItem implements Serializable {
        public String key;
        public String title;
        public String subtitle;
        public String color;
        public String iconUrl;
        public String link;
    }
}
