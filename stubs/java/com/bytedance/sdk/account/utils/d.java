/* Stand-in for the account SDK (a sign-in service, not rebuilt here): tells whether the staging (BOE) servers are used. */
package com.bytedance.sdk.account.utils;

public interface d {
    boolean JX();
}
