/*
 * Implements the compressImage API. It reads a JSON request with src and quality, resolves src to
 * a real path, writes a result into the mini app's temp directory, and reports that file's scheme
 * path. A src found on disk must pass the file manager's read check and is decoded from the file.
 * Otherwise it is looked up in the package through the stream loader and decoded from its bytes.
 * Only .jpg sources with quality below 100 are re-encoded as JPEG; other accepted suffixes, and
 * failed re-encodes, are written unchanged. Any exception escaping the steps in act is logged and
 * returned through callbackException.
 */
package com.tt.xs.miniapp.msg.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tt.xs.frontendapiinterface.ApiErrorMessages;
import com.tt.xs.frontendapiinterface.ApiHandler;
import com.tt.xs.miniapp.ttapkgdecoder.PkgFile;
import com.tt.xs.miniapp.util.UserAgentProvider;
import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.miniapphost.util.HostUtils;
import com.tt.xs.option.api.ResultCallback;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class ImageCompressHandler extends ApiHandler {
    public ImageCompressHandler(String args, int callbackId, ResultCallback callback) {
        super(args, callbackId, callback);
    }

    @Override
    public void act() {
        try {
            // The request JSON is parsed from the inherited apiName field.
            JSONObject params = new JSONObject(apiName);
            int quality = params.optInt("quality", 80);
            // An out-of-range value gets the same default as a missing key, so 150 or -1 becomes
            // 80, while 0 and 100 are kept.
            if (quality < 0 || quality > 100)
                quality = 80;
            String src = params.optString("src");
            String realPath = this.mMiniAppContext.getFileManager().getRealFilePath(src);
            File file = new File(realPath);
            // A file existing at the real path takes priority; the package is searched only when
            // nothing is there.
            if (file.exists()) {
                if (this.mMiniAppContext.getFileManager().canRead(file)) {
                    // The suffix test uses the src string and is case-sensitive, so photo.JPG is
                    // rejected before any output file is created.
                    String suffix = getImageSuffix(src);
                    if (suffix == null) {
                        callbackFail("decode image fail", null);
                        return;
                    }
                    // The output name is the current millisecond count plus the source suffix, so
                    // the result keeps the input's extension.
                    File outFile = new File(this.mMiniAppContext.getFileManager().getTempDir(), System.currentTimeMillis() + suffix);
                    // Quality 100 skips decoding entirely, and .png and .jpeg inputs are copied
                    // byte for byte whatever the quality.
                    if (suffix.equals(".jpg") && quality < 100) {
                        boolean compressed = false;
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        if (bitmap != null) {
                            FileOutputStream fileOutputStream = null;
                            try {
                                fileOutputStream = new FileOutputStream(outFile);
                                compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fileOutputStream);
                            } catch (IOException e) {
                                AppBrandLogger.e("ApiHandler", e);
                            } finally {
                                // Flush and close are tried separately so that a failed flush
                                // still lets the stream be closed.
                                if (fileOutputStream != null) {
                                    try {
                                        fileOutputStream.flush();
                                    } catch (IOException e) {
                                        AppBrandLogger.e("ApiHandler", e);
                                    }
                                    try {
                                        fileOutputStream.close();
                                    } catch (IOException e) {
                                        AppBrandLogger.e("ApiHandler", e);
                                    }
                                }
                            }
                        }
                        // Fall back to a plain copy when the image could not be re-encoded.
                        if (!compressed)
                            HostUtils.copyFile(file, outFile, false);
                    } else {
                        HostUtils.copyFile(file, outFile, false);
                    }
                    // Success is judged by whether the output file exists, not by the return value
                    // of compress or copyFile.
                    if (outFile.exists()) {
                        respondWithTempFile(outFile);
                        return;
                    }
                    callbackFail("decode image fail", null);
                    return;
                }
                callbackFail(ApiErrorMessages.permissionDenied("read", src), null);
            } else {
                // The package lookup uses the same real path, so a null here means the file was
                // found in neither place.
                PkgFile pkgFile = mMiniAppContext.getStreamLoader().findFile(realPath);
                if (pkgFile == null) {
                    callbackFail(ApiErrorMessages.noSuchFile(src), null);
                    return;
                }
                // In the package branch the suffix comes from the package entry's own file name
                // rather than from src.
                String suffix = getImageSuffix(pkgFile.getFileName());
                if (suffix == null) {
                    callbackFail("decode image fail", null);
                    return;
                }
                byte[] bytes = mMiniAppContext.getStreamLoader().loadBytes(realPath);
                File outFile = new File(mMiniAppContext.getFileManager().getTempDir(), System.currentTimeMillis() + suffix);
                if (suffix.equals(".jpg") && quality < 100) {
                    // With no bytes nothing is written, so the existence check below ends in
                    // decode image fail.
                    if (bytes != null && bytes.length > 0) {
                        boolean compressed = false;
                        Bitmap bitmap = UserAgentProvider.decodeBitmap(bytes);
                        if (bitmap != null) {
                            FileOutputStream fileOutputStream = null;
                            try {
                                fileOutputStream = new FileOutputStream(outFile);
                                compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fileOutputStream);
                            } catch (IOException e) {
                                AppBrandLogger.e("ApiHandler", e);
                            } finally {
                                if (fileOutputStream != null) {
                                    try {
                                        fileOutputStream.flush();
                                    } catch (IOException e) {
                                        AppBrandLogger.e("ApiHandler", e);
                                    }
                                    try {
                                        fileOutputStream.close();
                                    } catch (IOException e) {
                                        AppBrandLogger.e("ApiHandler", e);
                                    }
                                }
                            }
                        }
                        // Fall back to writing the raw bytes when the image could not be re-encoded.
                        if (!compressed)
                            writeBytesToFile(bytes, outFile);
                    }
                } else {
                    writeBytesToFile(bytes, outFile);
                }
                if (outFile.exists()) {
                    respondWithTempFile(outFile);
                    return;
                }
                callbackFail("decode image fail", null);
                return;
            }
        } catch (Exception exception) {
            AppBrandLogger.e("ApiHandler", exception);
            callbackException(exception);
            return;
        }
    }

    /**
     * Reports the output under tempFilePath in the file manager's scheme form rather than as an
     * absolute path. A JSON error is returned through callbackException instead of success.
     */
    private void respondWithTempFile(File file) {
        JSONObject jSONObject;
        try {
            jSONObject = new JSONObject();
            jSONObject.put("tempFilePath", this.mMiniAppContext.getFileManager().getSchemeFilePath(file.getAbsolutePath()));
            callbackSuccess(null, jSONObject);
            return;
        } catch (JSONException jSONException) {
            callbackException(jSONException);
            return;
        }
    }

    /**
     * Checks .jpg, then .png, then .jpeg, and returns null for any other ending; each caller
     * answers null with decode image fail.
     */
    private String getImageSuffix(String fileName) {
        if (fileName.endsWith(".jpg"))
            return ".jpg";
        if (fileName.endsWith(".png"))
            return ".png";
        return fileName.endsWith(".jpeg") ? ".jpeg" : null;
    }

    /**
     * IOExceptions are only logged, never rethrown, so callers learn the outcome only by checking
     * the file afterwards.
     */
    private void writeBytesToFile(byte[] bytes, File file) {
        BufferedOutputStream bufferedOutputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            bufferedOutputStream.write(bytes);
        } catch (IOException e) {
            AppBrandLogger.e("ApiHandler", e);
        } finally {
            // Closing the buffered stream first pushes its buffered bytes into the file stream.
            // The file stream is then closed on its own in case the buffered wrapper was never
            // created.
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    AppBrandLogger.e("ApiHandler", e);
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    AppBrandLogger.e("ApiHandler", e);
                }
            }
        }
    }

    @Override
    public String getApiName() {
        // The API name this handler reports for itself.
        return "compressImage";
    }
}
