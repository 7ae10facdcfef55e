package com.zaltarex.poker;

/**
 * The update that the last check found, shown by UpdateActivity.
 */
public class UpdateConfig {
    public static String updateLog;
    public static String versionName;
    /**
     * True only when the check's flag was exactly 1. Read through isForceUpdate.
     */
    public static boolean forceUpdate;

    public static boolean isForceUpdate() {
        return forceUpdate;
    }
}
