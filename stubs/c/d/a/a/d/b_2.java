package c.d.a.a.d;

/** Replacement for the update library's update-info interface, which can't be had here. */
public interface b_2 {
    int getAppVersionCode();

    String getAppVersionName();

    int forceAppUpdateFlag();

    String getAppApkSize();

    String getAppUpdateLog();

    String getAppHasAffectCodes();

    String getAppApkUrls();

    String getFileMd5Check();
}
