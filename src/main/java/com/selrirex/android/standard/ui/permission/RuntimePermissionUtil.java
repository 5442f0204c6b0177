/*
 * Runs runtime permission requests through EasyPermissions and routes the outcome back to a
 * callback. checkAndRequest answers at once when every permission is held. Otherwise it parks the
 * callback under the activity's class name and starts a request with the shared request code. The
 * host forwards results to dispatchRequestResult, which passes matching ones to EasyPermissions;
 * handleGranted and handleDenied then take the parked callback out of the map, falling back to the
 * one passed in. When a denied permission can no longer be asked for, a dialog offers the app
 * settings screen. All state is static, so there is one dialog field and at most one parked
 * callback per activity class.
 */
package com.selrirex.android.standard.ui.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.dallaren.android.eb.R;
import com.dallaren.android.log.LogDelegator;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public final class RuntimePermissionUtil {
    /**
     * Every request made here uses this code, and only results carrying it get past
     * dispatchRequestResult.
     */
    private static int requestCode = 0x00001010;
    /**
     * Single shared dialog: showPermissionDialog dismisses it if added and replaces it, and the
     * all-granted path dismisses it.
     */
    private static PermissionDialogFragment dialogFragment = new PermissionDialogFragment();
    /**
     * Keyed by activity class name, so a second request from any activity of the same class
     * overwrites the first callback before its result arrives.
     */
    private static HashMap<String, WeakReference<PermissionCallback>> pendingCallbacks = new HashMap<>();

    public static void checkAndRequest(WeakReference<Activity> activity, String[] permissions, @StringRes int message, WeakReference<PermissionCallback> callback) {
        if (EasyPermissions.hasPermissions(activity.get(), permissions)) {
            LogDelegator.INSTANCE.d("RuntimePermissionUtil", "require " + Arrays.toString(permissions) + " but all permission is permitted, so passed!");
            // A dialog left over from an earlier denial is closed, because nothing is missing any
            // more.
            if (dialogFragment.isAdded()) {
                dialogFragment.dismiss();
            }
            if (callback.get() != null) {
                callback.get().onGranted(Arrays.asList(permissions), true);
            }
        } else {
            Activity activity2 = activity.get();
            if (activity2 != null) {
                // If the activity is already gone, the callback is not parked, and
                // requestPermissions makes no request either.
                pendingCallbacks.put(activity2.getClass().getName(), callback);
            }
            requestPermissions(activity, permissions, message, callback);
        }
    }

    public interface PermissionDialogDelegate {
        boolean showCustomDialog(Activity activity, List<String> list, DialogInterface.OnClickListener onClickListener, DialogInterface.OnClickListener onClickListener2, DialogInterface.OnDismissListener onDismissListener);
    }

    public interface PermissionCallback {
        boolean onRationaleRequired(List<String> list);

        boolean onDeniedRetry(List<String> list);

        boolean onNeverAskAgain(List<String> list, boolean positive);

        boolean onGranted(List<String> list, boolean allGranted);
    }

    static void showPermissionDialog(
            Activity activity,
            PermissionCallback callback,
            List<String> list,
            @StringRes int contentRes,
            @StringRes int positiveTextRes,
            @StringRes int negativeTextRes,
            DialogInterface.OnClickListener onClickListener,
            DialogInterface.OnClickListener onClickListener2,
            DialogInterface.OnDismissListener onDismissListener) {

        // A callback that is also a PermissionDialogDelegate may draw its own dialog; returning
        // true from showCustomDialog skips the built-in one.
        if (callback instanceof PermissionDialogDelegate && ((PermissionDialogDelegate) callback).showCustomDialog(activity, list, onClickListener, onClickListener2, onDismissListener)) {
            return;
        }
        if (dialogFragment.isAdded()) {
            dialogFragment.dismiss();
        }
        dialogFragment = new PermissionDialogFragment();
        dialogFragment.setTitleRes(contentRes);
        dialogFragment.setNegativeButtonTextRes(negativeTextRes);
        dialogFragment.setPositiveButtonTextRes(positiveTextRes);
        dialogFragment.setNegativeListener((dialog, which) -> forwardClickSecond(onClickListener2, dialog, which));
        dialogFragment.setPositiveListener((dialog, which) -> forwardClickFirst(onClickListener, dialog, which));
        dialogFragment.setOnDismissListener(onDismissListener);
        // For other activity types the newly built fragment is never shown, but it has still
        // replaced the old field.
        if (activity instanceof FragmentActivity) {
            dialogFragment.safeShow(((FragmentActivity) activity).getSupportFragmentManager(), "RuntimePermissionUtil");
        }
    }

    private static void forwardClickSecond(DialogInterface.OnClickListener onClickListener, DialogInterface dialog, int which) {
        if (onClickListener != null) {
            onClickListener.onClick(dialog, which);
        }
    }

    private static void forwardClickFirst(DialogInterface.OnClickListener onClickListener, DialogInterface dialog, int which) {
        if (onClickListener != null) {
            onClickListener.onClick(dialog, which);
        }
    }

    public static void handleGranted(List<String> list, List<String> list2, WeakReference<Activity> activity, WeakReference<PermissionCallback> callback) {
        // allGranted compares only sizes: two entries in list against three in list2 gives false.
        // A callback that returns true has handled the result, which suppresses the log.
        PermissionCallback callback2 = takePendingCallback(activity, callback).get();
        if (callback2 != null) {
            if (callback2.onGranted(list, list.size() == list2.size())) {
                return;
            }
        }
        LogDelegator.INSTANCE.d("RuntimePermissionUtil", "onPermissionsGranted " + list + " do nothing");
    }

    public static void handleDenied(List<String> list, List<String> list2, WeakReference<Activity> activity, WeakReference<PermissionCallback> callback) {
        WeakReference<PermissionCallback> callback2 = takePendingCallback(activity, callback);
        PermissionCallback callback3 = callback2.get();
        // A permanent denial with a live callback goes to the settings dialog. Otherwise the
        // callback may retry by returning true from onDeniedRetry, while false or a missing
        // callback only logs.
        if (hasNeverAskAgain(activity, list) && callback3 != null) {
            showNeverAskDialog(activity, list, callback2);
        } else if (callback3 == null || !callback3.onDeniedRetry(list)) {
            LogDelegator.INSTANCE.d("RuntimePermissionUtil", "onPermissionsDenied " + list + " but give up retry");
        }
    }

    public static void dispatchRequestResult(int receivedRequestCode, String[] permissions, int[] grantResults, Object... receivers) {
        // Results with any other request code are ignored, so they never reach the receivers.
        if (receivedRequestCode != requestCode) {
            return;
        }
        EasyPermissions.onRequestPermissionsResult(receivedRequestCode, permissions, grantResults, receivers);
    }

    private static WeakReference<PermissionCallback> takePendingCallback(WeakReference<Activity> activity, WeakReference<PermissionCallback> callback) {
        WeakReference<PermissionCallback> weakReference;
        Activity activity2 = activity.get();
        // The parked entry is removed on first use, so a later result for the same class falls
        // back to the passed callback. The parked reference may itself be cleared, and then its
        // get returns null.
        if (activity2 != null && (weakReference = pendingCallbacks.get(activity2.getClass().getName())) != null) {
            pendingCallbacks.remove(activity2.getClass().getName());
            return weakReference;
        }
        return callback;
    }

    private static boolean hasNeverAskAgain(WeakReference<Activity> activity, List<String> permissions) {
        for (String permission : permissions) {
            // One permission that is still missing and cannot show a rationale is enough to return
            // true; the first match is logged.
            if (!EasyPermissions.hasPermissions(activity.get(), permission) && !canShowRationale(activity, permission)) {
                LogDelegator.INSTANCE.w("RuntimePermissionUtil", "hasPermNeverAskAgain " + permission);
                return true;
            }
        }
        return false;
    }

    private static boolean canShowRationale(WeakReference<Activity> activity, String permission) {
        if (activity.get() == null) {
            return false;
        }
        // A PermissionActivity answers for itself; other activities use the ActivityCompat check.
        if (activity.get() instanceof PermissionActivity) {
            return ((PermissionActivity) activity.get()).shouldShowPermissionRationale(permission);
        }
        return ActivityCompat.shouldShowRequestPermissionRationale(activity.get(), permission);
    }

    private static void requestPermissions(WeakReference<Activity> activity, String[] permissions, @StringRes int permission, WeakReference<PermissionCallback> callback) {
        if (activity.get() != null) {
            // The message resource is resolved to the rationale text handed to EasyPermissions.
            EasyPermissions.requestPermissions(activity.get(), activity.get().getString(permission), requestCode, permissions);
        }
    }

    private static void showNeverAskDialog(WeakReference<Activity> activity, List<String> list, WeakReference<PermissionCallback> callback) {
        if (callback.get() != null) {
            // onRationaleRequired is told before the dialog is shown, and its return value is
            // ignored.
            callback.get().onRationaleRequired(list);
        }
        if (activity.get() != null) {
            showPermissionDialog(
                    activity.get(),
                    callback.get(),
                    list,
                    R.string.fy,
                    R.string.g1,
                    R.string.a,
                    (dialog, which) -> openAppSettings(activity, callback, list, dialog, which),
                    (dialog, which) -> onNeverAskNegative(callback, list, dialog, which),
                    dismiss -> onNeverAskDismissed(callback, list, dismiss));
        }
    }

    private static void openAppSettings(WeakReference activity, WeakReference callback, List list, DialogInterface dialog, int which) {
        // Opens the system details page for this app's own package, then reports the positive
        // choice through onNeverAskAgain(list, true); a false result or missing callback only
        // logs.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", ((Activity) activity.get()).getPackageName(), null);
        intent.setData(uri);
        ((Activity) activity.get()).startActivity(intent);
        dialog.dismiss();
        if (callback.get() == null || !((PermissionCallback) callback.get()).onNeverAskAgain(list, true)) {
            LogDelegator.INSTANCE.d("RuntimePermissionUtil", "onNeverAskDialogClick positive" + list + " do nothing");
        }
    }

    private static void onNeverAskNegative(WeakReference callback, List list, DialogInterface dialog, int which) {
        dialog.dismiss();
        // The negative choice reports onNeverAskAgain(list, false); a false result or missing
        // callback only logs.
        if (callback.get() == null || !((PermissionCallback) callback.get()).onNeverAskAgain(list, false)) {
            LogDelegator.INSTANCE.d("RuntimePermissionUtil", "onNeverAskDialogClick negative " + list + " do nothing");
        }
    }

    private static void onNeverAskDismissed(WeakReference callback, List list, DialogInterface dismiss) {
        PermissionCallback permissionCallback = (PermissionCallback) callback.get();
        // A dismissal is only logged; the callback is not told.
        LogDelegator.INSTANCE.d("RuntimePermissionUtil", "dispatchNeverAskPermDialogDismissed perms: " + list);
    }
}
