/* Stand-in for the account SDK (a sign-in service, not rebuilt here): the callback of an account call. b hands a
 * response on: f when it succeeded, a with its error code when not. */
package com.bytedance.sdk.account;

public abstract class b_2<T extends com.bytedance.sdk.account.a.a.b> {
    public abstract void f(T response);

    public abstract void a(T response, int error);

    public void b(T response) {
        if (response != null && response.success) {
            f(response);
        } else {
            a(response, response == null ? -1 : response.error);
        }
    }
}
