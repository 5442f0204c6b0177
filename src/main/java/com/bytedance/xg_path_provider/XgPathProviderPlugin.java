/*
 * Answers Flutter path_provider method calls on a background AsyncTask. onMethodCall builds a
 * GetPathTask with the application context, records it in the shared static tasks list and starts
 * it. doInBackground resolves the requested directory, or returns an exception as its value.
 * onPostExecute, on the main thread, turns that value into success, error or notImplemented and
 * drops the task from the list. onAttachedToEngine must run first to set the channel and context.
 * Tasks are cancelled per instance on detach, or all at once through cancelTasks.
 */
package com.bytedance.xg_path_provider;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.util.PathUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class XgPathProviderPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

    /**
     * Returned, not thrown, by doInBackground so that onPostExecute can answer notImplemented
     * instead of a generic error.
     */
    static class NotImplementedException extends Exception {
        private NotImplementedException() {
        }
    }

    static final class GetPathTask extends AsyncTask<Void, Void, Object> {
        private MethodCall methodCall;
        private MethodChannel.Result mResult;
        /**
         * Held weakly so a pending task does not keep the context alive; doInBackground reports a
         * cleared reference as an error.
         */
        private WeakReference<Context> mContextRef;
        /** The plugin instance that started this task. */
        Object owner;

        GetPathTask(MethodCall methodCall, MethodChannel.Result result, Context context) {
            this.methodCall = methodCall;
            mResult = result;
            mContextRef = new WeakReference<>(context);
        }

        /**
         * Runs on a worker thread and returns a path String, a List of paths, null or an
         * Exception, which onPostExecute tells apart by type.
         */
        @Override
        protected Object doInBackground(Void... voids) {
            if (mContextRef == null) {
                return new Exception("context is null");
            }
            Context context = mContextRef.get();
            if (context == null) {
                return new Exception("context is null");
            }
            try {
                switch (methodCall.method) {
                    case "getTemporaryDirectory":
                        return context.getCacheDir().getPath();
                    case "getApplicationDocumentsDirectory":
                        return PathUtils.getDataDirectory(context);
                    case "getStorageDirectory":
                        // This is null when external storage is unavailable, and the null then
                        // becomes the generic null-path error.
                        File mediaStorage = context.getExternalFilesDir(null);
                        String path = null;
                        if (mediaStorage != null) {
                            path = mediaStorage.getAbsolutePath();
                        }
                        return path;
                    case "getExternalCacheDirectories":
                        List<String> extCacheDirs = new ArrayList<>();
                        // From KitKat onward every external cache volume is listed, skipping
                        // entries that come back null; older releases have only the primary
                        // volume.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            for (File dir : context.getExternalCacheDirs()) {
                                if (dir != null) {
                                    extCacheDirs.add(dir.getAbsolutePath());
                                }
                            }
                        } else {
                            File dir = context.getExternalCacheDir();
                            if (dir != null) {
                                extCacheDirs.add(dir.getAbsolutePath());
                            }
                        }
                        return extCacheDirs;
                    case "getExternalStorageDirectories":
                        String type = null;
                        // The argument is optional, and without it type stays null, which lists
                        // the root external files directories. For example, index 7 selects
                        // DIRECTORY_DOWNLOADS. A non-Integer value throws ClassCastException,
                        // which the catch below returns.
                        Integer index = (Integer) methodCall.argument("type");
                        if (index != null) {
                            switch (index) {
                                case 0:
                                    type = Environment.DIRECTORY_MUSIC;
                                    break;
                                case 1:
                                    type = Environment.DIRECTORY_PODCASTS;
                                    break;
                                case 2:
                                    type = Environment.DIRECTORY_RINGTONES;
                                    break;
                                case 3:
                                    type = Environment.DIRECTORY_ALARMS;
                                    break;
                                case 4:
                                    type = Environment.DIRECTORY_NOTIFICATIONS;
                                    break;
                                case 5:
                                    type = Environment.DIRECTORY_PICTURES;
                                    break;
                                case 6:
                                    type = Environment.DIRECTORY_MOVIES;
                                    break;
                                case 7:
                                    type = Environment.DIRECTORY_DOWNLOADS;
                                    break;
                                case 8:
                                    type = Environment.DIRECTORY_DCIM;
                                    break;
                                case 9:
                                    // The Documents constant exists only from API 19, which is
                                    // KITKAT, so older releases get an argument error here.
                                    if (Build.VERSION.SDK_INT < 19) {
                                        throw new IllegalArgumentException("Documents directory is unsupported.");
                                    }
                                    type = Environment.DIRECTORY_DOCUMENTS;
                                    break;
                                default:
                                    // An out-of-range index such as 10 or -1 ends up as an error
                                    // whose code is java.lang.IllegalArgumentException.
                                    throw new IllegalArgumentException("Unknown index: " + index);
                            }
                        }
                        List<String> extStorePaths = new ArrayList<>();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            for (File file : context.getExternalFilesDirs(type)) {
                                if (file != null) {
                                    extStorePaths.add(file.getAbsolutePath());
                                }
                            }
                        } else {
                            File file = context.getExternalFilesDir(type);
                            if (file != null) {
                                extStorePaths.add(file.getAbsolutePath());
                            }
                        }
                        return extStorePaths;
                    case "getApplicationSupportDirectory":
                        return PathUtils.getFilesDir(context);
                    default:
                        // An unrecognised method name yields the marker, so Flutter receives
                        // notImplemented.
                        return new NotImplementedException();
                }
            }catch (Exception e){
                // Every exception, including the argument errors above, becomes the task's result
                // instead of escaping the worker thread.
                return e;
            }
        }

        @Override
        protected void onPostExecute(Object retValue) {

            // NotImplementedException is itself an Exception, so it must be tested before the
            // general case or it would be reported as an error.
            if(retValue instanceof NotImplementedException){
                mResult.notImplemented();
            } else if (retValue instanceof Exception) {
                // The error code is the exception's fully qualified class name, and the message is
                // the exception's own message.
                mResult.error(retValue.getClass().getName(), ((Exception) retValue).getMessage(), null);
            }else if (retValue instanceof String || retValue instanceof List){
                mResult.success(retValue);
            } else {
                // Reached for a null path, for example getStorageDirectory with no external
                // storage.
                mResult.error("error", "XgPathProviderPlugin get path is null", null);
            }

            // Runs on the main thread after the reply is sent, so the list is shrunk only once a
            // result has been delivered.
            tasks.remove(this);
        }

        /**
         * AsyncTask calls this instead of onPostExecute after a cancel, so no reply is sent. The
         * code that cancels the task removes it from the list.
         */
        @Override
        protected void onCancelled() {
            mResult = null;
            methodCall = null;
        }
    }

    public XgPathProviderPlugin() {
    }

    /**
     * Shared by all plugin instances; onMethodCall adds to it, onPostExecute removes from it, and
     * the cancel methods empty it.
     */
    static List<AsyncTask> tasks = new ArrayList<>();
    private MethodChannel channel;
    private Context context;
    @Override
    public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "plugins.flutter.io/path_provider");
        context = flutterPluginBinding.getApplicationContext();
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding flutterPluginBinding) {
        // The handler is cleared before cancelling, so no new task can start for this instance
        // while its tasks are dropped.
        channel.setMethodCallHandler(null);
        channel = null;
        cancelOwnTasks();
    }

    private void cancelOwnTasks() {
        // The iterator's own remove drops entries during the walk; calling tasks.remove inside
        // this loop would throw ConcurrentModificationException.
        Iterator<AsyncTask> it = tasks.iterator();
        while (it.hasNext()) {
            AsyncTask task = it.next();
            // Only the tasks this instance started are cancelled, so other instances keep theirs.
            if (task instanceof GetPathTask && ((GetPathTask) task).owner == this) {
                task.cancel(true);
                it.remove();
            }
        }
    }

    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        // Uses the context saved in onAttachedToEngine, which the task keeps only through a weak
        // reference.
        GetPathTask task = new GetPathTask(methodCall,result,context);
        task.owner = this;
        // execute returns the task itself, so the list holds the task until it finishes or is
        // cancelled.
        tasks.add(task.execute());
    }

    /**
     * Cancels every task of every instance, interrupting those already running, then empties the
     * list; tasks that are already cancelled are skipped but still dropped.
     */
    static void cancelTasks() {
        for (AsyncTask task : tasks) {
            if (task != null && !task.isCancelled()) {
                task.cancel(true);
            }
        }
        tasks.clear();
    }
}
