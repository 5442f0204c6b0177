/*
 * Supplies the package list from a registered source, or null when none is set.
 */
package com.bytedance.crash.pkginfo;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PackageInfoHelper {
    public static boolean sEnabled;
    private static PackageInfoSource sSource;

    public interface PackageInfoSource {
        JSONArray getPackageList();
    }

    public static JSONArray getPackageList() {
        try {
            return sSource != null ? sSource.getPackageList() : null;
        } catch (Throwable e) {
            // A throwing source is reported in-band as one entry with package_name "found_err" and
            // the exception message as version_code; null if even that fails.
            try {
                JSONArray jsonArray = new JSONArray();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("package_name", "found_err");
                jsonObject.put("version_code", e.getMessage());
                jsonArray.put(jsonObject);
                return jsonArray;
            } catch (Throwable e1) {
                return null;
            }
        }
    }
}
