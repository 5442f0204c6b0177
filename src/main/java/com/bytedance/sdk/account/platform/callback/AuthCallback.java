/*
 * Receives an authorization outcome, either as a raw Bundle or as an AuthResult.
 */
package com.bytedance.sdk.account.platform.callback;

import android.os.Bundle;

public interface AuthCallback {
    void onAuthBundle(Bundle bundle);

    void onAuthResult(AuthResult authResult);
}
