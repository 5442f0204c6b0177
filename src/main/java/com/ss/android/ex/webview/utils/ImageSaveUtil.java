/*
 * Saves a bitmap as a full-quality JPEG into the DCIM/Camera image collection through the content
 * resolver. Under scoped storage it gives a relative path; otherwise it creates the directory on
 * external storage and gives an absolute file path. A media row is inserted first and the bitmap
 * is written through that row's output stream. If writing does not succeed, the row is deleted so
 * no empty entry is left, and the method returns true only when compression succeeded.
 */
package com.ss.android.ex.webview.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.dallaren.android.eb.store.api.ScopedStorageDel;
import com.dallaren.android.log.LogDelegator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

public final class ImageSaveUtil {
    public static Boolean saveImage(Context context, Bitmap bitmap) {
        // The name comes from the clock, so a clock value of 1234 gives "1234.jpg". Two saves in
        // the same millisecond get the same display name.
        String fileName = System.currentTimeMillis() + ".jpg";

        boolean isSaveSuccess = false;
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // The clock is read again here, so the date taken can differ slightly from the value in
        // the file name.
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());

        // scoped storage: the path is relative to the media collection
        if (ScopedStorageDel.INSTANCE.isScopedStorage()) {
            values.put(
                MediaStore.Images.Media.RELATIVE_PATH,
                Environment.DIRECTORY_DCIM + File.separator + "Camera"
            );
        } else {
            String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera";

            File file = new File(dirPath);
            boolean isDirOK = true;

            // The directory is created only when missing. If mkdirs fails, the method returns
            // before any media row is inserted.
            if (!file.exists()) {
                isDirOK = file.mkdirs();
            }

            if (!isDirOK) {
                return false;
            }

            String filePath = file.getAbsolutePath() + File.separator + fileName;
            values.put(MediaStore.Images.Media.DATA, filePath);
        }

        Uri insertedUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        // A failed insert means there is nothing to write into or clean up, so the method returns
        // at once.
        if (insertedUri == null) {
            return false;
        }

        OutputStream outputStream = null;
        try {
            outputStream = context.getContentResolver().openOutputStream(insertedUri);
            // A null stream or a false result from compress leaves isSaveSuccess false, which
            // leads to the row being deleted below.
            if (outputStream != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                isSaveSuccess = true;
            }
        } catch (FileNotFoundException e) {
            LogDelegator.INSTANCE.e("ImageUtil", "saveImage fail, exception = " + e.toString());
        } finally {
            // The stream is closed before the cleanup check, so the row is never deleted while its
            // stream is still open.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (!isSaveSuccess) {
            // Removes the row inserted above so that a failed write leaves no placeholder image in
            // the collection.
            context.getContentResolver().delete(insertedUri, null, null);
        }
        return isSaveSuccess;
    }
}
