/*
 * Saves a Bitmap as a JPEG in the shared images collection through the ContentResolver. It builds
 * a ContentValues row named by the current time in milliseconds and inserts it to get a content
 * Uri. It then streams the compressed image to that Uri and deletes the row again if writing
 * failed. ScopedStorageDel decides the location: a relative DCIM/Camera path under scoped storage,
 * otherwise an absolute file path in that folder, which is created first.
 */
package com.dallaren.android.eb.jsbridge.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.dallaren.android.eb.store.api.ScopedStorageDel;
import com.dallaren.android.log.LogDelegator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

public final class ImageUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Save image to system gallery
     */
    public static Boolean saveImageToGallery(Context context, Bitmap image) {
        // When the patch redirect reports isSupported, its boxed result is returned and none of
        // the body below runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, image}, null, changeQuickRedirect, true, 5394);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // The display name is the epoch milliseconds plus .jpg, e.g. 1700000000000.jpg, and the
        // same name ends the DATA path in the non-scoped branch.
        String dateString = System.currentTimeMillis() + ".jpg";
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, dateString);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        if (ScopedStorageDel.INSTANCE.isScopedStorage()) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + "Camera");
        } else {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera";
            File storeImageFile = new File(path);
            // Returns false before any row is inserted when the folder is missing and cannot be
            // created, so nothing needs cleanup.
            if (!storeImageFile.exists() && !storeImageFile.mkdirs()) {
                return false;
            }
            // noinspection deprecation
            values.put(MediaStore.Images.Media.DATA, storeImageFile.getAbsolutePath() + File.separator + dateString);
        }

        Uri saveUri = context.getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // A null Uri means the provider did not insert the row, so there is nothing to write to or
        // delete.
        if (saveUri == null) {
            return false;
        }

        OutputStream os = null;
        boolean saveResult = false;
        try {
            os = context.getContentResolver().openOutputStream(saveUri);
            // Success needs both a non-null stream and a true return from compress; quality 100 is
            // the top of JPEG's 0 to 100 range.
            if (os != null && image.compress(Bitmap.CompressFormat.JPEG, 100, os)) {
                saveResult = true;
            }
        } catch (FileNotFoundException e) {
            LogDelegator.INSTANCE.e("ImageUtil", "saveImage fail, exception = " + e.toString());
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Removes the row inserted above so a failed write leaves no empty entry in the
        // collection.
        if (!saveResult) {
            context.getContentResolver().delete(saveUri, null, null);
        }
        return saveResult;
    }
}
