/* Stand-in for the push SDK: the app's listener of the push connection (frontier) state. */
package com.bytedance.push.e;

public interface m {
    void c(boolean isConnecting, int trigger);
}
