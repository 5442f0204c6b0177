/*
 * Lazy proxy for LocationPicker whose delegate is the BooksOneLineWithPictureModel built by
 * createLocationPicker and returned from createValue. Every method calls ensureValue first and
 * forwards its arguments unchanged to cachedValue. Without a delegate the two boolean methods
 * return false and handleActivityResult returns null.
 */
package com.tt.xs.option.location;

import android.app.Activity;
import android.content.Intent;

import com.tt.xs.miniapp.authdialog.BooksOneLineWithPictureModel;
import com.tt.xs.miniapphost.entity.LocationResultEntity;
import com.tt.xs.option.LazyValue;

public final class LocationPickerImpl extends LazyValue implements LocationPicker {
    @Override
    public Object createValue() {
        return createLocationPicker();
    }

    protected LocationPicker createLocationPicker() {
        return new BooksOneLineWithPictureModel();
    }

    /**
     * false can mean either that no delegate exists or that the delegate returned false; callers
     * cannot tell these cases apart.
     */
    @Override
    public boolean chooseLocation(Activity activity, String title, String cancelText, double lat, double lng, int requestCode, String callbackId) {
        if (ensureValue()) {
            return ((LocationPicker) this.cachedValue).chooseLocation(activity, title, cancelText, lat, lng, requestCode, callbackId);
        }
        return false;
    }

    @Override
    public boolean requestLocationPermission(Activity activity, int requestCode) {
        if (ensureValue()) {
            return ((LocationPicker) this.cachedValue).requestLocationPermission(activity, requestCode);
        }
        return false;
    }

    /**
     * A null result also covers the case with no delegate, so callers must null-check before
     * reading the entity.
     */
    @Override
    public LocationResultEntity handleActivityResult(int requestCode, int resultCode, Intent intent) {
        if (ensureValue()) {
            return ((LocationPicker) this.cachedValue).handleActivityResult(requestCode, resultCode, intent);
        }
        return null;
    }
}
