/*
 * Checks VerifyTimer's uploaded phase records. Each stage's duration must run from that stage's
 * own start. A VerifyException's code becomes the record's code, message and detail according to
 * the code, the SIM operator and whether a network is active. Each finish call here appends one
 * record to VerifyLogUploader.uploaded, which setUp empties.
 */
package com.mob.secverify.timing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import com.mob.MobSDK;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.VerifyPhaseRecord;
import com.mob.secverify.log.VerifyLogUploader;
import com.mob.secverify.log.VerifyStage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VerifyTimerTest {
    private final VerifyTimer timer = VerifyTimer.getInstance();
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        MobSDK.init(context);
        VerifyLogUploader.uploaded.clear();
    }

    /**
     * Advances Android's SystemClock and also waits in real time, so the durations hold whichever
     * clock the timer reads.
     */
    private static void pass(long millis) throws InterruptedException {
        SystemClock.sleep(millis);
        Thread.sleep(millis);
    }

    private static VerifyPhaseRecord last() {
        return VerifyLogUploader.uploaded.get(VerifyLogUploader.uploaded.size() - 1);
    }

    /**
     * Code 1003 with message "low"; a non-null cause becomes a RuntimeException carrying that
     * text.
     */
    private static VerifyException low(String cause) {
        return new VerifyException(1003, "low", cause == null ? null : new RuntimeException(cause));
    }

    @Test
    public void eachStageIsTimedFromItsOwnStart() throws Exception {
        timer.startInitStage(VerifyStage.INIT);
        pass(20);
        timer.finishInit(VerifyStage.INIT, null);
        assertTrue(last().getDuration() >= 20);
        assertFalse(last().isError());

        timer.startPreVerifyRecord();
        pass(30);
        timer.startAuthPage();
        pass(20);
        timer.finishPreVerify(VerifyStage.PREVERIFY, null);
        // Pre-verify covers both waits, 30 + 20 ms, since its start came before the auth page's.
        assertTrue(last().getDuration() >= 50);
        timer.finishAuthPage(null);
        // The auth page is timed from startAuthPage only, so about 20 ms and below 50.
        assertTrue(last().getDuration() >= 20 && last().getDuration() < 50);

        timer.resetVerify();
        pass(20);
        timer.finishVerify(null);
        assertTrue(last().getDuration() >= 20 && last().getCostTime() == last().getDuration());
        timer.startCacheStage(VerifyStage.VERIFY);
        timer.finishCache(VerifyStage.VERIFY, null);
        assertTrue(last().isCache());
        // Init, pre-verify, auth page, verify and cache give one record each.
        assertEquals(5, VerifyLogUploader.uploaded.size());
    }

    @Test
    public void errorCodesFollowTheCodeTheOperatorAndTheNetwork() {
        timer.finishVerify(new VerifyException(6119500, "high", new RuntimeException("cause")));
        // This code is kept as it is, and the detail is the exception's message, not its cause.
        assertEquals(6119500, last().getCode());
        assertEquals(6119500, last().getOriginCode());
        assertEquals("high", last().getDetail());
        assertTrue(last().isError());

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Each row holds a SIM operator, the expected code and the expected message; 31026 maps
        // like 46003.
        String[][] operators = {{"46000", "6119167", "cmcc get token err"}, {"46001", "6119168", "cucc_get token err"},
                {"46003", "6119169", "ctcc get token err"}, {"31026", "6119169", "ctcc get token err"}};
        for (String[] operator : operators) {
            shadowOf(tm).setSimOperator(operator[0]);
            timer.finishVerify(low("cause"));
            assertEquals(Integer.parseInt(operator[1]), last().getCode());
            assertEquals(operator[2], last().getMessage());
            assertEquals(1003, last().getOriginCode());
            // For code 1003 the origin code stays 1003 and the detail is the cause's message.
            assertEquals("cause", last().getDetail());
        }
        shadowOf(tm).setSimOperator("46000");
        timer.finishPreVerify(VerifyStage.PREVERIFY, low(null));
        assertEquals(6119127, last().getCode());
        // With no cause the detail falls back to the exception's message.
        assertEquals("low", last().getDetail());
        timer.finishInit(VerifyStage.VERIFY, low("cause"));
        assertEquals(6119101, last().getCode());

        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        timer.finishVerify(low("cause"));
        // Without an active network this code and message win, even though the SIM operator is
        // still 46000.
        assertEquals(6119142, last().getCode());
        assertEquals("network unexist", last().getMessage());
        timer.finishAuthPage(low("cause"));
        assertEquals(6119122, last().getOriginCode());
    }
}
