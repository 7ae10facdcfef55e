package cn.sharesdk.wechat.friends;

/** Stand-in for ShareSDK, a social sign-in and share service that can't be had here. */
public class Wechat {
    public static final String NAME = "Wechat";
}
