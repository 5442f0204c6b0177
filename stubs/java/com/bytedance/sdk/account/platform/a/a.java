/* Stand-in for the account SDK (a sign-in service, not rebuilt here): the callback of a carrier call: d with
 * the answer, c with the error. */
package com.bytedance.sdk.account.platform.a;

import android.os.Bundle;

public interface a {
    void d(Bundle bundle);

    void c(b error);
}
