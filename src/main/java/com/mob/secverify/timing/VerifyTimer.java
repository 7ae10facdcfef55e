package com.mob.secverify.timing;

import android.os.SystemClock;
import android.text.TextUtils;

import com.mob.MobSDK;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.core.CarrierManager;
import com.mob.secverify.core.VerifyReporter;
import com.mob.secverify.datatype.VerifyPhaseRecord;
import com.mob.secverify.log.VerifyLog;
import com.mob.secverify.log.VerifyLogUploader;
import com.mob.secverify.log.VerifyStage;
import com.mob.tools.utils.ResHelper;

public class VerifyTimer {
    /**
     * Record that reportTotalDuration hands to VerifyReporter. It starts null, and
     * reportTotalDuration does nothing while it stays null.
     */
    private VerifyPhaseRecord reportRecord;
    /**
     * One record per phase, created when the instance is built. Each start and finish call changes
     * these records in place without locking, so calls for one phase from different threads share
     * the same fields. Finish methods pass a clone to the uploader, except finishInit for INIT,
     * which passes initRecord itself.
     */
    private VerifyPhaseRecord initRecord = new VerifyPhaseRecord();
    private VerifyPhaseRecord preVerifyRecord = new VerifyPhaseRecord();
    private VerifyPhaseRecord verifyRecord = new VerifyPhaseRecord();
    private VerifyPhaseRecord authPageRecord = new VerifyPhaseRecord();
    private static volatile VerifyTimer instance;
    /**
     * Base value for reportTotalDuration, compared against SystemClock.uptimeMillis rather than
     * wall-clock time, so it has to hold an uptime value to give a meaningful difference. It
     * starts at 0, in which case the reported cost equals the full uptime since boot.
     */
    private long startTime;

    /**
     * Lazy singleton with double-checked locking. The field is volatile, so no caller sees a
     * partly constructed instance, and the second check inside the lock keeps creation to a
     * single instance among callers that enter together.
     */
    public static VerifyTimer getInstance() {
        if (instance == null) {
            synchronized (VerifyTimer.class) {
                if (instance == null) {
                    instance = new VerifyTimer();
                }
            }
        }
        return instance;
    }

    /**
     * Only marks the init start and does not restamp the start time, so finishInit(INIT) measures
     * from the stamp set by startInitStage(INIT), not from this call.
     */
    public void startInitRecord() {
        if (initRecord != null) {
            initRecord.markStart("init");
        }
    }

    public void startPreVerifyRecord() {
        if (preVerifyRecord != null) {
            preVerifyRecord.markStart("preVerify");
            // Wall-clock stamp that a later finish for PREVERIFY subtracts, unless
            // startCacheStage, startInitStage or startPreVerifyStage restamps preVerifyRecord
            // first.
            preVerifyRecord.setStartTime(System.currentTimeMillis());
        }
    }

    public void startAuthPage() {
        if (authPageRecord != null) {
            authPageRecord.markStart("authPageOpend");
            // Stamps authPageRecord's start so finishAuthPage or a finish for the AUTHPAGE stage
            // measures from here unless something restamps it first.
            authPageRecord.setStartTime(System.currentTimeMillis());
        }
    }

    public void endAuthPage() {
        if (authPageRecord != null) {
            authPageRecord.markEnd("authPageOpend");
            // Restamps the start time after marking the end, so finishAuthPage, which subtracts
            // this stamp, measures only the time after endAuthPage; e.g. endAuthPage at 5000 ms
            // and finishAuthPage at 5400 ms record a duration of 400.
            authPageRecord.setStartTime(System.currentTimeMillis());
        }
    }

    /**
     * 取号的开始时间
     */
    public void startVerify() {
        // No start time is stamped here, so finishVerify measures from whichever of resetVerify,
        // startCacheStage(VERIFY), startInitStage(VERIFY) or startPreVerifyStage(VERIFY) last
        // stamped verifyRecord.
        if (verifyRecord != null) {
            verifyRecord.markStart("verify");
        }
    }

    /**
     * 重置取号开始和结束时间
     */
    public void resetVerify() {
        if (verifyRecord != null) {
            verifyRecord.markStart("verify");
            verifyRecord.markEnd("verify");
            // Both marks are made first and the start is restamped last, so the next finishVerify
            // measures from this reset.
            verifyRecord.setStartTime(System.currentTimeMillis());
        }
    }

