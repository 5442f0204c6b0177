package com.bytedance.rpc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A failed RPC call: an HTTP error (the status code and message), or a failure before or after
 * the transport (the cause's message, code 0 unless a converter sets one).
 */
public class RpcException extends RuntimeException {
    private static final List<ErrorConverter> CONVERTERS = new CopyOnWriteArrayList<>();

    private final int code;
    private final boolean httpError;

    RpcException(RpcExceptionBuilder builder) {
        super(builder.message, builder.cause);
        this.code = builder.code;
        this.httpError = builder.httpError;
    }

    public int getCode() {
        return code;
    }

    public boolean isHttpError() {
        return httpError;
    }

    /** The innermost cause, or this exception when it has none. */
    public Throwable getLastCause() {
        Throwable last = this;
        while (last.getCause() != null && last.getCause() != last) {
            last = last.getCause();
        }
        return last;
    }

    @Override
    public String toString() {
        return "RpcException{code=" + code + ", httpError=" + httpError + ", message=" + getMessage() + "}";
    }

    /** A converter sees each throwable that becomes an RpcException and may set its code. */
    public static void addConverter(ErrorConverter converter) {
        if (!CONVERTERS.contains(converter)) {
            CONVERTERS.add(converter);
        }
    }

    /** A builder for the given throwable, already run through the converters. */
    public static RpcExceptionBuilder from(Throwable throwable) {
        RpcExceptionBuilder builder = new RpcExceptionBuilder();
        builder.cause = throwable;
        builder.message = throwable == null ? null : throwable.getMessage();
        for (ErrorConverter converter : CONVERTERS) {
            converter.convert(throwable, builder);
        }
        return builder;
    }

    public static RpcExceptionBuilder fromNew(int code, String message) {
        return new RpcExceptionBuilder().setError(code, message);
    }

    public interface ErrorConverter {
        void convert(Throwable throwable, RpcExceptionBuilder builder);
    }

    public static final class RpcExceptionBuilder {
        int code;
        String message;
        boolean httpError;
        Throwable cause;

        public RpcExceptionBuilder setHttpError(boolean httpError) {
            this.httpError = httpError;
            return this;
        }

        public RpcExceptionBuilder setError(int code, String message) {
            this.code = code;
            this.message = message;
            return this;
        }

        public RpcException build() {
            if (cause instanceof RpcException) {
                return (RpcException) cause;
            }
            return new RpcException(this);
        }

        /** The name some callers build by. */
        public RpcException Hv() {
            return build();
        }
    }
}
