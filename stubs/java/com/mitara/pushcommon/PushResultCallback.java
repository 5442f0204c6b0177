/* Stand-in for the Smartisan ("mitara") push SDK: the result of a register or unregister. */
package com.mitara.pushcommon;

import com.mitara.pushcommon.result.TokenPushResult;

public interface PushResultCallback {
    void onResult(TokenPushResult result);
}
