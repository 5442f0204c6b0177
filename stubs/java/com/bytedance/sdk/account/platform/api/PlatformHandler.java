/* Stand-in for the account SDK (a sign-in service, not rebuilt here): a sign-in platform's service, as the
 * platform registry (AccountPlatformRegistry) keeps it. */
package com.bytedance.sdk.account.platform.api;

public interface PlatformHandler {
}
