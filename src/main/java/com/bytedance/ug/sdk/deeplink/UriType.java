package com.bytedance.ug.sdk.deeplink;

/** How the app was opened: not by a link, by an app link (http/https) or by a zlink scheme. */
public enum UriType {
    ILLEGAL, APP_LINKS, URI_SCHEME
}
