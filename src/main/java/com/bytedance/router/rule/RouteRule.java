/*
 * Holds a named route rule made of a package name and a regex, and tests whether URLs match that
 * regex.
 */
package com.bytedance.router.rule;

import android.net.Uri;
import android.text.TextUtils;

import java.util.regex.Pattern;

public final class RouteRule {
    private String mName;
    private String mPackageName;
    private String pattern;

    public RouteRule(String name, String packageName, String pattern) {
        this.mName = name;
        this.mPackageName = packageName;
        this.pattern = pattern;
    }

    public String getName() {
        return mName;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public boolean matches(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String spec = uri.getSchemeSpecificPart();
        if (!TextUtils.isEmpty(spec)) {
            return Pattern.matches(pattern, spec);
        } else {
            return false;
        }
    }
}
