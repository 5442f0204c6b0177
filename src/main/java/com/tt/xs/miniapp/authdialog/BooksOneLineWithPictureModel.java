package com.tt.xs.miniapp.authdialog;

import android.app.Activity;
import android.content.Intent;

import com.tt.xs.miniapphost.entity.LocationResultEntity;
import com.tt.xs.option.location.LocationPicker;

/**
 * The location picker without a map: the education host offers none, so no location is chosen.
 */
public final class BooksOneLineWithPictureModel implements LocationPicker {
    @Override
    public boolean chooseLocation(Activity activity, String title, String cancelText, double lat, double lng,
                                  int requestCode, String callbackId) {
        return false;
    }

    @Override
    public LocationResultEntity handleActivityResult(int requestCode, int resultCode, Intent data) {
        return null;
    }

    @Override
    public boolean requestLocationPermission(Activity activity, int requestCode) {
        return false;
    }
}
