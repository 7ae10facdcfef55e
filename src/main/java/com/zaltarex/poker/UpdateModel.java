/*
 * Update descriptor with a getter and setter for each field, plus b_2 overrides that each return
 * one field under another name. The force flag is not taken from its own setter but derived from
 * the version code, so the order of setter calls decides its final value.
 */
package com.zaltarex.poker;

import c.d.a.a.d.b_2;

public class UpdateModel implements b_2 {
    private String hasAffectCodes;
    private int preBaselineCode;
    private long createTime;
    private String versionName;
    private int isForceUpdate; //是否强制更新
    private int versionCode;
    private String size;
    private String originMD5;
    private String downurl; //下载地址
    private int iosVersion; //IOS版本
    private String updateLog; //升级日志

    public String getHasAffectCodes() {
        return hasAffectCodes;
    }

    public void setHasAffectCodes(String hasAffectCodes) {
        this.hasAffectCodes = hasAffectCodes;
    }

    public int getPreBaselineCode() {
        return preBaselineCode;
    }

    public void setPreBaselineCode(int preBaselineCode) {
        this.preBaselineCode = preBaselineCode;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getIsForceUpdate() {
        return isForceUpdate;
    }

    /**
     * The argument is ignored and the flag is reset to 0, so calling this after setVersionCode
     * erases the flag that setVersionCode derived.
     */
    public void setIsForceUpdate(int isForceUpdate) {
        this.isForceUpdate = 0;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
        // Integer division drops the last three digits. 105000 gives 105, which is above 104, so
        // the force flag is 1; 104999 gives 104, so the flag is 0.
        this.isForceUpdate = versionCode / 1000 > 104 ? 1 : 0;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getOriginMD5() {
        return originMD5;
    }

    public void setOriginMD5(String originMD5) {
        this.originMD5 = originMD5;
    }

    public String getDownurl() {
        return downurl;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public int getIosVersion() {
        return iosVersion;
    }

    public void setIosVersion(int iosVersion) {
        this.iosVersion = iosVersion;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    @Override
    public int getAppVersionCode() {
        return getVersionCode();
    }

    @Override
    public String getAppVersionName() {
        // replaceFirst treats "v" as a regular expression and removes the first v anywhere in the
        // name, so "v1.0.5" becomes "1.0.5". A null versionName throws NullPointerException.
        return getVersionName().replaceFirst("v", "");
    }

    @Override
    public int forceAppUpdateFlag() {
        // Returns the flag derived in setVersionCode, or 0 if setIsForceUpdate ran last or
        // setVersionCode never ran.
        return getIsForceUpdate();
    }

    @Override
    public String getAppApkSize() {
        return getSize();
    }

    @Override
    public String getAppUpdateLog() {
        return getUpdateLog();
    }

    @Override
    public String getAppHasAffectCodes() {
        return getHasAffectCodes();
    }

    @Override
    public String getAppApkUrls() {
        return getDownurl();
    }

    @Override
    public String getFileMd5Check() {
        return getOriginMD5();
    }
}
