/*
 * Checks the pipeline ChainFactory builds from InterceptorConfig steps. Each Interceptor2 works on
 * its input and hands a new value on with chain.proceed, and a RetryInterceptor runs the steps
 * after it again. The static FETCHES counter decides when Fetch fails, so each retry test sets it
 * first; THREADS collects the threads OnThread ran on.
 */
package com.bytedance.pipeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class InterceptorChainTest {
    static final AtomicInteger FETCHES = new AtomicInteger();
    static final Set<Thread> THREADS = ConcurrentHashMap.newKeySet();

    /** Turns a channel name into its package URL. */
    public static final class ToUrl extends Interceptor2<String, String> {
        @Override
        public Object process(Chain<String> chain, String channel) throws Throwable {
            return chain.proceed("http://cdn/" + channel + ".zip");
        }
    }

    /** Fails the first two times, then answers the URL with the channel the first step was given. */
    public static final class Fetch extends Interceptor2<String, String> {
        @Override
        public Object process(Chain<String> chain, String url) throws Throwable {
            // With FETCHES at 0, calls 1 and 2 throw and call 3 goes on.
            if (FETCHES.incrementAndGet() < 3) {
                throw new java.io.IOException("network down");
            }
            // resolveInput(ToUrl.class) gives the input ToUrl got, so "books" comes back after the
            // "#".
            return chain.proceed(url + "#" + chain.resolveInput(ToUrl.class));
        }
    }

    /** Notes the thread it runs on. */
    public static final class OnThread extends Interceptor2<String, String> {
        @Override
        public Object process(Chain<String> chain, String in) throws Throwable {
            THREADS.add(Thread.currentThread());
            return chain.proceed(in);
        }
    }

    public static final class RetryTwice extends RetryInterceptor<String, String> {
        private int tries;

        @Override
        protected boolean shouldRetry(Throwable t) {
            // Only IOExceptions are retried, and only while tries stays at most 2, so the third
            // IOException goes through.
            return t instanceof java.io.IOException && ++tries <= 2;
        }
    }

    private static InterceptorConfig step(Class<? extends Interceptor2> clazz) {
        return new InterceptorConfig.Builder().setInterceptorClass(clazz).build();
    }

    @Test
    public void stepsRunInOrderAndARetryRepeatsTheRest() throws Exception {
        FETCHES.set(0);
        // ToUrl, then the retry, then Fetch: a retry reruns what follows it, so ToUrl runs once.
        Chain<String> chain = ChainFactory.create(Arrays.asList(step(ToUrl.class), step(RetryTwice.class), step(Fetch.class)), null, null);
        assertEquals("http://cdn/books.zip#books", chain.proceed("books"));
        // Two failed fetches plus one that succeeds.
        assertEquals(3, FETCHES.get());
    }

    @Test
    public void aFailureBeyondTheRetriesReachesTheCaller() {
        // Starting at -10, fetches 1 to 3 give -9, -8 and -7, all below 3, so both retries are
        // spent and the third failure reaches the caller.
        FETCHES.set(-10);
        Chain<String> chain = ChainFactory.create(Arrays.asList(step(RetryTwice.class), step(Fetch.class)), null, null);
        try {
            chain.proceed("http://cdn/x.zip");
            fail();
        } catch (Exception e) {
            // The chain wraps what a step throws; the IOException must be its cause.
            assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof java.io.IOException);
        }
    }

    @Test
    public void aParallelStepWithoutAnExecutorLeavesNoThreadBehind() throws Exception {
        // ParallelInterceptor gets a list of two, and OnThread runs for its elements, recording
        // each thread used.
        Chain<List<String>> chain = ChainFactory.create(Arrays.asList(step(ParallelInterceptor.class), step(OnThread.class)), null, null);
        assertEquals(2, ((List<?>) chain.proceed(Arrays.asList("a", "b"))).size());
        for (Thread thread : THREADS) {
            // Each recorded thread gets two seconds to end; one still alive fails the test with
            // its name.
            thread.join(2000);
            assertFalse(thread.getName(), thread.isAlive());
        }
    }
}