    /**
     * 取号的结束时间
     */
    public void finishVerify(VerifyException e) {
        if (verifyRecord != null) {
            // Duration is a wall-clock difference from the stored start: a start of 10000 and now
            // of 10250 set duration and cost time to 250 and end time to 10250. A change of the
            // system clock between the two calls shifts the result and can make it negative.
            long time = verifyRecord.getStartTime();
            long now = System.currentTimeMillis();
            verifyRecord.markEnd("verify");
            verifyRecord.setDuration(now - time);
            verifyRecord.setCostTime(now - time);
            verifyRecord.setEndTime(now);
            // This is the carrier verify result rather than a cached one, so the cache flag that
            // finishCache(VERIFY) may have set is cleared.
            verifyRecord.setCache(false);
            VerifyLog.getInstance().d("[SecVerify] ==>%s", "取号步骤运营商取號接口耗时：" + (now - time));
            if (e == null) {
                verifyRecord.setError(false);
            } else {
                verifyRecord.setError(true);
                // Losing the network takes priority over the exception's own data: code and origin
                // code both become 6119142, and message and detail both take the ResHelper string
                // looked up for network_unexist.
                if (!ResHelper.isNetworkAvailable(MobSDK.getContext())) {
                    verifyRecord.setCode(6119142);
                    verifyRecord.setOriginCode(6119142);
                    verifyRecord.setMessage(ResHelper.getString("network_unexist", "network unexist"));
                    verifyRecord.setDetail(ResHelper.getString("network_unexist", "network unexist"));
                } else {
                    // Detail prefers the cause's message. With no cause, or a cause whose message
                    // is null or empty, the exception's own message is used instead.
                    Throwable throwable = e.getCause();
                    String detail = "";
                    String msg = e.getMessage();
                    if (throwable != null) {
                        detail = throwable.getMessage();
                    }
                    if (TextUtils.isEmpty(detail)) {
                        detail = msg;
                    }
                    int code = e.getCode();
                    // Codes of 6119000 and up are kept for both code and origin code, and this
                    // branch stores msg, not the cause-based detail, as detail. Lower codes are
                    // kept only as origin code, and code is replaced by a per-carrier value.
                    if (code >= 6119000) {
                        verifyRecord.setOriginCode(code);
                        verifyRecord.setDetail(msg);
                        verifyRecord.setCode(code);
                        verifyRecord.setMessage(msg);
                    } else {
                        // Operator strings are compared exactly, so for CMCC, CUCC and CTCC the
                        // code becomes 6119167, 6119168 or 6119169. Any other operator, null
                        // included, sets neither code nor message, so both keep whatever the
                        // record already held, while origin code and detail are still written
                        // below.
                        if ("CMCC".equals(CarrierManager.getInstance().getOperator())) {
                            verifyRecord.setCode(6119167);
                            verifyRecord.setMessage(ResHelper.getString("cmcc_get_token_err", "cmcc get token err"));
                        } else if ("CUCC".equals(CarrierManager.getInstance().getOperator())) {
                            verifyRecord.setCode(6119168);
                            verifyRecord.setMessage(ResHelper.getString("cucc_get_token_err", "cucc_get token err"));
                        } else if ("CTCC".equals(CarrierManager.getInstance().getOperator())) {
                            verifyRecord.setCode(6119169);
                            verifyRecord.setMessage(ResHelper.getString("ctcc_get_token_err", "ctcc get token err"));
                        }
                        verifyRecord.setOriginCode(code);
                        verifyRecord.setDetail(detail);
                    }
                }
            }
            // The clone, not verifyRecord itself, goes to the uploader. If clone throws
            // CloneNotSupportedException, nothing is uploaded and the failure is silent.
            try {
                VerifyLogUploader.upload((VerifyPhaseRecord) verifyRecord.clone());
            } catch (CloneNotSupportedException e1) {
                //ignore
            }
        }
    }

    /**
     * 取号步骤从哪个时间段开始缓存
     */
    public void startCacheStage(VerifyStage stage) {
        // Each case returns early when its record is null and otherwise restamps the start time
        // that finishCache subtracts for the same stage. INIT has no case here, so calling this
        // method with INIT does nothing.
        switch (stage) {
            case PREVERIFY:
                if (preVerifyRecord == null) return;
                preVerifyRecord.markEnd("cache");
                preVerifyRecord.setStartTime(System.currentTimeMillis());
                break;
            case VERIFY:
                if (verifyRecord == null) return;
                verifyRecord.markEnd("cache");
                verifyRecord.setStartTime(System.currentTimeMillis());
                break;
            case AUTHPAGE:
                if (authPageRecord == null) return;
                authPageRecord.markEnd("cache");
                authPageRecord.setStartTime(System.currentTimeMillis());
                break;
            default:
                break;
        }
    }

