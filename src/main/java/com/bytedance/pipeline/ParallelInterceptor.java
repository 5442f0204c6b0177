/*
 * Runs the rest of the chain once for each element of a list input, on an executor given as the
 * single config argument or on an internal two-thread pool. Worker tasks collect outputs and
 * failures into concurrent lists, and a latch makes process wait until every element is done. It
 * then throws all failures together or returns the collected outputs.
 */
package com.bytedance.pipeline;

import com.bytedance.pipeline.exception.ParallelException;
import com.ss.android.ugc.bytex.pthread.base.PThreadExecutorsUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Process each element in a collection data in parallel.
 */
public class ParallelInterceptor<T> extends Interceptor2 {
    private Executor executor;
    /** The pool made when no executor was given, shut down once each element is queued on it. */
    private ExecutorService ownPool;

    @SuppressWarnings("unchecked")
    @Override
    public Object process(Chain chain, Object o) throws Throwable {
        final List<T> inList = (List<T>) o;
        // The latch starts at the element count, for example 3 for a three-element list; an empty
        // list lets await return at once with an empty result.
        final CountDownLatch latch = new CountDownLatch(inList.size());
        // Workers append concurrently, so result order follows completion order, not input order.
        final CopyOnWriteArrayList<Object> result = new CopyOnWriteArrayList<>();
        final List<Throwable> exceptionList = new CopyOnWriteArrayList<>();

        for (T in : inList) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        try {
                            Object out = chain.proceed(in);
                            result.add(out);
                        } catch (RealInterceptorChain.ChainException e) {
                            Throwable t = e.getCause();
                            exceptionList.add(t);
                            handleError(t);
                        } catch (Throwable t) {
                            exceptionList.add(t);
                            handleError(t);
                        }
                    } finally {
                        // Counting down in finally keeps await from hanging when an element fails.
                        latch.countDown();
                    }
                }
            });
        }
        // shutdown lets already queued tasks finish while accepting no new ones.
        if (ownPool != null) {
            ownPool.shutdown();
        }
        latch.await();
        // Failures are reported only after every element has finished, and all of them are thrown
        // together.
        if (!exceptionList.isEmpty()) {
            throw new ParallelException(exceptionList);
        }
        return result;
    }

    @Override
    public void configure(Object... args) {
        super.configure(args);
        // Null args means nothing was configured, so a fixed two-thread pool is created and
        // remembered for shutdown.
        if (args != null) {
            if (args.length != 1) {
                throw new IllegalArgumentException("ParallelInterceptor only need one param");
            }
            if (!(args[0] instanceof Executor)) {
                throw new IllegalArgumentException("ParallelInterceptor args must be instance of Executor");
            }
            executor = (Executor) args[0];
        } else {
            executor = ownPool = PThreadExecutorsUtils.newFixedThreadPool(2);
        }
    }
}
