package com.tt.xs.option.location;

import android.app.Activity;
import android.content.Intent;

import com.tt.xs.miniapp.authdialog.BooksOneLineWithPictureModel;
import com.tt.xs.miniapphost.entity.LocationResultEntity;
import com.tt.xs.option.LazyValue;

/**
 * Forwards each LocationPicker call to the delegate in cachedValue. When ensureValue() returns
 * false, the boolean calls return false and handleActivityResult returns null.
 */
public final class LocationPickerImpl extends LazyValue implements LocationPicker {
    @Override
    public Object createValue() {
        return createLocationPicker();
    }

    /**
     * The class is final, so the delegate is always a BooksOneLineWithPictureModel.
     */
    protected LocationPicker createLocationPicker() {
        return new BooksOneLineWithPictureModel();
    }

    @Override
    public boolean chooseLocation(Activity activity, String str, String str2, double d, double d2, int i, String str3) {
        if (ensureValue()) {
            return ((LocationPicker) this.cachedValue).chooseLocation(activity, str, str2, d, d2, i, str3);
        }
        return false;
    }

    @Override
    public boolean requestLocationPermission(Activity activity, int i) {
        if (ensureValue()) {
            return ((LocationPicker) this.cachedValue).requestLocationPermission(activity, i);
        }
        return false;
    }

    @Override
    public LocationResultEntity handleActivityResult(int i, int i2, Intent intent) {
        if (ensureValue()) {
            return ((LocationPicker) this.cachedValue).handleActivityResult(i, i2, intent);
        }
        // Callers must handle null, because it is returned whenever no delegate is available.
        return null;
    }
}
