/*
 * Stand-in for the effect platform SDK's URL model (the SDK is not served by any registry): the
 * addresses of one file, first one first.
 */
package com.ss.android.ugc.effectmanager.common.model;

import java.util.List;

public class UrlModel {
    public List<String> url_list;
}