    /**
     * 取号步骤从哪个时间段结束缓存
     */
    public void finishCache(VerifyStage stage, VerifyException e) {
        // Stays null for a stage with no case (INIT), so the upload at the end of the method
        // returns without sending anything.
        VerifyPhaseRecord record = null;
        long time, now;
        long duration;
        switch (stage) {
            case PREVERIFY:
                if (preVerifyRecord == null) return;
                preVerifyRecord.markEnd("cache");
                time = preVerifyRecord.getStartTime();
                now = System.currentTimeMillis();
                // Same wall-clock arithmetic as the other finishes: a start of 3000 and now of
                // 3120 record a duration, cost time of 120 and an end time of 3120.
                duration = now - time;
                preVerifyRecord.setDuration(duration);
                preVerifyRecord.setCostTime(now - time);
                preVerifyRecord.setEndTime(now);
                // Marks this record as cached. The stage's later non-cache finish calls clear it.
                preVerifyRecord.setCache(true);
                VerifyLog.getInstance().d("[SecVerify] ==>%s", "预取号步骤缓存接口耗时：" + duration);
                if (e == null) {
                    preVerifyRecord.setError(false);
                } else {
                    preVerifyRecord.setError(true);
                    // The pre-verify cache step uses 6119122 as its offline code, while the VERIFY
                    // and AUTHPAGE cases below use 6119142.
                    if (!ResHelper.isNetworkAvailable(MobSDK.getContext())) {
                        preVerifyRecord.setCode(6119122);
                        preVerifyRecord.setOriginCode(6119122);
                        preVerifyRecord.setMessage(ResHelper.getString("network_unexist", "network unexist"));
                        preVerifyRecord.setDetail(ResHelper.getString("network_unexist", "network unexist"));
                    } else {
                        Throwable throwable = e.getCause();
                        String msg = e.getMessage();
                        String ex = "";
                        if (throwable != null) {
                            ex = throwable.getMessage();
                        }
                        if (TextUtils.isEmpty(ex)) ex = msg;
                        int code = e.getCode();
                        // Codes at or above 6119000 pass through unchanged. Lower codes are kept
                        // as origin code and replaced by 6119101. Here message is always msg and
                        // detail is always the cause-based text; e.g. code 500 with a cause
                        // message of timeout records code 6119101, origin code 500 and detail
                        // timeout.
                        if (code >= 6119000) {
                            preVerifyRecord.setOriginCode(code);
                            preVerifyRecord.setCode(code);
                        } else {
                            preVerifyRecord.setOriginCode(code);
                            preVerifyRecord.setCode(6119101);
                        }
                        preVerifyRecord.setDetail(ex);
                        preVerifyRecord.setMessage(msg);
                    }
                }
                record = preVerifyRecord;
                break;
            case VERIFY:
                if (verifyRecord == null) return;
                verifyRecord.markEnd("cache");
                time = verifyRecord.getStartTime();
                now = System.currentTimeMillis();
                duration = now - time;
                verifyRecord.setDuration(duration);
                verifyRecord.setCostTime(now - time);
                verifyRecord.setEndTime(now);
                // The verify cache case sets the same fields in the same order as the PREVERIFY
                // case; only the offline code and the log label differ.
                verifyRecord.setCache(true);
                VerifyLog.getInstance().d("[SecVerify] ==>%s", "取号步骤缓存接口耗时：" + duration);
                if (e == null) {
                    verifyRecord.setError(false);
                } else {
                    verifyRecord.setError(true);
                    if (!ResHelper.isNetworkAvailable(MobSDK.getContext())) {
                        // The offline code for the verify cache step is 6119142, the same value
                        // finishVerify uses.
                        verifyRecord.setCode(6119142);
                        verifyRecord.setOriginCode(6119142);
                        verifyRecord.setMessage(ResHelper.getString("network_unexist", "network unexist"));
                        verifyRecord.setDetail(ResHelper.getString("network_unexist", "network unexist"));
                    } else {
                        Throwable throwable = e.getCause();
                        String msg = e.getMessage();
                        String ex = "";
                        if (throwable != null) {
                            ex = throwable.getMessage();
                        }
                        if (TextUtils.isEmpty(ex)) ex = msg;
                        int code = e.getCode();
                        // Same cascade as the PREVERIFY case: an exception code of 7 records code
                        // 6119101 with origin code 7, and a code of 6119200 is kept for both
                        // fields.
                        if (code >= 6119000) {
                            verifyRecord.setOriginCode(code);
                            verifyRecord.setCode(code);
                        } else {
                            verifyRecord.setOriginCode(code);
                            verifyRecord.setCode(6119101);
                        }
                        verifyRecord.setDetail(ex);
                        verifyRecord.setMessage(msg);
                    }
                }
                record = verifyRecord;
                break;
            case AUTHPAGE:
                if (authPageRecord == null) return;
                authPageRecord.markEnd("cache");
                time = authPageRecord.getStartTime();
                now = System.currentTimeMillis();
                duration = now - time;
                authPageRecord.setDuration(duration);
                authPageRecord.setCostTime(now - time);
                authPageRecord.setEndTime(now);
                // Marks the authorization-page record as cached. finishAuthPage or a non-cache
                // finish for AUTHPAGE clears the flag again.
                authPageRecord.setCache(true);
                VerifyLog.getInstance().d("[SecVerify] ==>%s", "拉取授权页面步骤缓存接口耗时：" + duration);
                if (e == null) {
                    authPageRecord.setError(false);
                } else {
                    authPageRecord.setError(true);
                    if (!ResHelper.isNetworkAvailable(MobSDK.getContext())) {
                        // AUTHPAGE shares the offline code 6119142 with VERIFY in this method,
                        // unlike finishAuthPage, which uses 6119122.
                        authPageRecord.setCode(6119142);
                        authPageRecord.setOriginCode(6119142);
                        authPageRecord.setMessage(ResHelper.getString("network_unexist", "network unexist"));
                        authPageRecord.setDetail(ResHelper.getString("network_unexist", "network unexist"));
                    } else {
                        Throwable throwable = e.getCause();
                        String msg = e.getMessage();
                        String ex = "";
                        if (throwable != null) {
                            ex = throwable.getMessage();
                        }
                        if (TextUtils.isEmpty(ex)) ex = msg;
                        int code = e.getCode();
                        if (code >= 6119000) {
                            authPageRecord.setOriginCode(code);
                            authPageRecord.setCode(code);
                        } else {
                            authPageRecord.setOriginCode(code);
                            authPageRecord.setCode(6119101);
                        }
                        authPageRecord.setDetail(ex);
                        authPageRecord.setMessage(msg);
                    }
                }
                record = authPageRecord;
                break;
            default:
                break;
        }

        //上报取号耗时时间
        try {
            // record is null only when the stage matched no case. The return inside try skips the
            // upload, and a CloneNotSupportedException is swallowed without uploading.
            if (record == null) return;
            VerifyLogUploader.upload((VerifyPhaseRecord) record.clone());
        } catch (CloneNotSupportedException e1) {
        }

    }

