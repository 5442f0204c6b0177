/*
 * Cancels every toast in ToastManager.activeToasts and empties the list while holding the list's
 * lock, so concurrent adds or removes wait until the loop ends.
 */
package com.tt.xs.miniapp.toast;

public final class ToastHideTask implements Runnable {
    @Override
    public void run() {
        synchronized (ToastManager.activeToasts) {
            for (ToastManager.ToastView toastView : ToastManager.activeToasts) {
                toastView.cancel();
            }
            ToastManager.activeToasts.clear();
        }
    }
}
