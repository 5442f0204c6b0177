/* Stand-in for the account SDK (a sign-in service, not rebuilt here): the one-key sign-in service (the
 * carrier's sign-in with the SIM's number). */
package com.bytedance.sdk.account.platform.api;

public interface d extends PlatformHandler {
    /** "mobile", "unicom", "telecom", or "" when the SIM's carrier has no one-key sign-in. */
    String getCarrier();

    /** Asks the carrier for the SIM's number, masked ("security_phone" in the bundle). */
    void a(com.bytedance.sdk.account.platform.a.a callback);

    /** Signs in with the carrier's token for the SIM's number. */
    void b(com.bytedance.sdk.account.platform.i callback);
}
