package com.tt.xs.miniapphost.callback;

/**
 * Action callback only
 */
public interface ActionCallback {
    /**
     * An action arrives as a string; onDismiss carries no data.
     */
    void onMessage(String action);
    void onDismiss();
}
