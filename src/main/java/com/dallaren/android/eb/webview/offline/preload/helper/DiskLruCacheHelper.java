/*
 * Wraps a DiskLruCache kept under the app cache directory to store and fetch string values by key.
 * The constructor opens the cache once. getMD5 turns each key into a hex name, and getSnapshot and
 * getEditor look that name up after checking that the cache is open. readString reads value 0 of a
 * snapshot as text, and putString writes value 0 through an editor and commits it. Failures are
 * printed or logged and come back as null or a silent no-op, not as exceptions.
 */
package com.dallaren.android.eb.webview.offline.preload.helper;

import android.content.Context;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.jakewharton.disklrucache.DiskLruCache;
import com.dallaren.android.log.LogDelegator;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DiskLruCacheHelper {
    /**
     * Every method passes this static hook to PatchProxy along with its own number. When the proxy
     * reports the call as supported, its result is used instead of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null if opening fails. getSnapshot and getEditor check both for null and isClosed
     * before using it.
     */
    private DiskLruCache diskCache;
    private final long maxCacheBytes = 10485760;

    /**
     * Opens the cache directory right away, so construction does disk I/O. An IOException is
     * logged and swallowed; the helper can still be called but returns null or writes nothing.
     */
    public DiskLruCacheHelper(Context context, String dirName, long maxSize) {
        try {
            if (this.diskCache != null) {
                DiskLruCache aVar = this.diskCache;
                if (aVar != null) {
                    aVar.close();
                }
                this.diskCache = null;
            }
            // The cache directory is the app cache dir plus dirName, e.g. dirName "offline" gives
            // "<cacheDir>/offline".
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, dirName}, this, changeQuickRedirect, false, 9280);
            File cacheDir;
            if (proxy.isSupported) {
                cacheDir = (File) proxy.result;
            } else {
                String path = context.getCacheDir().getPath();
                StringBuilder sb = new StringBuilder();
                StringBuilder sb2 = new StringBuilder();
                sb2.append(path);
                sb2.append(File.separator);
                sb2.append(dirName);
                sb.append(sb2.toString());
                cacheDir = new File(sb.toString());
            }
            // App version 1 and one value per entry, with maxSize as the size limit in bytes. Changing
            // the version makes DiskLruCache discard existing entries.
            this.diskCache = DiskLruCache.open(cacheDir, 1, 1, maxSize);
        } catch (IOException e) {
            LogDelegator.INSTANCE.i("DiskLruCacheUtil", "" + this + ".DiskLruCacheUtil 59: " + e.getStackTrace());
            e.printStackTrace();
        }
    }

    /* Hex-encoded MD5 of the key, used as the cache entry name. */
    public final String getMD5(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 9281);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        MessageDigest messageDigest = null;
        try {
            // getInstance gives each call its own MessageDigest, so concurrent calls share no
            // digest state.
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(key.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        byte[] digest = messageDigest.digest();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < digest.length; i++) {
            // Masking with 0xff turns the signed byte into 0..255, and a single hex digit gets a
            // leading 0. Each of the 16 bytes therefore adds two characters, giving a 32-character
            // lowercase name; for example, byte -1 gives ff and byte 10 gives 0a.
            if (Integer.toHexString(digest[i] & 0xff).length() == 1) {
                sb.append("0");
                sb.append(Integer.toHexString(digest[i] & 0xff));
            } else {
                sb.append(Integer.toHexString(digest[i] & 0xff));
            }
        }
        return sb.toString();
    }

    public final DiskLruCache.Snapshot getSnapshot(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 9290);
        if (proxy.isSupported) {
            return (DiskLruCache.Snapshot) proxy.result;
        }
        // The lookup uses the hashed name, so a key reaches the same entry that putString wrote
        // for it.
        String md5 = getMD5(key);
        DiskLruCache diskLruCache = this.diskCache;
        if (diskLruCache != null) {
            try {
                // Checking isClosed first avoids calling get on a closed cache, which the library
                // rejects. A closed cache, a missing entry or an IOException all give null.
                boolean closed = diskLruCache.isClosed();
                LogDelegator.INSTANCE.i("DiskLruCacheUtil", "" + this + ".snapshot 114: " + closed);
                return !closed ? this.diskCache.get(md5) : null;
            } catch (IOException e) {
                e.printStackTrace();
                LogDelegator.INSTANCE.i("DiskLruCacheUtil", "" + this + ".snapshot 122: " + e.getStackTrace());
                return null;
            }
        }
        return null;
    }

    public final DiskLruCache.Editor getEditor(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 9285);
        if (proxy.isSupported) {
            return (DiskLruCache.Editor) proxy.result;
        }
        if (this.diskCache != null) {
            try {
                String md5 = getMD5(key);
                boolean closed = this.diskCache.isClosed();
                LogDelegator.INSTANCE.i("DiskLruCacheUtil", "" + this + ".editor 76: " + closed);
                // edit returns null while another edit of the same entry is open. Whoever holds an
                // Editor must commit or abort it before that key can be written again.
                return !closed ? this.diskCache.edit(md5) : null;
            } catch (IOException e) {
                e.printStackTrace();
                LogDelegator.INSTANCE.i("DiskLruCacheUtil", "" + this + ".editor 84: " + e.getStackTrace());
                return null;
            }
        }
        return null;
    }

    public final String readString(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 9282);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A second PatchProxy point, with its own number, may supply the input stream directly.
        // Otherwise value 0 of the key's snapshot is used, and a missing snapshot makes the method
        // return null.
        PatchProxyResult streamProxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 9283);
        InputStream inputStream;
        if (streamProxy.isSupported) {
            inputStream = (InputStream) streamProxy.result;
        } else {
            DiskLruCache.Snapshot snapshot = getSnapshot(key);
            if (snapshot == null) {
                inputStream = null;
            } else {
                inputStream = snapshot.getInputStream(0);
            }
        }
        if (inputStream == null) {
            return null;
        }
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder sb = new StringBuilder();
            try {
                // readLine drops line terminators, so stored text "a\nb" comes back as "ab". An
                // IOException partway through ends the loop, and the text read so far is still
                // returned.
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    sb.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return sb.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The readers and the stream are closed in finally, outermost wrapper first, so they
            // are released on every path.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes value as the entry's only value and commits it. When getEditor gives null (no cache,
     * a closed cache, or the entry is already being edited), it returns without writing or
     * reporting anything.
     */
    public final void putString(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 9284).isSupported) {
            return;
        }
        BufferedWriter writer = null;
        DiskLruCache.Editor editor = null;
        OutputStream outputStream = null;
        try {
            editor = getEditor(key);
            if (editor == null) {
                return;
            }
            outputStream = editor.newOutputStream(0);
            // OutputStreamWriter without a charset uses the platform default, which is UTF-8 on
            // Android and matches the UTF-8 decoding in readString.
            writer = new BufferedWriter(new OutputStreamWriter(outputStream));
            writer.write(value);
            // Flushing before commit pushes the buffered characters into the entry file;
            // committing first could publish a short or empty value.
            writer.flush();
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the edit is aborted, so the partial write is discarded, the old value
            // stays, and the entry is free for a later getEditor.
            if (editor != null) {
                try {
                    editor.abort();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } finally {
            // The writer is closed after commit or abort. On the early return both references are
            // still null, so nothing is closed.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
