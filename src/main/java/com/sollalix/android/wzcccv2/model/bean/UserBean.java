/*
 * One user of a scrolling list, holding an avatar resource id and a name; both setters return
 * this, so a bean can be built in one chained expression.
 */
package com.sollalix.android.wzcccv2.model.bean;

/**
 * 滚动列表中的用户
 */
public class UserBean {
    // 本地头像资源
    private int localimg;
    private String username;

    public int getLocalimg() {
        return localimg;
    }

    public UserBean setLocalimg(int localimg) {
        this.localimg = localimg;
        return this;
    }

    public String getUsername() {
        return username;
    }

    public UserBean setUsername(String username) {
        this.username = username;
        return this;
    }
}
