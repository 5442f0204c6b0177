/*
 * Contract for picking a map location from an Activity. chooseLocation and
 * requestLocationPermission take a requestCode, and handleActivityResult turns the matching result
 * Intent into a LocationResultEntity.
 */
package com.tt.xs.option.location;

import android.app.Activity;
import android.content.Intent;

import com.tt.xs.miniapphost.entity.LocationResultEntity;

public interface LocationPicker {
    boolean chooseLocation(Activity activity, String title, String cancelText, double lat, double lng, int requestCode, String callbackId);

    LocationResultEntity handleActivityResult(int requestCode, int resultCode, Intent intent);

    boolean requestLocationPermission(Activity activity, int requestCode);
}
