package com.ss.android.socialbase.downloader.utils;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.constants.ListenerType;
import com.ss.android.socialbase.downloader.depend.AbstractDownloadMonitorDepend;
import com.ss.android.socialbase.downloader.depend.AidlDiskSpaceCallback;
import com.ss.android.socialbase.downloader.depend.AidlDiskSpaceHandler;
import com.ss.android.socialbase.downloader.depend.AidlDownloadCompleteHandler;
import com.ss.android.socialbase.downloader.depend.AidlDownloadDepend;
import com.ss.android.socialbase.downloader.depend.AidlDownloadInterceptor;
import com.ss.android.socialbase.downloader.depend.AidlDownloadListener;
import com.ss.android.socialbase.downloader.depend.AidlDownloadMonitorDepend;
import com.ss.android.socialbase.downloader.depend.AidlFileUriProvider;
import com.ss.android.socialbase.downloader.depend.AidlForbiddenCallback;
import com.ss.android.socialbase.downloader.depend.AidlForbiddenHandler;
import com.ss.android.socialbase.downloader.depend.AidlNotificationClickCallback;
import com.ss.android.socialbase.downloader.depend.AidlNotificationEventListener;
import com.ss.android.socialbase.downloader.depend.AidlRetryDelayTimeCalculator;
import com.ss.android.socialbase.downloader.depend.AidlSegmentIndexResolver;
import com.ss.android.socialbase.downloader.depend.DiskSpaceCallback;
import com.ss.android.socialbase.downloader.depend.DiskSpaceHandler;
import com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler;
import com.ss.android.socialbase.downloader.depend.DownloadInterceptor;
import com.ss.android.socialbase.downloader.depend.DownloadMonitorDepend;
import com.ss.android.socialbase.downloader.depend.ExtendedDownloadListener;
import com.ss.android.socialbase.downloader.depend.FileUriProvider;
import com.ss.android.socialbase.downloader.depend.ForbiddenCallback;
import com.ss.android.socialbase.downloader.depend.ForbiddenHandler;
import com.ss.android.socialbase.downloader.depend.IDownloadDepend;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.NotificationClickCallback;
import com.ss.android.socialbase.downloader.depend.NotificationEventListener;
import com.ss.android.socialbase.downloader.downloader.RetryDelayTimeCalculator;
import com.ss.android.socialbase.downloader.downloader.SegmentIndexResolver;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.AidlDownloadTask;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Converts download task callbacks between their local interfaces and the AIDL
 * counterparts used across processes.
 */
public final class AidlUtils {

    /**
     * Handler on the main looper, built once in the static initializer and shared by every
     * listener stub that wrapListener creates with mainThread set. Posting to it makes those
     * callbacks asynchronous, so the stub method returns before the listener runs.
     */
    static Handler mMainThreadHandler;

