/*
 * Holds the logged-in user's session values as three strings with plain getters and setters;
 * nothing is checked or converted, so any value, including null, is stored as given.
 */
package com.brivatix.chaoaicai.common.bean;

/**
 * 登录用户信息
 */
public class UserInfo {
    private String auth; //请求时作为auth_fix
    private String type; //0老师，1学生
    private String userId;

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
