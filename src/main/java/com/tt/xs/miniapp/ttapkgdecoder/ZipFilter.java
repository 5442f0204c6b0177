/*
 * Accepts names whose text after the last dot is "zip" in any letter case, such as "a.ZIP". Names
 * with no dot, like "zip", and names such as "a.zip.bak" are rejected.
 */
package com.tt.xs.miniapp.ttapkgdecoder;

import android.text.TextUtils;

import java.util.Locale;

public final class ZipFilter implements NameFilter {
    @Override
    public boolean filter(String name) {
        if (!TextUtils.isEmpty(name)) {
            int index = name.lastIndexOf('.');
            return index < 0 ? false : "ZIP".equals(name.substring(index + 1).toUpperCase(Locale.ROOT));
        } else {
            return false;
        }
    }
}
