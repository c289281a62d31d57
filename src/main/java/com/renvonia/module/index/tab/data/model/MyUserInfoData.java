/*
 * Serializable holder of the signed-in user's profile, nested as a UserInfo with a head image URL,
 * a name and a phone.
 */
package com.renvonia.module.index.tab.data.model;

import java.io.Serializable;

/** The logged-in user's head, name and phone. */
public class MyUserInfoData implements Serializable {
    /**
     * Null until it is filled, so readers check it before they read the nested fields.
     */
    public UserInfo userInfo;

    public static class UserInfo implements Serializable {
        public String headUrl;
        public String userName;
        public String userPhone;
    }
}
