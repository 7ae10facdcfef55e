package cn.sharesdk.tencent.qq;

/** Stand-in for ShareSDK, a social sign-in and share service that can't be had here. */
public class QQ {
    public static final String NAME = "QQ";
}
