/* Stand-in for the account SDK (a sign-in service, not rebuilt here): the answer to a sign-out. */
package com.bytedance.sdk.account.a.a;

public class c extends b {
}
