package com.mob.secverify.core;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.mob.MobSDK;

/**
 * Small replacement for SecVerify's carrier lookup, which can't be had here: the operator from the
 * SIM's MCC+MNC, "UNKNOWN" when it is none of the three.
 */
public class CarrierManager {
    private static final CarrierManager instance = new CarrierManager();

    public static CarrierManager getInstance() {
        return instance;
    }

    public String getOperator() {
        TelephonyManager tm = (TelephonyManager) MobSDK.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String simOperator = tm == null ? null : tm.getSimOperator();
        if (simOperator == null) return "UNKNOWN";
        switch (simOperator) {
            case "46000": case "46002": case "46004": case "46007": case "46008": case "46020":
                return "CMCC";
            case "46001": case "46006": case "46009":
                return "CUCC";
            case "46003": case "46005": case "46011":
                return "CTCC";
            default:
                return "UNKNOWN";
        }
    }
}
