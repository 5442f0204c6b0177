/*
 * Contract for registering, per app id, a listener that receives a success flag and a data string.
 */
package com.tt.xs.option.callback;

public interface CallbackRegistry {

    public interface ResultListener {
        void onResult(boolean success, String data);
    }

    void register(String appId, ResultListener resultListener);
}
