package com.bytedance.pipeline.exception;

import java.util.List;

/**
 * The failures of the elements of a parallel step, the first of them as the cause.
 */
public final class ParallelException extends Exception {
    private final List<Throwable> exceptions;

    public ParallelException(List<Throwable> exceptions) {
        super(exceptions.size() + " parallel branches failed", exceptions.isEmpty() ? null : exceptions.get(0));
        this.exceptions = exceptions;
    }

    public List<Throwable> getExceptions() {
        return exceptions;
    }
}