    /**
     * 取号步骤从哪个时间段开始初始化
     */
    public void startInitStage(VerifyStage stage) {
        // This is the only start-stage method with an INIT case. Each case restamps the start time
        // that finishInit subtracts for the same stage, and unlike the other start-stage methods
        // no case returns early on a null record.
        switch (stage) {
            case INIT:
                initRecord.markEnd("init");
                initRecord.setStartTime(System.currentTimeMillis());
                break;
            case PREVERIFY:
                preVerifyRecord.markEnd("init");
                preVerifyRecord.setStartTime(System.currentTimeMillis());
                break;
            case VERIFY:
                verifyRecord.markEnd("init");
                verifyRecord.setStartTime(System.currentTimeMillis());
                break;
            case AUTHPAGE:
                authPageRecord.markEnd("init");
                authPageRecord.setStartTime(System.currentTimeMillis());
                break;
            default:
                break;
        }
    }

    /**
     * 取号步骤从哪个时间段结束初始化
     */
    public void finishInit(VerifyStage stage, VerifyException e) {
        // Stays null for INIT and for any stage without a case, so the shared clone-and-upload at
        // the end runs only for PREVERIFY, VERIFY and AUTHPAGE.
        VerifyPhaseRecord record = null;
        long time, now;
        long duration;
        switch (stage) {
            case INIT:
                // Returning here on a null record also skips the upload entirely.
                if (initRecord == null) return;
                initRecord.markEnd("init");
                time = initRecord.getStartTime();
                now = System.currentTimeMillis();
                // Measured from the stamp that startInitStage(INIT) set; e.g. a stamp of 7000 and
                // now of 7045 record 45.
                duration = now - time;
                initRecord.setDuration(duration);
                initRecord.setEndTime(now);
                initRecord.setCostTime(now - time);
                // Every non-cache finish clears the cache flag that finishCache may have left.
                initRecord.setCache(false);
                VerifyLog.getInstance().d("[SecVerify] ==>%s", "初始化接口耗时：" + duration);
                if (e == null) {
                    initRecord.setError(false);
                } else {
                    initRecord.setError(true);
                    // Each of the four stages in finishInit uses 6119102 as its offline code.
                    if (!ResHelper.isNetworkAvailable(MobSDK.getContext())) {
                        initRecord.setCode(6119102);
                        initRecord.setOriginCode(6119102);
                        initRecord.setMessage(ResHelper.getString("network_unexist", "network unexist"));
                        initRecord.setDetail(ResHelper.getString("network_unexist", "network unexist"));
                    } else {
                        Throwable throwable = e.getCause();
                        String msg = e.getMessage();
                        String ex = "";
                        if (throwable != null) {
                            ex = throwable.getMessage();
                        }
                        if (TextUtils.isEmpty(ex)) ex = msg;
                        int code = e.getCode();
                        // Codes at or above 6119000 are kept as they are; lower ones become
                        // 6119101, with the raw value kept as origin code.
                        if (code >= 6119000) {
                            initRecord.setOriginCode(code);
                            initRecord.setCode(code);
                        } else {
                            initRecord.setOriginCode(code);
                            initRecord.setCode(6119101);
                        }
                        initRecord.setDetail(ex);
                        initRecord.setMessage(msg);
                    }
                }
                // Unlike every other upload in this class, this one sends initRecord itself rather
                // than a clone, so no CloneNotSupportedException can arise on this path. Because
                // record stays null, the shared upload below does not send the INIT record a
                // second time.
                VerifyLogUploader.upload(initRecord);
                break;
            case PREVERIFY:
                if (preVerifyRecord == null) return;
                preVerifyRecord.markEnd("init");
                time = preVerifyRecord.getStartTime();
                now = System.currentTimeMillis();
                duration = now - time;
                preVerifyRecord.setDuration(duration);
                preVerifyRecord.setCostTime(now - time);
                preVerifyRecord.setEndTime(now);
                // An init result is not a cache result, so a cache flag left by
                // finishCache(PREVERIFY) is cleared here.
                preVerifyRecord.setCache(false);
                VerifyLog.getInstance().d("[SecVerify] ==>%s", "预取号步骤初始化接口耗时：" + duration);
                if (e == null) {
                    preVerifyRecord.setError(false);
                } else {
                    preVerifyRecord.setError(true);
                    if (!ResHelper.isNetworkAvailable(MobSDK.getContext())) {
                        preVerifyRecord.setCode(6119102);
                        preVerifyRecord.setOriginCode(6119102);
                        preVerifyRecord.setMessage(ResHelper.getString("network_unexist", "network unexist"));
                        preVerifyRecord.setDetail(ResHelper.getString("network_unexist", "network unexist"));
                    } else {
                        Throwable throwable = e.getCause();
                        String msg = e.getMessage();
                        String ex = "";
                        if (throwable != null) {
                            ex = throwable.getMessage();
                        }
                        if (TextUtils.isEmpty(ex)) ex = msg;
                        int code = e.getCode();
                        // Same cascade as the INIT case. Message is always msg and detail is
                        // always the cause-based text, e.g. a code of 12 with no cause stores code
                        // 6119101, origin code 12 and detail equal to msg.
                        if (code >= 6119000) {
                            preVerifyRecord.setOriginCode(code);
                            preVerifyRecord.setCode(code);
                        } else {
                            preVerifyRecord.setOriginCode(code);
                            preVerifyRecord.setCode(6119101);
                        }
                        preVerifyRecord.setDetail(ex);
                        preVerifyRecord.setMessage(msg);
                    }
                }
                record = preVerifyRecord;
                break;
            case VERIFY:
                if (verifyRecord == null) return;
                verifyRecord.markEnd("init");
                time = verifyRecord.getStartTime();
                now = System.currentTimeMillis();
                duration = now - time;
                verifyRecord.setDuration(duration);
                verifyRecord.setCostTime(now - time);
                verifyRecord.setEndTime(now);
                // Clears any cache flag set by finishCache(VERIFY) on the same record.
                verifyRecord.setCache(false);
                VerifyLog.getInstance().d("[SecVerify] ==>%s", "取号步骤初始化接口耗时：" + duration);
                if (e == null) {
                    verifyRecord.setError(false);
                } else {
                    verifyRecord.setError(true);
                    if (!ResHelper.isNetworkAvailable(MobSDK.getContext())) {
                        verifyRecord.setCode(6119102);
                        verifyRecord.setOriginCode(6119102);
                        verifyRecord.setMessage(ResHelper.getString("network_unexist", "network unexist"));
                        verifyRecord.setDetail(ResHelper.getString("network_unexist", "network unexist"));
                    } else {
                        Throwable throwable = e.getCause();
                        String msg = e.getMessage();
                        String ex = "";
                        if (throwable != null) {
                            ex = throwable.getMessage();
                        }
                        if (TextUtils.isEmpty(ex)) ex = msg;
                        int code = e.getCode();
                        // Same mapping as the other init cases: only codes of 6119000 and up keep
                        // their value in code.
                        if (code >= 6119000) {
                            verifyRecord.setOriginCode(code);
                            verifyRecord.setCode(code);
                        } else {
                            verifyRecord.setOriginCode(code);
                            verifyRecord.setCode(6119101);
                        }
                        verifyRecord.setDetail(ex);
                        verifyRecord.setMessage(msg);
                    }
                }
                record = verifyRecord;
                break;
            case AUTHPAGE:
                if (authPageRecord == null) return;
                authPageRecord.markEnd("init");
                time = authPageRecord.getStartTime();
                now = System.currentTimeMillis();
                duration = now - time;
                authPageRecord.setDuration(duration);
                authPageRecord.setCostTime(now - time);
                authPageRecord.setEndTime(now);
                // Clears any cache flag that finishCache(AUTHPAGE) may have left on the page
                // record.
                authPageRecord.setCache(false);
                VerifyLog.getInstance().d("[SecVerify] ==>%s", "拉取授权页面初始化接口耗时：" + duration);
                if (e == null) {
                    authPageRecord.setError(false);
                } else {
                    authPageRecord.setError(true);
                    if (!ResHelper.isNetworkAvailable(MobSDK.getContext())) {
                        authPageRecord.setCode(6119102);
                        authPageRecord.setOriginCode(6119102);
                        authPageRecord.setMessage(ResHelper.getString("network_unexist", "network unexist"));
                        authPageRecord.setDetail(ResHelper.getString("network_unexist", "network unexist"));
                    } else {
                        Throwable throwable = e.getCause();
                        String msg = e.getMessage();
                        String ex = "";
                        if (throwable != null) {
                            ex = throwable.getMessage();
                        }
                        if (TextUtils.isEmpty(ex)) ex = msg;
                        int code = e.getCode();
                        // Same mapping as the other init cases, applied to authPageRecord.
                        if (code >= 6119000) {
                            authPageRecord.setOriginCode(code);
                            authPageRecord.setCode(code);
                        } else {
                            authPageRecord.setOriginCode(code);
                            authPageRecord.setCode(6119101);
                        }
                        authPageRecord.setDetail(ex);
                        authPageRecord.setMessage(msg);
                    }
                }
                record = authPageRecord;
                break;
            default:
                break;
        }

        //上报取号耗时时间
        try {
            if (record == null) return;
            VerifyLogUploader.upload((VerifyPhaseRecord) record.clone());
        } catch (CloneNotSupportedException e1) {
        }

    }

