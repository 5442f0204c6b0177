/* Stand-in for the AppLog SDK's app info source, which the app implements. */
package com.ss.android.common;

public interface AppInfoProvider {
    int getVersionCode();
}
