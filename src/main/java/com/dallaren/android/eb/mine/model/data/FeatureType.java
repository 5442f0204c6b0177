/*
 * Maps the four feature kinds to integer codes. Gson reads and writes each constant as its quoted
 * code string, while findByValue turns a raw int back into a constant.
 */
package com.dallaren.android.eb.mine.model.data;

import com.google.gson.annotations.SerializedName;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public enum FeatureType {
    @SerializedName("0")
    Unknown(0),
    @SerializedName("1")
    Settings(1),
    @SerializedName("2")
    FeedBack(2),
    @SerializedName("3")
    Posts(3);
    public static ChangeQuickRedirect changeQuickRedirect;
    private final int value;

    private FeatureType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public static FeatureType findByValue(int value) {
        switch (value) {
            case 0:
                return Unknown;
            case 1:
                return Settings;
            case 2:
                return FeedBack;
            case 3:
                return Posts;
            // Codes other than 0 to 3 yield null rather than Unknown, so callers must null-check
            // the result.
            default:
                return null;
        }
    }
}