    /**
     * 预取的开始时间
     */
    public void startPreVerifyStage(VerifyStage stage) {
        // Handles PREVERIFY, VERIFY and AUTHPAGE; INIT falls to default and does nothing. The
        // stamp set here is what finishPreVerify subtracts for the same stage.
        switch (stage) {
            case PREVERIFY:
                if (preVerifyRecord == null) return;
                preVerifyRecord.markEnd("preVerify");
                preVerifyRecord.setStartTime(System.currentTimeMillis());
                break;
            case VERIFY:
                if (verifyRecord == null) return;
                verifyRecord.markEnd("preVerify");
                verifyRecord.setStartTime(System.currentTimeMillis());
                break;
            case AUTHPAGE:
                if (authPageRecord == null) return;
                authPageRecord.markEnd("preVerify");
                authPageRecord.setStartTime(System.currentTimeMillis());
                break;
            default:
                break;
        }

    }

    /**
     * 预取的结束时间
     */
    public void finishPreVerify(VerifyStage stage, VerifyException e) {
        // Stays null when the stage matched no case, which makes the shared upload at the end
        // return early.
        VerifyPhaseRecord record = null;
        long time, now;
        long duration;
        switch (stage) {
            case PREVERIFY:
                if (preVerifyRecord == null) return;
                preVerifyRecord.markEnd("preVerify");
                time = preVerifyRecord.getStartTime();
                now = System.currentTimeMillis();
                duration = now - time;
                preVerifyRecord.setDuration(duration);
                preVerifyRecord.setCostTime(now - time);
                preVerifyRecord.setEndTime(now);
                preVerifyRecord.setCache(false);
                VerifyLog.getInstance().d("[SecVerify] ==>%s", "预取号步骤运营商預取号接口耗时：" + duration);
                if (e == null) {
                    preVerifyRecord.setError(false);
                } else {
                    preVerifyRecord.setError(true);
                    if (!ResHelper.isNetworkAvailable(MobSDK.getContext())) {
                        // Every stage of finishPreVerify uses 6119102 as its offline code, the
                        // same value finishInit uses.
                        preVerifyRecord.setCode(6119102);
                        preVerifyRecord.setOriginCode(6119102);
                        preVerifyRecord.setMessage(ResHelper.getString("network_unexist", "network unexist"));
                        preVerifyRecord.setDetail(ResHelper.getString("network_unexist", "network unexist"));
                    } else {
                        Throwable throwable = e.getCause();
                        String msg = e.getMessage();
                        String ex = "";
                        if (throwable != null) {
                            ex = throwable.getMessage();
                        }
                        if (TextUtils.isEmpty(ex)) ex = msg;
                        int code = e.getCode();
                        // In the PREVERIFY case, codes of 6119000 and up keep the cause-based
                        // detail. Lower codes map CMCC, CUCC and CTCC to 6119127, 6119128 and
                        // 6119129 with the pre-verify error strings.
                        if (code >= 6119000) {
                            preVerifyRecord.setOriginCode(code);
                            preVerifyRecord.setDetail(ex);
                            preVerifyRecord.setCode(code);
                            preVerifyRecord.setMessage(msg);
                        } else {
                            // An operator outside the three checked strings leaves code and
                            // message as they were, but origin code and detail are still
                            // overwritten below.
                            if ("CMCC".equals(CarrierManager.getInstance().getOperator())) {
                                preVerifyRecord.setCode(6119127);
                                preVerifyRecord.setMessage(ResHelper.getString("cmcc_pre_err", "cmcc pre err"));
                            } else if ("CUCC".equals(CarrierManager.getInstance().getOperator())) {
                                preVerifyRecord.setCode(6119128);
                                preVerifyRecord.setMessage(ResHelper.getString("cucc_pre_err", "cucc pre err"));
                            } else if ("CTCC".equals(CarrierManager.getInstance().getOperator())) {
                                preVerifyRecord.setCode(6119129);
                                preVerifyRecord.setMessage(ResHelper.getString("ctcc_pre_err", "ctcc pre err"));
                            }
                            preVerifyRecord.setOriginCode(code);
                            preVerifyRecord.setDetail(ex);
                        }
                    }
                }
                record = preVerifyRecord;
                break;
            case VERIFY:
                if (verifyRecord == null) return;
                verifyRecord.markEnd("preVerify");
                time = verifyRecord.getStartTime();
                now = System.currentTimeMillis();
                duration = now - time;
                verifyRecord.setDuration(duration);
                verifyRecord.setCostTime(now - time);
                verifyRecord.setEndTime(now);
                verifyRecord.setCache(false);
                VerifyLog.getInstance().d("[SecVerify] ==>%s", "取号步骤运营商預取号接口耗时：" + duration);
                if (e == null) {
                    verifyRecord.setError(false);
                } else {
                    verifyRecord.setError(true);
                    if (!ResHelper.isNetworkAvailable(MobSDK.getContext())) {
                        verifyRecord.setCode(6119102);
                        verifyRecord.setOriginCode(6119102);
                        verifyRecord.setMessage(ResHelper.getString("network_unexist", "network unexist"));
                        verifyRecord.setDetail(ResHelper.getString("network_unexist", "network unexist"));
                    } else {
                        Throwable throwable = e.getCause();
                        String msg = e.getMessage();
                        String ex = "";
                        if (throwable != null) {
                            ex = throwable.getMessage();
                        }
                        if (TextUtils.isEmpty(ex)) ex = msg;
                        int code = e.getCode();
                        // The VERIFY case uses the same codes 6119127 to 6119129 as the PREVERIFY
                        // case, but with the get-token strings. For codes of 6119000 and up it
                        // stores msg, not the cause-based text, as detail.
                        if (code >= 6119000) {
                            verifyRecord.setOriginCode(code);
                            verifyRecord.setDetail(msg);
                            verifyRecord.setCode(code);
                            verifyRecord.setMessage(msg);
                        } else {
                            // As in finishVerify, a null or unrecognized operator sets neither
                            // code nor message here.
                            if ("CMCC".equals(CarrierManager.getInstance().getOperator())) {
                                verifyRecord.setCode(6119127);
                                verifyRecord.setMessage(ResHelper.getString("cmcc_get_token_err", "cmcc get token err"));
                            } else if ("CUCC".equals(CarrierManager.getInstance().getOperator())) {
                                verifyRecord.setCode(6119128);
                                verifyRecord.setMessage(ResHelper.getString("cucc_get_token_err", "cucc_get token err"));
                            } else if ("CTCC".equals(CarrierManager.getInstance().getOperator())) {
                                verifyRecord.setCode(6119129);
                                verifyRecord.setMessage(ResHelper.getString("ctcc_get_token_err", "ctcc get token err"));
                            }
                            verifyRecord.setOriginCode(code);
                            verifyRecord.setDetail(ex);
                        }
                    }
                }
                record = verifyRecord;
                break;
            case AUTHPAGE:
                if (authPageRecord == null) return;
                authPageRecord.markEnd("preVerify");
                time = authPageRecord.getStartTime();
                now = System.currentTimeMillis();
                duration = now - time;
                authPageRecord.setDuration(duration);
                authPageRecord.setCostTime(now - time);
                authPageRecord.setEndTime(now);
                authPageRecord.setCache(false);
                VerifyLog.getInstance().d("[SecVerify] ==>%s", "拉取授权页面步骤运营商預取号接口耗时：" + duration);
                if (e == null) {
                    authPageRecord.setError(false);
                } else {
                    authPageRecord.setError(true);
                    if (!ResHelper.isNetworkAvailable(MobSDK.getContext())) {
                        authPageRecord.setCode(6119102);
                        authPageRecord.setOriginCode(6119102);
                        authPageRecord.setMessage(ResHelper.getString("network_unexist", "network unexist"));
                        authPageRecord.setDetail(ResHelper.getString("network_unexist", "network unexist"));
                    } else {
                        Throwable throwable = e.getCause();
                        String msg = e.getMessage();
                        String ex = "";
                        if (throwable != null) {
                            ex = throwable.getMessage();
                        }
                        if (TextUtils.isEmpty(ex)) ex = msg;
                        int code = e.getCode();
                        // The AUTHPAGE case follows the VERIFY case exactly: msg is stored as
                        // detail for high codes, and the get-token strings with codes 6119127 to
                        // 6119129 are used for low codes.
                        if (code >= 6119000) {
                            authPageRecord.setOriginCode(code);
                            authPageRecord.setDetail(msg);
                            authPageRecord.setCode(code);
                            authPageRecord.setMessage(msg);
                        } else {
                            if ("CMCC".equals(CarrierManager.getInstance().getOperator())) {
                                authPageRecord.setCode(6119127);
                                authPageRecord.setMessage(ResHelper.getString("cmcc_get_token_err", "cmcc get token err"));
                            } else if ("CUCC".equals(CarrierManager.getInstance().getOperator())) {
                                authPageRecord.setCode(6119128);
                                authPageRecord.setMessage(ResHelper.getString("cucc_get_token_err", "cucc_get token err"));
                            } else if ("CTCC".equals(CarrierManager.getInstance().getOperator())) {
                                authPageRecord.setCode(6119129);
                                authPageRecord.setMessage(ResHelper.getString("ctcc_get_token_err", "ctcc get token err"));
                            }
                            authPageRecord.setOriginCode(code);
                            authPageRecord.setDetail(ex);
                        }
                    }
                }
                record = authPageRecord;
                break;
            default:
                break;
        }
        //上报取号耗时时间
        try {
            // The early return inside try means an unmatched stage uploads nothing, and a failed
            // clone is swallowed without being reported.
            if (record == null) return;
            VerifyLogUploader.upload((VerifyPhaseRecord) record.clone());
        } catch (CloneNotSupportedException e1) {
        }
    }

