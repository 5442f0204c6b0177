/* Stand-in for the share SDK's parsed share token handed to the host for authorization; no member is read yet. */
package com.bytedance.ug.sdk.share.api.entity;

public class TokenInfoBean {
}
