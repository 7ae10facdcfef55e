package com.mob.secverify.datatype;

import android.os.SystemClock;

import java.util.HashMap;

/** Small replacement for SecVerify's phase record, which can't be had here. */
public class VerifyPhaseRecord implements Cloneable {
    private HashMap<String, Long> marks = new HashMap<>();
    private long startTime;
    private long endTime;
    private long duration;
    private long costTime;
    private boolean error;
    private int code;
    private int originCode;
    private String message;
    private String detail;
    private boolean cache;
    private String operator;

    public void markStart(String label) { marks.put(label + ".start", SystemClock.uptimeMillis()); }

    public void markEnd(String label) { marks.put(label + ".end", SystemClock.uptimeMillis()); }

    public long getStartTime() { return startTime; }

    public void setStartTime(long startTime) { this.startTime = startTime; }

    public void setEndTime(long endTime) { this.endTime = endTime; }

    public long getDuration() { return duration; }

    public void setDuration(long duration) { this.duration = duration; }

    public long getCostTime() { return costTime; }

    public void setCostTime(long costTime) { this.costTime = costTime; }

    public boolean isError() { return error; }

    public void setError(boolean error) { this.error = error; }

    public int getCode() { return code; }

    public void setCode(int code) { this.code = code; }

    public int getOriginCode() { return originCode; }

    public void setOriginCode(int originCode) { this.originCode = originCode; }

    public String getMessage() { return message; }

    public void setMessage(String message) { this.message = message; }

    public String getDetail() { return detail; }

    public void setDetail(String detail) { this.detail = detail; }

    public boolean isCache() { return cache; }

    public void setCache(boolean cache) { this.cache = cache; }

    public void setOperator(String operator) { this.operator = operator; }

    @Override
    public Object clone() throws CloneNotSupportedException {
        VerifyPhaseRecord copy = (VerifyPhaseRecord) super.clone();
        copy.marks = new HashMap<>(marks);
        return copy;
    }
}
