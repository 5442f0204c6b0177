package com.tt.xs.option.callback;

/**
 * Registers a ResultListener together with a string.
 */
public interface CallbackRegistry {

    public interface ResultListener {
        void onResult(boolean z, String str);
    }

    void register(String str, ResultListener resultListener);
}
