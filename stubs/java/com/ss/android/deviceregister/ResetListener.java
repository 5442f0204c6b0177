/* Stand-in for the device register SDK's listener of a child-mode reset. */
package com.ss.android.deviceregister;

public interface ResetListener {
    void onResetResult(boolean success);
}
