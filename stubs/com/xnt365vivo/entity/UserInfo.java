package com.xnt365vivo.entity;

/** Stand-in for the channel SDK (sign-in and billing), which can't be had here. */
public class UserInfo {
    private String uid;
    private String userName;
    private String token;

    public String getUID() { return uid; }

    public void setUID(String uid) { this.uid = uid; }

    public String getUserName() { return userName; }

    public void setUserName(String userName) { this.userName = userName; }

    public String getToken() { return token; }

    public void setToken(String token) { this.token = token; }
}
