package com.bytedance.pipeline;

/**
 * A interceptor which owns a retry chain.
 * If an exception is thrown from the chain, the chain will be executed iteratively.
 * The iteration stops when the chain succeeds or shouldRetry returns false.
 */
public abstract class RetryInterceptor<IN, OUT> extends Interceptor2<IN, OUT> {

    /**
     * Hides the parent's input field; set on each process call for getInput and defaultOutput.
     */
    private IN input;

    @SuppressWarnings("unchecked")
    @Override
    public final Object process(Chain<OUT> chain, IN in) throws Throwable {
        this.input = in;
        try {
            // The rest of the chain gets defaultOutput, which by default is this step's input
            // unchanged.
            return chain.proceed(defaultOutput());
        } catch (RealInterceptorChain.ChainException e) {
            // Unwrapped so shouldRetry sees the original failure.
            return retry(chain, in, e.getCause());
        } catch (Throwable t) {
            return retry(chain, in, t);
        }
    }

    protected final IN getInput() {
        return input;
    }

    @SuppressWarnings("unchecked")
    private Object retry(Chain<OUT> chain, IN in, Throwable cause) throws Throwable {
        Throwable t = cause;
        // Loops until a try succeeds or shouldRetry returns false, then rethrows the last failure.
        while (shouldRetry(t)) {
            try {
                return chain.proceed(defaultOutput());
            } catch (RealInterceptorChain.ChainException e) {
                t = e.getCause();
            } catch (Throwable ex) {
                t = ex;
            }
        }
        throw t;
    }

    /**
     *
     * @return default output
     */
    protected OUT defaultOutput() {
        return (OUT) input;
    }

    /**
     *
     * @param t exception from the chain
     * @return true if the retry should be continued
     */
    protected abstract boolean shouldRetry(Throwable t);
}
