/* Stand-in for the share SDK's token-authorization result handed to the host; no member is read yet. */
package com.bytedance.ug.sdk.share.api.auth;

public class AuthResult {
}
