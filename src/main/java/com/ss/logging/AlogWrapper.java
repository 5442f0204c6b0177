/*
 * Static logging entry points that share one guard: when serviceRequired is true and no service is
 * assigned, each call throws a RuntimeException; otherwise the call returns. Subclasses set the
 * protected static fields.
 */
package com.ss.logging;

public abstract class AlogWrapper {

    /**
     * There is a single value shared by all subclasses; it being null matters only while
     * serviceRequired is true.
     */
    protected static AlogWrapper service;
    
    /**
     * Being volatile, a value set on one thread is seen by later checks on other threads; the
     * default of false keeps every method from throwing.
     */
    protected static volatile boolean serviceRequired;

    public static void verbose(String tag, String message) {
        if (service == null && serviceRequired) {
            throw new RuntimeException("implement AlogService and set sInstance first");
        }
    }

    public static void debug(String tag, String message) {
        if (service == null && serviceRequired) {
            throw new RuntimeException("implement AlogService and set sInstance first");
        }
    }

    public static void info(String tag, String message) {
        if (service == null && serviceRequired) {
            throw new RuntimeException("implement AlogService and set sInstance first");
        }
    }

    public static void warn(String tag, String message) {
        if (service == null && serviceRequired) {
            throw new RuntimeException("implement AlogService and set sInstance first");
        }
    }

    public static void errorWithThrowable(String tag, String message, Throwable t) {
        if (service == null && serviceRequired) {
            throw new RuntimeException("implement AlogService and set sInstance first");
        }
    }

    public static void error(String tag, String message) {
        if (service == null && serviceRequired) {
            throw new RuntimeException("implement AlogService and set sInstance first");
        }
    }

    public static void warnWithThrowable(String tag, String message, Throwable throwable) {
        if (service == null && serviceRequired) {
            throw new RuntimeException("implement AlogService and set sInstance first");
        }
    }
}
