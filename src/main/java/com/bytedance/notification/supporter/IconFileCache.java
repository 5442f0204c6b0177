/*
 * Stores notification icons as files in a subfolder of the app's internal files directory, one
 * file per key. saveIcon writes a bitmap under a key and getIcon decodes it back, so both must be
 * given the same key string for the same icon. Failures are printed and turn into a null result or
 * a skipped write.
 */
package com.bytedance.notification.supporter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bytedance.notification.api.IconCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class IconFileCache implements IconCache {
    private final String dirName = "proxy_icon_files";
    private final File iconDir;

    public IconFileCache(Context owner) {
        File filesDir = owner.getFilesDir();
        this.iconDir = new File(filesDir, this.dirName);
    }

    /**
     * The key is used directly in the file name, so "abc" maps to "abc.jpg" inside
     * proxy_icon_files.
     */
    private String fileNameFor(String key) {
        return key + ".jpg";
    }

    @Override // com.bytedance.notification.api.IconCache
    public Bitmap getIcon(String key) {
        fileNameFor(key);
        File f = new File(this.iconDir, fileNameFor(key));
        if (!f.exists()) {
            return null;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(f);
            return BitmapFactory.decodeStream(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override // com.bytedance.notification.api.IconCache
    public void saveIcon(String url, Bitmap icon) {
        File file = this.iconDir;
        if (file == null) {
            return;
        }
        if (icon == null) {
            return;
        }
        // mkdir creates only the last folder level, which is enough because getFilesDir already
        // exists; if creation fails, the icon is not saved.
        if (!file.exists() && !this.iconDir.mkdir()) {
            return;
        }
        FileOutputStream fos = null;
        try {
            File f = new File(this.iconDir, fileNameFor(url));
            fos = new FileOutputStream(f);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            icon.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
    }
}