    static {
        mMainThreadHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns null for a null task. Otherwise each method of the returned stub reads the task
     * again at call time, so the remote side sees the task's current components rather than a
     * snapshot. Each getter call builds a fresh wrapper stub around the component, or returns null
     * when the task has none.
     */
    public static AidlDownloadTask toRemoteTask(final DownloadTask task) {
        if (task == null) {
            return null;
        }
        return new AidlDownloadTask.Stub() {
            @Override
            public DownloadInfo getDownloadInfo() throws RemoteException {
                // The DownloadInfo is returned as it is; carrying it across the boundary is left
                // to the AIDL layer.
                return task.getDownloadInfo();
            }

            @Override
            public AidlSegmentIndexResolver getChunkStrategy() throws RemoteException {
                final SegmentIndexResolver chunkStrategy = task.getChunkStrategy();
                // The resolver is read once per getChunkStrategy call, and the stub passes the
                // measured speed through and returns the local index unchanged.
                return chunkStrategy == null ? null : new AidlSegmentIndexResolver.Stub() {
                    @Override
                    public int findSegmentIndex(long currentBytesPerSec) throws RemoteException {
                        return chunkStrategy.findSegmentIndex(currentBytesPerSec);
                    }
                };
            }

            @Override
            public AidlDownloadListener getSingleDownloadListener(int listenerType) throws RemoteException {
                // Listeners of every type except SUB are wrapped to run on the main thread, and
                // SUB listeners run on whichever thread invokes the stub. For example, a MAIN
                // listener's onProgress is posted to the main looper, while a SUB listener's
                // onProgress runs inline.
                return wrapListener(task.getSingleDownloadListener(DownloadListenerTypes.fromOrdinal(listenerType)),
                        listenerType != ListenerType.SUB.ordinal());
            }

            @Override
            public int getDownloadListenerSize(int listenerType) throws RemoteException {
                return task.getDownloadListenerSize(DownloadListenerTypes.fromOrdinal(listenerType));
            }

            @Override
            public AidlDownloadListener getDownloadListenerByIndex(int listenerType, int listenerIndex) throws RemoteException {
                // Same threading rule as getSingleDownloadListener; paired with
                // getDownloadListenerSize, this lets the remote side walk one type's listeners by
                // index.
                return wrapListener(
                        task.getDownloadListenerByIndex(DownloadListenerTypes.fromOrdinal(listenerType), listenerIndex),
                        listenerType != ListenerType.SUB.ordinal());
            }

            @Override
            public AidlNotificationEventListener getNotificationEventListener() throws RemoteException {
                // Delegates to wrapNotificationEventListener, which returns null when the task has
                // no such listener.
                return wrapNotificationEventListener(task.getNotificationEventListener());
            }

            @Override
            public AidlNotificationClickCallback getNotificationClickCallback() throws RemoteException {
                return wrapNotificationClickCallback(task.getNotificationClickCallback());
            }

            @Override
            public AidlDownloadInterceptor getInterceptor() throws RemoteException {
                final DownloadInterceptor interceptor = task.getInterceptor();
                // The interceptor's answer is passed back unchanged; a missing interceptor is sent
                // as null rather than as a stub that always answers false.
                return interceptor == null ? null : new AidlDownloadInterceptor.Stub() {
                    @Override
                    public boolean intercept() throws RemoteException {
                        return interceptor.intercept();
                    }
                };
            }

            @Override
            public AidlDownloadDepend getDepend() throws RemoteException {
                final IDownloadDepend depend = task.getDepend();
                return depend == null ? null : new AidlDownloadDepend.Stub() {
                    @Override
                    public void monitorLogSend(DownloadInfo downloadInfo, BaseException baseException, int monitorPoint) throws RemoteException {
                        depend.monitorLogSend(downloadInfo, baseException, monitorPoint);
                    }
                };
            }

            @Override
            public AidlDownloadMonitorDepend getMonitorDepend() throws RemoteException {
                final DownloadMonitorDepend monitorDepend = task.getMonitorDepend();
                return monitorDepend == null ? null : new AidlDownloadMonitorDepend.Stub() {
                    @Override
                    public void sendMonitorLog(String json) throws RemoteException {
                        // A null or empty string is dropped before parsing, and text that is not
                        // valid JSON is logged and dropped, so the local depend only ever receives
                        // a parsed JSONObject.
                        if (TextUtils.isEmpty(json)) {
                            return;
                        }
                        try {
                            JSONObject jsonObj = new JSONObject(json);
                            monitorDepend.sendMonitorLog(jsonObj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public String getMonitorTag() throws RemoteException {
                        return monitorDepend.getMonitorTag();
                    }

                    @Override
                    public int[] getMonitorStatusCodes() throws RemoteException {
                        // Status codes are available only when the local depend extends
                        // AbstractDownloadMonitorDepend; any other implementation reports null.
                        if (monitorDepend instanceof AbstractDownloadMonitorDepend) {
                            return ((AbstractDownloadMonitorDepend) monitorDepend).getMonitorStatusCodes();
                        }
                        return null;
                    }
                };
            }

            @Override
            public AidlForbiddenHandler getForbiddenHandler() throws RemoteException {
                final ForbiddenHandler forbiddenHandler = task.getForbiddenHandler();
                return forbiddenHandler == null ? null : new AidlForbiddenHandler.Stub() {
                    @Override
                    public boolean onForbidden(final AidlForbiddenCallback callback) throws RemoteException {
                        // The incoming AIDL callback is wrapped as a local ForbiddenCallback so
                        // the local handler can call back across the boundary. A RemoteException
                        // in handleUrls is only logged, and isHandled reports false when the
                        // remote call fails.
                        return forbiddenHandler.onForbidden(callback == null ? null : new ForbiddenCallback() {
                            @Override
                            public void handleUrls(List<String> list) {
                                try {
                                    callback.handleUrls(list);
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public boolean isHandled() {
                                try {
                                    return callback.isHandled();
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                                return false;
                            }
                        });
                    }
                };
            }

            @Override
            public AidlRetryDelayTimeCalculator getRetryDelayTimeCalculator() throws RemoteException {
                final RetryDelayTimeCalculator retryDelayTimeCalculator = task.getRetryDelayTimeCalculator();
                return retryDelayTimeCalculator == null ? null : new AidlRetryDelayTimeCalculator.Stub() {
                    @Override
                    public long calculateRetryDelay(int retryCount, int baseRetryDelay) throws RemoteException {
                        // The retry count and base delay pass through unchanged, and the local
                        // calculator's result is returned as the delay.
                        return retryDelayTimeCalculator.calculateRetryDelay(retryCount, baseRetryDelay);
                    }
                };
            }

            @Override
            public AidlDiskSpaceHandler getDiskSpaceHandler() throws RemoteException {
                final DiskSpaceHandler diskSpaceHandler = task.getDiskSpaceHandler();
                return diskSpaceHandler == null ? null : new AidlDiskSpaceHandler.Stub() {
                    @Override
                    public boolean handleDiskSpace(final long indexOffset, final long replacementContentLength, final AidlDiskSpaceCallback callback) throws RemoteException {
                        // The disk-space callback is bridged the same way: a failed remote
                        // onComplete is logged and otherwise ignored, so the local handler does
                        // not see the exception.
                        return diskSpaceHandler.handleDiskSpace(indexOffset, replacementContentLength, callback == null ? null : new DiskSpaceCallback() {
                            @Override
                            public void onComplete() {
                                try {
                                    callback.onComplete();
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                };
            }

            @Override
            public AidlFileUriProvider getFileUriProvider() throws RemoteException {
                // Delegates to wrapFileUriProvider, which maps a missing provider to null.
                return wrapFileUriProvider(task.getFileUriProvider());
            }

            @Override
            public int getDownloadCompleteHandlerSize() throws RemoteException {
                return task.getDownloadCompleteHandlers().size();
            }

            @Override
            public AidlDownloadCompleteHandler getDownloadCompleteHandlerByIndex(int index) throws RemoteException {
                final DownloadCompleteHandler downloadCompleteHandler = task.getDownloadCompleteHandlerByIndex(index);
                return downloadCompleteHandler == null ? null : new AidlDownloadCompleteHandler.Stub() {
                    @Override
                    public void handle(DownloadInfo downloadInfo) throws RemoteException {
                        try {
                            downloadCompleteHandler.handle(downloadInfo);
                        } catch (BaseException e) {
                            // Through the AIDL interface handle may only throw RemoteException, so
                            // a BaseException is rethrown inside an unchecked
                            // IllegalArgumentException.
                            throw new IllegalArgumentException(e);
                        }
                    }

                    @Override
                    public boolean canHandle(DownloadInfo info) throws RemoteException {
                        return downloadCompleteHandler.canHandle(info);
                    }
                };
            }
        };
    }

    /**
     * Returns null for a null listener. Each call makes a new stub, so two wraps of one listener
     * give two distinct stubs. With mainThread true every callback is posted to mMainThreadHandler
     * and the stub method returns at once; with false the listener runs on the calling thread.
     */
    public static AidlDownloadListener wrapListener(final IDownloadListener listener, final boolean mainThread) {
        if (listener == null) {
            return null;
        }
        return new AidlDownloadListener.Stub() {

            @Override
            public int getOriginHashCode() throws RemoteException {
                // Reports the wrapped listener's own hash rather than the stub's, so every stub
                // made for the same listener gives the same key; setDownloadListeners keys its
                // SparseArray by this value.
                return listener.hashCode();
            }

            @Override
            public void onPrepare(final DownloadInfo info) throws RemoteException {
                // In the posted branch the listener runs later on the main looper, so an exception
                // it throws does not reach the stub's caller; in the inline branch it does.
                if (mainThread) {
                    mMainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onPrepare(info);
                        }
                    });
                } else {
                    listener.onPrepare(info);
                }
            }

            @Override
            public void onStart(final DownloadInfo info) throws RemoteException {
                if (mainThread) {
                    mMainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onStart(info);
                        }
                    });
                } else {
                    listener.onStart(info);
                }
            }

            @Override
            public void onProgress(final DownloadInfo info) throws RemoteException {
                if (mainThread) {
                    mMainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(info);
                        }
                    });
                } else {
                    listener.onProgress(info);
                }
            }

            @Override
            public void onPause(final DownloadInfo info) throws RemoteException {
                if (mainThread) {
                    mMainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onPause(info);
                        }
                    });
                } else {
                    listener.onPause(info);
                }
            }

            @Override
            public void onSuccessed(final DownloadInfo info) throws RemoteException {
                if (mainThread) {
                    mMainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccessed(info);
                        }
                    });
                } else {
                    listener.onSuccessed(info);
                }
            }

            // Failure callbacks follow the same posting rule; the exception is captured along with
            // the info so the deferred call gets both.
            @Override
            public void onFailed(final DownloadInfo info, final BaseException baseException) throws RemoteException {
                if (mainThread) {
                    mMainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailed(info, baseException);
                        }
                    });
                } else {
                    listener.onFailed(info, baseException);
                }
            }

            @Override
            public void onCanceled(final DownloadInfo info) throws RemoteException {
                if (mainThread) {
                    mMainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCanceled(info);
                        }
                    });
                } else {
                    listener.onCanceled(info);
                }
            }

            @Override
            public void onFirstStart(final DownloadInfo info) throws RemoteException {
                if (mainThread) {
                    mMainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFirstStart(info);
                        }
                    });
                } else {
                    listener.onFirstStart(info);
                }
            }

            @Override
            public void onFirstSuccess(final DownloadInfo info) throws RemoteException {
                if (mainThread) {
                    mMainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFirstSuccess(info);
                        }
                    });
                } else {
                    listener.onFirstSuccess(info);
                }
            }

            // Retry events use the same rule, and the BaseException that caused the retry is
            // passed on unchanged.
            @Override
            public void onRetry(final DownloadInfo info, final BaseException baseException) throws RemoteException {
                if (mainThread) {
                    mMainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onRetry(info, baseException);
                        }
                    });
                } else {
                    listener.onRetry(info, baseException);
                }
            }

            @Override
            public void onRetryDelay(final DownloadInfo info, final BaseException baseException) throws RemoteException {
                if (mainThread) {
                    mMainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onRetryDelay(info, baseException);
                        }
                    });
                } else {
                    listener.onRetryDelay(info, baseException);
                }
            }

            @Override
            public void onExtraEvent(final DownloadInfo info) throws RemoteException {
                // Only listeners implementing ExtendedDownloadListener receive extra events. For
                // any other listener the call is dropped before the threading choice, so nothing
                // is posted.
                if (!(listener instanceof ExtendedDownloadListener)) {
                    return;
                }
                if (mainThread) {
                    mMainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ((ExtendedDownloadListener) listener).onExtraEvent(info);
                        }
                    });
                } else {
                    ((ExtendedDownloadListener) listener).onExtraEvent(info);
                }
            }
        };
    }

    /**
     * Returns null for a null listener. Otherwise each stub method calls the local listener
     * directly on the calling thread and returns its result unchanged.
     */
    public static AidlNotificationEventListener wrapNotificationEventListener(final NotificationEventListener listener) {
        if (listener == null) {
            return null;
        }
        return new AidlNotificationEventListener.Stub() {
            @Override
            public void onNotificationEvent(int status, DownloadInfo downloadInfo, String destPkgName, String destActivity) throws RemoteException {
                listener.onNotificationEvent(status, downloadInfo, destPkgName, destActivity);
            }

            @Override
            public boolean handleComplete(boolean isComplete) throws RemoteException {
                return listener.handleComplete(isComplete);
            }

            @Override
            public String getNotifyTag() throws RemoteException {
                return listener.getNotifyTag();
            }
        };
    }

    /**
     * A plain forwarder for the three click actions; each returns the local callback's boolean
     * answer.
     */
    public static AidlNotificationClickCallback wrapNotificationClickCallback(final NotificationClickCallback listener) {
        if (listener == null) {
            return null;
        }
        return new AidlNotificationClickCallback.Stub() {
            @Override
            public boolean onClickFirstAction(DownloadInfo info) throws RemoteException {
                return listener.onClickFirstAction(info);
            }

            @Override
            public boolean onClickSecondAction(DownloadInfo info) throws RemoteException {
                return listener.onClickSecondAction(info);
            }

            @Override
            public boolean onClickThirdAction(DownloadInfo info) throws RemoteException {
                return listener.onClickThirdAction(info);
            }
        };
    }

    /**
     * Returns the local provider's Uri for the given save path and file name, or null when no
     * provider was given.
     */
    public static AidlFileUriProvider wrapFileUriProvider(final FileUriProvider listener) {
        if (listener == null) {
            return null;
        }
        return new AidlFileUriProvider.Stub() {
            @Override
            public Uri getUriForFile(String savePath, String fileName) throws RemoteException {
                return listener.getUriForFile(savePath, fileName);
            }
        };
    }

    /**
     * Builds a local task from a remote one. Unlike toRemoteTask, each component is fetched once
     * here, so later changes on the remote side are not seen. Most local wrappers catch
     * RemoteException, print it and return a fallback. A RemoteException raised while building
     * stops the whole conversion and gives null.
     */
    public static DownloadTask toDownloadTask(final AidlDownloadTask remoteTask) {
        if (remoteTask == null) {
            return null;
        }
        try {
            // The DownloadInfo is fetched first because the task is constructed around it; the
            // other components are then set on that task.
            DownloadTask task = new DownloadTask(remoteTask.getDownloadInfo());
            final AidlSegmentIndexResolver chunkStrategy = remoteTask.getChunkStrategy();
            task.chunkStategy(
                    chunkStrategy == null ? null : new SegmentIndexResolver() {
                        @Override
                        public int findSegmentIndex(long currentBytesPerSec) {
                            try {
                                return chunkStrategy.findSegmentIndex(currentBytesPerSec);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                            // If the remote resolver cannot be reached, the segment index falls
                            // back to 0.
                            return 0;
                        }
                    }
            ).notificationEventListener(unwrapNotificationEventListener(remoteTask.getNotificationEventListener()));

            final AidlDownloadInterceptor interceptor = remoteTask.getInterceptor();
            task.interceptor(interceptor == null ? null : new DownloadInterceptor() {
                @Override
                public boolean intercept() {
                    try {
                        return interceptor.intercept();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    // A failed remote call counts as not intercepted.
                    return false;
                }
            });

            final AidlDownloadDepend monitorSender = remoteTask.getDepend();
            task.depend(monitorSender == null ? null : new IDownloadDepend() {
                @Override
                public void monitorLogSend(DownloadInfo downloadInfo, BaseException baseException, int monitorPoint) {
                    // A null DownloadInfo is dropped here without making a remote call.
                    if (downloadInfo == null) {
                        return;
                    }
                    try {
                        monitorSender.monitorLogSend(downloadInfo, baseException, monitorPoint);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });

            final AidlDownloadMonitorDepend monitorDepend = remoteTask.getMonitorDepend();
            task.monitorDepend(monitorDepend == null ? null : new AbstractDownloadMonitorDepend() {
                @Override
                public void sendMonitorLog(JSONObject jsonObj) {
                    // Null JSON is dropped. Otherwise the object is sent in its string form,
                    // because the AIDL method takes a String, and the stub in toRemoteTask parses
                    // it back.
                    if (jsonObj == null) {
                        return;
                    }
                    try {
                        monitorDepend.sendMonitorLog(jsonObj.toString());
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public String getMonitorTag() {
                    try {
                        return monitorDepend.getMonitorTag();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    // A monitor that cannot be reached gives an empty tag here, while
                    // getMonitorStatusCodes gives null.
                    return "";
                }

                @Override
                public int[] getMonitorStatusCodes() {
                    try {
                        return monitorDepend.getMonitorStatusCodes();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    return null;
                }
            });

            final AidlForbiddenHandler forbiddenHandler = remoteTask.getForbiddenHandler();
            task.forbiddenHandler(forbiddenHandler == null ? null : new ForbiddenHandler() {
                @Override
                public boolean onForbidden(final ForbiddenCallback callback) {
                    try {
                        // The local ForbiddenCallback is exposed as a stub so the remote handler
                        // can call back into this process; the stub's methods call the local
                        // callback directly.
                        return forbiddenHandler.onForbidden(callback == null ? null : new AidlForbiddenCallback.Stub() {

                            @Override
                            public void handleUrls(List<String> list) {
                                callback.handleUrls(list);
                            }

                            @Override
                            public boolean isHandled() {
                                return callback.isHandled();
                            }
                        });
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    // Reached only after a RemoteException, so the forbidden case is reported as
                    // not handled.
                    return false;
                }
            });

            final AidlDiskSpaceHandler diskSpaceHandler = remoteTask.getDiskSpaceHandler();
            task.diskSpaceHandler(diskSpaceHandler == null ? null : new DiskSpaceHandler() {
                @Override
                public boolean handleDiskSpace(long indexOffset, long replacementContentLength, final DiskSpaceCallback callback) {
                    try {
                        // The local DiskSpaceCallback is exposed as a stub in the same way so the
                        // remote handler can signal completion back into this process.
                        return diskSpaceHandler.handleDiskSpace(indexOffset, replacementContentLength, callback == null ? null : new AidlDiskSpaceCallback.Stub() {
                            @Override
                            public void onComplete() throws RemoteException {
                                callback.onComplete();
                            }
                        });
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    // Reached only after a RemoteException; the disk-space situation is reported
                    // as not handled.
                    return false;
                }
            }).fileUriProvider(unwrapFileUriProvider(remoteTask.getFileUriProvider()))
                    .notificationClickCallback(unwrapNotificationClickCallback(remoteTask.getNotificationClickCallback()));

            final AidlRetryDelayTimeCalculator retryDelay = remoteTask.getRetryDelayTimeCalculator();
            task.retryDelayTimeCalculator(retryDelay == null ? null : new RetryDelayTimeCalculator() {
                @Override
                public long calculateRetryDelay(int retryCount, int baseRetryDelay) {
                    try {
                        return retryDelay.calculateRetryDelay(retryCount, baseRetryDelay);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    // A failed remote calculation gives a retry delay of 0.
                    return 0;
                }
            });

            // The single listener of each type is registered first, if one exists;
            // setDownloadListeners then loads the indexed listener list of that type.
            AidlDownloadListener mainListener = remoteTask.getSingleDownloadListener(ListenerType.MAIN.ordinal());
            if (mainListener != null) {
                task.mainThreadListenerWithHashCode(mainListener.hashCode(), unwrapListener(mainListener));
            }

            AidlDownloadListener subListener = remoteTask.getSingleDownloadListener(ListenerType.SUB.ordinal());
            if (subListener != null) {
                task.subThreadListenerWithHashCode(subListener.hashCode(), unwrapListener(subListener));
            }

            AidlDownloadListener notifyListener = remoteTask.getSingleDownloadListener(ListenerType.NOTIFICATION.ordinal());
            if (notifyListener != null) {
                task.notificationListenerWithHashCode(notifyListener.hashCode(), unwrapListener(notifyListener));
            }

            // The three types are requested by ordinal, matching how the getters in toRemoteTask
            // turn the int back into a type.
            setDownloadListeners(task, remoteTask, ListenerType.MAIN);
            setDownloadListeners(task, remoteTask, ListenerType.SUB);
            setDownloadListeners(task, remoteTask, ListenerType.NOTIFICATION);

            // The handler count is fetched from the remote side on each iteration, and indices
            // whose handler comes back null are skipped.
            for (int i = 0; i < remoteTask.getDownloadCompleteHandlerSize(); i++) {
                final AidlDownloadCompleteHandler completeHandler = remoteTask.getDownloadCompleteHandlerByIndex(i);
                if (completeHandler != null) {
                    task.addDownloadCompleteHandler(completeHandler == null ? null : new DownloadCompleteHandler() {
                        @Override
                        public void handle(DownloadInfo downloadInfo) throws BaseException {
                            try {
                                completeHandler.handle(downloadInfo);
                            } catch (RemoteException e) {
                                // A failed remote handle reaches local callers as a BaseException
                                // with code 1008 that wraps the RemoteException, which fits the
                                // declared exception type.
                                throw new BaseException(1008, e);
                            }
                        }

                        @Override
                        public boolean canHandle(DownloadInfo info) {
                            try {
                                return completeHandler.canHandle(info);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                            // A remote handler that cannot be reached reports that it cannot
                            // handle the info.
                            return false;
                        }
                    });
                }
            }

            return task;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Rebuilds one type's listener list, keyed by getOriginHashCode. SparseArray.put replaces an
     * existing key, so listeners with equal origin hashes collapse to the later one. For example,
     * listeners at indices 0, 1 and 2 with origin hashes 7, 9 and 7 give two entries: key 7 from
     * index 2 and key 9 from index 1. Null entries are skipped.
     */
    private static void setDownloadListeners(DownloadTask task, AidlDownloadTask remoteTask,
                                             ListenerType type) throws RemoteException {
        SparseArray<IDownloadListener> downloadListeners = new SparseArray<>();
        for (int i = 0; i < remoteTask.getDownloadListenerSize(type.ordinal()); i++) {
            AidlDownloadListener listener = remoteTask.getDownloadListenerByIndex(type.ordinal(), i);
            if (listener != null) {
                downloadListeners.put(listener.getOriginHashCode(), unwrapListener(listener));
            }
        }
        task.setDownloadListeners(downloadListeners, type);
    }

    /**
     * Each method forwards to the remote listener. On a RemoteException the event is logged and
     * dropped, handleComplete returns false and getNotifyTag returns null.
     */
    public static NotificationEventListener unwrapNotificationEventListener(final AidlNotificationEventListener listener) {
        if (listener == null) {
            return null;
        }
        return new NotificationEventListener() {
            @Override
            public void onNotificationEvent(int status, DownloadInfo downloadInfo, String destPkgName, String destActivity) {
                try {
                    listener.onNotificationEvent(status, downloadInfo, destPkgName, destActivity);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean handleComplete(boolean isComplete) {
                try {
                    return listener.handleComplete(isComplete);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            public String getNotifyTag() {
                try {
                    return listener.getNotifyTag();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return null;
            }
        };
    }

    /**
     * Each of the three click actions reports false when the remote side cannot be reached.
     */
    public static NotificationClickCallback unwrapNotificationClickCallback(final AidlNotificationClickCallback listener) {
        if (listener == null) {
            return null;
        }
        return new NotificationClickCallback() {
            @Override
            public boolean onClickFirstAction(DownloadInfo info) {
                try {
                    return listener.onClickFirstAction(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            public boolean onClickSecondAction(DownloadInfo info) {
                try {
                    return listener.onClickSecondAction(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            public boolean onClickThirdAction(DownloadInfo info) {
                try {
                    return listener.onClickThirdAction(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return false;
            }
        };
    }

    /**
     * A RemoteException gives a null Uri, the same result as having no provider at all.
     */
    public static FileUriProvider unwrapFileUriProvider(final AidlFileUriProvider listener) {
        if (listener == null) {
            return null;
        }
        return new FileUriProvider() {
            @Override
            public Uri getUriForFile(String savePath, String fileName) {
                try {
                    return listener.getUriForFile(savePath, fileName);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return null;
            }
        };
    }

    /**
     * Returns an ExtendedDownloadListener for any non-null input, so onExtraEvent always crosses
     * the boundary, and the stub from wrapListener then decides whether the original listener gets
     * it. No thread switch happens here; that choice was made when the other side wrapped the
     * listener. Each callback logs and swallows RemoteException, so a failed remote call does not
     * propagate to the caller.
     */
    public static IDownloadListener unwrapListener(final AidlDownloadListener listener) {
        if (listener == null) {
            return null;
        }
        return new ExtendedDownloadListener() {
            @Override
            public void onExtraEvent(DownloadInfo info) {
                try {
                    listener.onExtraEvent(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPrepare(DownloadInfo info) {
                try {
                    listener.onPrepare(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart(DownloadInfo info) {
                try {
                    listener.onStart(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgress(DownloadInfo info) {
                try {
                    listener.onProgress(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPause(DownloadInfo info) {
                try {
                    listener.onPause(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccessed(DownloadInfo info) {
                try {
                    listener.onSuccessed(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            // The info and the BaseException are both passed on unchanged, as they are for onRetry
            // and onRetryDelay.
            @Override
            public void onFailed(DownloadInfo info, BaseException baseException) {
                try {
                    listener.onFailed(info, baseException);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCanceled(DownloadInfo info) {
                try {
                    listener.onCanceled(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFirstStart(DownloadInfo info) {
                try {
                    listener.onFirstStart(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFirstSuccess(DownloadInfo info) {
                try {
                    listener.onFirstSuccess(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRetry(DownloadInfo info, BaseException baseException) {
                try {
                    listener.onRetry(info, baseException);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRetryDelay(DownloadInfo info, BaseException baseException) {
                try {
                    listener.onRetryDelay(info, baseException);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        };
    }
}
