/*
 * Accepts a file name when its extension maps, through FileTypes.fileTypeMap, to a type number
 * within a fixed set of ranges.
 */
package com.tt.xs.miniapp.ttapkgdecoder;

import android.text.TextUtils;

import com.tt.xs.miniapp.ttapkgdecoder.utils.FileTypes;

import java.util.Locale;

public final class ImageFilter implements NameFilter {
    @Override
    public boolean filter(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        } else {
            int index = name.lastIndexOf('.');

            FileTypes.FileTypeInfo info = null;
            if (index >= 0) {
                // Locale.ROOT keeps uppercasing the same on every device locale; "a.png" looks up
                // "PNG", and "a." looks up an empty key.
                String ext = name.substring(index + 1).toUpperCase(Locale.ROOT);
                info = FileTypes.fileTypeMap.get(ext);
            }

            if (info != null) {
                int type = info.fileType;
                // Together the ranges accept types 1 to 13, 21 to 30 and exactly 200; types 14 to
                // 20 are rejected.
                return type >= 21 && type <= 30 || type >= 200 && type <= 200
                        || type >= 1 && type <= 10 || type >= 11 && type <= 13;
            } else {
                return false;
            }
        }
    }
}
