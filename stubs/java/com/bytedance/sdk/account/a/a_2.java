/* Stand-in for the account SDK (a sign-in service, not rebuilt here): the base of the app's error-message table. */
package com.bytedance.sdk.account.a;

public class a_2 {
}
