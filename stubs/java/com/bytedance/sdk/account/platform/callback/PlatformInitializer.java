/* Stand-in for the account SDK (a sign-in service, not rebuilt here): sets up a sign-in platform and registers
 * its service (AccountPlatformRegistry.initPlatforms runs it). */
package com.bytedance.sdk.account.platform.callback;

import android.content.Context;

public interface PlatformInitializer {
    void init(Context context);
}
