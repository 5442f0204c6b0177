package com.tt.xs.miniapphost.thread.sync;

import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.miniapphost.thread.Action;
import com.tt.xs.miniapphost.thread.Scheduler;

/**
 * One piece of work run on the scheduler given to schudleOn (the caller's thread without one);
 * its value or error reaches the subscriber on the scheduler given to observeOn (the working
 * thread without one).
 */
public final class Observable<T> {
    private final Function<T> function;
    private Scheduler workOn;
    private Scheduler observeOn;

    private Observable(Function<T> function) {
        this.function = function;
    }

    public static <T> Observable<T> create(Function<T> function) {
        return new Observable<>(function);
    }

    public static Observable<Object> create(final Action action) {
        return new Observable<>(() -> {
            action.act();
            return null;
        });
    }

    public Observable<T> schudleOn(Scheduler scheduler) {
        workOn = scheduler;
        return this;
    }

    public Observable<T> observeOn(Scheduler scheduler) {
        observeOn = scheduler;
        return this;
    }

    /** Runs the work and drops its outcome; an error is logged. */
    public void subscribeSimple() {
        subscribe(null);
    }

    public void subscribe(final Subscriber.ResultableSubscriber<T> subscriber) {
        Runnable work = () -> {
            T result = null;
            Throwable error = null;
            try {
                result = function.fun();
            } catch (Throwable t) {
                error = t;
                AppBrandLogger.e("Observable", t);
            }
            if (subscriber == null) {
                return;
            }
            final T value = result;
            final Throwable failure = error;
            Runnable deliver = () -> {
                if (failure != null) {
                    subscriber.onError(failure);
                } else {
                    subscriber.onSuccess(value);
                }
            };
            if (observeOn != null) {
                observeOn.execute(deliver);
            } else {
                deliver.run();
            }
        };
        if (workOn != null) {
            workOn.execute(work);
        } else {
            work.run();
        }
    }
}
