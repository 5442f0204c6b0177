/*
 * A process-wide singleton whose shared state is the last check's answer (latest) plus the running
 * download's flag, id and byte counts. Most getters read latest, so titles, texts and version
 * tests are empty or false until a checkUpdate answer is stored. The check runs on a one-thread
 * executor and posts its status. startDownload then uses the answer's download_url, and
 * downloadEnded passes the finished package to installApk. Private preferences keep the skipped
 * version that clickCloseButton writes and isCanUpdate reads.
 */
package com.ss.android.update;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.ss.android.socialbase.appdownloader.AppDownloader;
import com.ss.android.socialbase.downloader.depend.AbsDownloadListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The update core: asks the update server for the newest version (GET check_version/v6 with the
 * app's version code; the setting eb.server points it at this machine), keeps what it answered,
 * downloads the package through the app downloader (UpdateDownloadHelper) and installs it.
 * Listeners (h) hear the check's status and the download on the main thread.
 */
public final class UpdateHelper {
    /**
     * Codes passed to h.mf: -2 when the answer names no higher version code, 1 when it does, -1
     * when the request, the parse or the err_no test throws.
     */
    static final int STATUS_NO_UPDATE = -2;
    static final int STATUS_UPDATE = 1;
    static final int STATUS_FAILED = -1;
    private static final String TAG = "UpdateHelper";
    private static final String PREFS = "update_helper";
    private static final int NOTIFY_AVAILABLE = 0x7f0a1001;
    private static final int NOTIFY_READY = 0x7f0a1002;

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile UpdateHelper instance;

    /**
     * Copy-on-write, so the loops in the posted status task and the download callbacks iterate
     * over a snapshot while listeners are added or removed on other threads.
     */
    private final List<h> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * One thread, so checks queued by repeated checkUpdate calls run one after another, and the
     * last to finish sets latest.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Replaced on each accepted answer, with null when it has no data object. A refused or failed
     * check never reaches the assignment, so the previous answer stays.
     */
    private volatile JSONObject latest;
    private volatile boolean updating;
    /**
     * Reset to 0 by startDownload and read by getProgress. downloadId is what cancelDownload hands
     * to the downloader.
     */
    private volatile int downloadId;
    private volatile int downloaded;
    private volatile int total;
    /**
     * State of the dialog's skip checkbox, read only by clickCloseButton; a plain field, unlike
     * the volatile ones above.
     */
    private boolean ignoreChecked;

    private UpdateHelper() {
    }

    /**
     * The unsynchronized first test keeps later calls lock-free. The second test, inside the lock,
     * stops two threads that both saw null from making two instances.
     */
    public static UpdateHelper getInstance() {
        if (instance == null) {
            synchronized (UpdateHelper.class) {
                if (instance == null) {
                    instance = new UpdateHelper();
                }
            }
        }
        return instance;
    }

    // ---- the app's identity ----

    private AppCommonContext appContext() {
        // The update config's own AppCommonContext wins, and the registered AppCommonContext
        // service is the fallback. Either may be null, which the callers below check.
        IUpdateConfig config = ServiceManager.getService(IUpdateConfig.class);
        UpdateConfig updateConfig = config == null ? null : config.getUpdateConfig();
        if (updateConfig != null && updateConfig.getAppContext() != null) {
            return updateConfig.getAppContext();
        }
        return ServiceManager.getService(AppCommonContext.class);
    }

    private Context context() {
        AppCommonContext app = appContext();
        return app == null ? null : app.getContext();
    }

    private int currentVersionCode() {
        AppCommonContext app = appContext();
        // The larger of the two codes the app reports: update code 310 and version code 300 give
        // 310. With no app context it is 0, so any answer with a positive version_code then counts
        // as newer.
        return app == null ? 0 : Math.max(app.getUpdateVersionCode(), app.getVersionCode());
    }

    private SharedPreferences prefs() {
        Context context = context();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String server() {
        // A JVM system property can point checks and relative download paths at another host;
        // otherwise the fixed default is used.
        String server = System.getProperty("eb.server");
        return server != null ? server : "https://update.example";
    }

    // ---- the check ----

    /** Asks the server; each listener hears the status once the answer is in. */
    public void checkUpdate(int type, h listener) {
        // The contains test keeps a listener from being added twice, which would make it hear each
        // status twice.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        AppCommonContext app = appContext();
        // Values are read now, on the calling thread, and captured by the task. LinkedHashMap
        // keeps the parameters in this order. With no app context, aid is "0" and channel and
        // device_id are empty.
        Map<String, String> query = new LinkedHashMap<>();
        query.put("version_code", String.valueOf(currentVersionCode()));
        query.put("aid", String.valueOf(app == null ? 0 : app.getAid()));
        query.put("channel", app == null ? "" : String.valueOf(app.getChannel()));
        query.put("device_id", app == null ? "" : String.valueOf(app.getDeviceId()));
        query.put("type", String.valueOf(type));
        executor.execute(() -> {
            int status;
            try {
                // through the app's network client, with the update SDK's own API
                String url = server() + "/check_version/v6/";
                // The whole body is parsed as one JSON object; a body that is not JSON throws and
                // ends as STATUS_FAILED.
                JSONObject answer = new JSONObject(RetrofitUtils.d(url, NetworkApi.class).executeGet(url, query).FT().body());
                // A missing err_no reads as -1, so only an explicit 0 is accepted. Anything else
                // throws, so the catch reports failure.
                if (answer.optInt("err_no", -1) != 0) {
                    throw new IOException("update check refused: " + answer.optString("err_msg"));
                }
                JSONObject data = answer.optJSONObject("data");
                latest = data;
                // With current code 300, a data version_code of 310 gives STATUS_UPDATE, while 300
                // or a missing code (read as 0) gives STATUS_NO_UPDATE.
                status = data != null && data.optInt("version_code") > currentVersionCode()
                        ? STATUS_UPDATE : STATUS_NO_UPDATE;
            } catch (Exception e) {
                Log.w(TAG, "update check failed", e);
                status = STATUS_FAILED;
            }
            // status is assigned in two branches, so it is copied into an effectively final local
            // that the lambda below can capture.
            int result = status;
            // The listener list is read when the posted task runs, so a listener removed before
            // then is not called.
            main.post(() -> {
                for (h l : listeners) {
                    l.mf(result);
                }
            });
        });
    }

    public void removeUpdateStatusListener(h listener) {
        listeners.remove(listener);
    }

    /**
     * Cancels a running download before dropping the listeners; a check still in flight then
     * delivers its status to nobody.
     */
    public void exitUpdate() {
        cancelDownload();
        listeners.clear();
    }

    /**
     * Reads latest once into a local, so a check replacing it cannot swap the object between the
     * null test and the read. Absent fields give "".
     */
    private String field(String name) {
        JSONObject info = latest;
        return info == null ? "" : info.optString(name, "");
    }

    public boolean isRealCurrentVersionOut() {
        JSONObject info = latest;
        // Compares against the live version code on each call, so once the installed version
        // reaches the answer's code, the stored answer stops counting as newer.
        return info != null && info.optInt("version_code") > currentVersionCode();
    }

    public boolean isCanUpdate() {
        return isCanUpdate(true);
    }

    /** A newer version, unless the user chose to skip that version and skipping is allowed. */
    public boolean isCanUpdate(boolean allowSkipVersion) {
        if (!isRealCurrentVersionOut()) {
            return false;
        }
        SharedPreferences prefs = prefs();
        int skipped = prefs == null ? 0 : prefs.getInt("skipped_version", 0);
        // Reached only with a non-null latest. Example: skipped 310 and answer 310 give false
        // while skipping is allowed, unless force_update is set; with allowSkipVersion false the
        // skip is ignored.
        return !allowSkipVersion || isForceUpdate() || skipped != latest.optInt("version_code");
    }

    public boolean isForceUpdate() {
        JSONObject info = latest;
        return info != null && info.optBoolean("force_update");
    }

    public boolean isForceInstall() {
        JSONObject info = latest;
        return info != null && info.optBoolean("force_install");
    }

    public String getTitle() {
        return field("title");
    }

    public String getLastVersion() {
        return field("version_name");
    }

    public String getWhatsNew() {
        return parseWhatsNew(field("whats_new"));
    }

    public String getDownloadedWhatsNew() {
        // Empty unless the package for the current download_url is already fully downloaded.
        return getUpdateReadyApk() != null ? getWhatsNew() : "";
    }

    public String getUpdateButtonText() {
        return field("button_text");
    }

    public String getDirectInstallButtonText() {
        return field("install_button_text");
    }

    public String getForceInstallText() {
        return field("force_install_text");
    }

    public String getVerboseAppName() {
        AppCommonContext app = appContext();
        return app == null ? "" : app.getStringAppName();
    }

    /** What's new comes as a JSON list of lines or as plain text. */
    public String parseWhatsNew(String whatsNew) {
        if (whatsNew == null) {
            return "";
        }
        String text = whatsNew.trim();
        // Only text starting with '[' is tried as a JSON array, so ["Faster","Fixes"] becomes two
        // lines joined by a newline. Malformed JSON falls back to the original, untrimmed string.
        if (text.startsWith("[")) {
            try {
                JSONArray lines = new JSONArray(text);
                StringBuilder out = new StringBuilder();
                for (int i = 0; i < lines.length(); i++) {
                    out.append(i == 0 ? "" : "\n").append(lines.optString(i));
                }
                return out.toString();
            } catch (JSONException e) {
                return whatsNew;
            }
        }
        return whatsNew;
    }

    // ---- the user's choice to skip a version ----

    public void prepareIgnoreOption() {
        // Resets the checkbox to its default, false here, so a previous dialog's choice does not
        // carry over.
        ignoreChecked = isIgnoreCheckedByDefault();
    }

    public boolean isIgnoreOptionVisible() {
        // Forced updates never offer skipping, matching isCanUpdate, which ignores a skip when
        // force_update is set.
        return isRealCurrentVersionOut() && !isForceUpdate();
    }

    public boolean isIgnoreCheckedByDefault() {
        return false;
    }

    public String getIgnoreOptionText() {
        return field("ignore_text");
    }

    public void onIgnoreChecked() {
        ignoreChecked = true;
    }

    public void onIgnoreUnchecked() {
        ignoreChecked = false;
    }

    /** Closing the dialog with "skip" checked skips this version. */
    public void clickCloseButton(boolean fromScene) {
        SharedPreferences prefs = prefs();
        // Writes only with the box checked and an answer in hand. isCanUpdate(true) then returns
        // false for that exact version code, until a higher code arrives.
        if (ignoreChecked && prefs != null && latest != null) {
            prefs.edit().putInt("skipped_version", latest.optInt("version_code")).apply();
        }
        event("update_close", fromScene);
    }

    public void clickUpdateButton(boolean fromScene) {
        event("update_click", fromScene);
    }

    public void showUpdateDialogScene(boolean fromScene) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putLong("last_dialog_time", System.currentTimeMillis()).apply();
        }
        event("update_show", fromScene);
    }

    public void showUpdateAlphaDialogScene(boolean cancelable) {
        event("alpha_update_show", cancelable);
    }

    public void clickOpenAlphaButton(boolean cancelable) {
        event("alpha_update_click", cancelable);
    }

    public void clickCloseAlphaButton(boolean cancelable) {
        event("alpha_update_close", cancelable);
    }

    private void event(String name, boolean fromScene) {
        // Events are only logged, with the version name of the last answer, which is empty before
        // any check.
        Log.i(TAG, name + " scene=" + fromScene + " version=" + getLastVersion());
    }

    /** A plain dialog with the version and what's new; its button starts the download. */
    public void showUpdateAvailDialog(Context context, String versionInfo, String whatsNew) {
        // The positive button calls startDownload, which returns quietly if a download is running
        // or no answer with a download_url is stored.
        new android.app.AlertDialog.Builder(context)
                .setTitle(versionInfo)
                .setMessage(parseWhatsNew(whatsNew))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> startDownload())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    // ---- the download ----

    public boolean isUpdating() {
        return updating;
    }

    /**
     * The two volatile counts are copied separately, so a progress callback between the reads can
     * pair a new downloaded value with an old total.
     */
    public void getProgress(DownloadProgress progress) {
        progress.downloadedBytes = downloaded;
        progress.totalBytes = total;
    }

    private String downloadUrl() {
        String url = field("download_url");
        // A path starting with '/' is resolved against the same server as the check. Full URLs are
        // used as given, and a missing field stays "".
        return url.startsWith("/") ? server() + url : url;
    }

    /** The downloaded package of the newest version, once the app downloader holds it whole. */
    public File getUpdateReadyApk() {
        Context context = context();
        String url = downloadUrl();
        // The empty-URL test runs first, so no answer or no download_url means no file.
        if (context == null || TextUtils.isEmpty(url) || !UpdateDownloadHelper.instance.isDownloadReady(context, url)) {
            return null;
        }
        DownloadInfo info = AppDownloader.getInstance().getDownloadInfo(context, url);
        return new File(info.getSavePath(), info.getName());
    }

    /**
     * alpha is not used; both kinds give the regular update package.
     */
    public File getReadyApk(boolean alpha) {
        return getUpdateReadyApk();
    }

    public boolean canDirectInstall() {
        return getUpdateReadyApk() != null;
    }

    public void startDownloadTask(boolean alpha) {
        startDownload();
    }

    /** Hands the package to the app downloader; listeners hear its progress and end on the main thread. */
    public void startDownload() {
        Context context = context();
        String url = downloadUrl();
        // Refuses a second download while one runs, and refuses to start without a context, an
        // answer or a URL.
        if (updating || context == null || latest == null || TextUtils.isEmpty(url)) {
            return;
        }
        updating = true;
        downloaded = 0;
        total = 0;
        for (h l : listeners) {
            l.fG(false);
        }
        // The file is named after the answer's version code, for example update-310.apk.
        downloadId = UpdateDownloadHelper.instance.enqueueDownload(url, "update-" + latest.optInt("version_code") + ".apk",
                context, false, false, false, new AbsDownloadListener() {
                    @Override
                    public void onProgress(DownloadInfo info) {
                        downloaded = (int) info.getCurBytes();
                        // An unknown size arrives as a negative total and is clamped to 0.
                        total = (int) Math.max(0, info.getTotalBytes());
                        for (h l : listeners) {
                            l.c(downloaded, total, false);
                        }
                    }

                    @Override
                    public void onSuccessed(DownloadInfo info) {
                        downloadEnded(true);
                    }

                    @Override
                    public void onFailed(DownloadInfo info, BaseException e) {
                        // The cause, when there is one, is what gets mapped to an error code, and
                        // that code is only logged.
                        Log.w(TAG, "update download failed: " + UpdateDownloadHelper.instance.mapExceptionToCode(context,
                                e.getCause() != null ? e.getCause() : e), e);
                        downloadEnded(false);
                    }

                    @Override
                    public void onCanceled(DownloadInfo info) {
                        downloadEnded(false);
                    }
                });
    }

    /** Tells the listeners; a whole package then goes to the installer, as the update screens do. */
    private void downloadEnded(boolean success) {
        // Cleared before the listeners are told, so a listener may start a new download from g.
        updating = false;
        for (h l : listeners) {
            if (success) {
                // On success, a gets the last known total as the size and a null etag before g
                // reports the end.
                l.a(total, null, false);
            }
            l.g(success, false);
        }
        if (success) {
            // If the downloader does not yet report the file ready, getUpdateReadyApk returns null
            // and installApk does nothing.
            installApk(context(), getUpdateReadyApk());
        }
    }

    public void cancelDownload() {
        Context context = context();
        // Only an active download is cancelled; otherwise the id of an earlier download is left
        // alone.
        if (updating && context != null) {
            Downloader.getInstance(context).cancel(downloadId);
        }
    }

    public void installApk(Context context, File apk) {
        if (context == null || apk == null) {
            return;
        }
        // The package is handed to the installer through the app's file provider (the config's
        // formal authority); a file URI only when the app gives no update config.
        IUpdateConfig config = ServiceManager.getService(IUpdateConfig.class);
        UpdateConfig updateConfig = config == null ? null : config.getUpdateConfig();
        Uri uri = updateConfig == null ? Uri.fromFile(apk)
                : androidx.core.content.FileProvider.getUriForFile(context, updateConfig.getFormalAuthority(), apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets the installer start from a non-activity context, and the read grant lets
        // it open a content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * This and startForceInstall install whatever package is ready and do nothing when none is.
     */
    public void directInstall(Context context) {
        installApk(context, getUpdateReadyApk());
    }

    public void startForceInstall(Context context) {
        installApk(context, getUpdateReadyApk());
    }

    public void cancelNotifyAvai() {
        cancelNotification(NOTIFY_AVAILABLE);
    }

    public void cancelNotifyReady() {
        cancelNotification(NOTIFY_READY);
    }

    private void cancelNotification(int id) {
        Context context = context();
        NotificationManager manager = context == null ? null
                : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(id);
        }
    }
}