    /**
     * 授权页的结束时间
     */
    public void finishAuthPage(VerifyException e) {
        // Measures from whichever of startAuthPage, endAuthPage, startCacheStage(AUTHPAGE),
        // startInitStage(AUTHPAGE) or startPreVerifyStage(AUTHPAGE) last stamped authPageRecord.
        if (authPageRecord == null) return;
        // Both authPageOpend marks are made here, whether or not startAuthPage and endAuthPage
        // already made them.
        authPageRecord.markStart("authPageOpend");
        authPageRecord.markEnd("authPageOpend");
        long time = authPageRecord.getStartTime();
        long now = System.currentTimeMillis();
        // Cost time reuses this one value, so duration and cost time are equal; e.g. a stamp of
        // 9000 and now of 9300 record 300 for both and an end time of 9300.
        long duration = now - time;
        authPageRecord.setDuration(duration);
        authPageRecord.setCostTime(duration);
        authPageRecord.setEndTime(now);
        authPageRecord.setCache(false);
        VerifyLog.getInstance().d("[SecVerify] ==>%s", "授权页耗时：" + duration);
        if (e == null) {
            authPageRecord.setError(false);
        } else {
            authPageRecord.setError(true);
            // The offline code here is 6119122, matching finishCache's PREVERIFY case rather than
            // the 6119142 that finishCache uses for AUTHPAGE.
            if (!ResHelper.isNetworkAvailable(MobSDK.getContext())) {
                authPageRecord.setCode(6119122);
                authPageRecord.setOriginCode(6119122);
                authPageRecord.setMessage(ResHelper.getString("network_unexist", "network unexist"));
                authPageRecord.setDetail(ResHelper.getString("network_unexist", "network unexist"));
            } else {
                // There is no cause lookup: detail and message are both e.getMessage(). Codes
                // below 6119000 become 6119101, e.g. code 42 stores code 6119101 with origin code
                // 42.
                String msg = e.getMessage();
                int code = e.getCode();
                if (code >= 6119000) {
                    authPageRecord.setOriginCode(code);
                    authPageRecord.setCode(code);
                } else {
                    authPageRecord.setOriginCode(code);
                    authPageRecord.setCode(6119101);
                }
                authPageRecord.setDetail(msg);
                authPageRecord.setMessage(msg);
            }
        }

        //上报取号耗时时间
        try {
            // authPageRecord was checked for null at entry, so only a failed clone can stop this
            // upload, and that failure is swallowed.
            VerifyLogUploader.upload((VerifyPhaseRecord) authPageRecord.clone());
        } catch (CloneNotSupportedException e1) {
        }
    }

    /**
     * Sets the operator on three records; initRecord does not get it. The carrier-specific error
     * codes in the finish methods read CarrierManager's operator, not this value.
     */
    public void setOperator(String operatorType) {
        preVerifyRecord.setOperator(operatorType);
        authPageRecord.setOperator(operatorType);
        verifyRecord.setOperator(operatorType);
    }

    public void reportTotalDuration() {
        if (reportRecord == null) return;
        // SystemClock.uptimeMillis is read twice, so cost time and duration can differ by a
        // millisecond; e.g. a startTime of 2000 and an uptime of 2600 give 600. The record is
        // handed to VerifyReporter itself, not as a clone.
        reportRecord.setCostTime(SystemClock.uptimeMillis() - startTime);
        reportRecord.setDuration(SystemClock.uptimeMillis() - startTime);
        VerifyReporter.getInstance().report(reportRecord);
    }
}
