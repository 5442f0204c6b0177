package com.tt.xs.option.location;

import android.app.Activity;
import android.content.Intent;

import com.tt.xs.miniapphost.entity.LocationResultEntity;

/**
 * Location choosing, the location permission request and the result of the launched activity, all
 * forwarded by LocationPickerImpl.
 */
public interface LocationPicker {
    boolean chooseLocation(Activity activity, String str, String str2, double d, double d2, int i, String str3);

    LocationResultEntity handleActivityResult(int i, int i2, Intent intent);

    boolean requestLocationPermission(Activity activity, int i);
}
