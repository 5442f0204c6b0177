/*
 * Checks IssueRateLimiter's per-type counting: one type stops after many reports while another
 * still passes. Counts saved with saveTimes are read back by a new limiter on the same
 * application.
 */
package com.bytedance.crash.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IssueRateLimiterTest {
    @Test
    public void anIssueTypeStopsAtItsLimitAndOthersGoOn() {
        Application app = RuntimeEnvironment.getApplication();
        IssueRateLimiter limiter = new IssueRateLimiter(app);
        assertTrue(limiter.shouldReport("oom"));
        // 61 calls in all come before the check, so the 62nd call for "oom" must be refused.
        for (int i = 0; i < 60; i++) {
            limiter.shouldReport("oom");
        }

        assertFalse(limiter.shouldReport("oom"));
        assertTrue(limiter.shouldReport("native"));
    }

    @Test
    public void countsSavedTwiceHoldAfterARestart() {
        Application app = RuntimeEnvironment.getApplication();
        IssueRateLimiter limiter = new IssueRateLimiter(app);
        limiter.shouldReport("oom");
        limiter.saveTimes();
        for (int i = 0; i < 60; i++) {
            limiter.shouldReport("oom");
        }
        // The second save comes after 60 more calls, and the fresh limiter must refuse "oom" from
        // what it reads back.
        limiter.saveTimes();

        assertFalse(new IssueRateLimiter(app).shouldReport("oom"));
    }
}
