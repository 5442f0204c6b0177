/*
 * Starts an activity for a routed request after copying the request's data URI onto the intent.
 * With an Activity context it can start for a result and apply custom transitions. Any other
 * context gets a plain start, and requests for a result or animation are only logged as ignored.
 */
package com.bytedance.router.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bytedance.router.RouteIntent;

public final class ActivityLauncher extends Launcher {
    @Override
    public void launch(Context context, Intent intent) {
        RouteIntent request = getRequest();
        if (request.getData() != null) {
            intent.setData(request.getData());
        }
        if (context instanceof Activity) {
            if (request.isForResult()) {
                ((Activity)context).startActivityForResult(intent, request.getRequestCode());
            } else {
                context.startActivity(intent);
            }
            // A value of -1 for both means no animation was requested. The override has to follow
            // the start call to affect that transition.
            if (request.getEnterAnim() != -1 || request.getExitAnim() != -1) {
                ((Activity) context).overridePendingTransition(getRequest().getEnterAnim(), getRequest().getExitAnim());
            }
        } else {
            // A non-activity context has no task of its own, so the new activity must be started
            // in a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            if (request.isForResult()) {
                Log.e("SmartRouter", "SmartRoute.open(int requestCode):the context must be Activity !!!");
            }
            if (request.getEnterAnim() != -1 || request.getExitAnim() != -1) {
                Log.e("SmartRouter", "SmartRoute.withAnimation(int enterAnim, int exitAnim):the context must be Activity !!!");
            }
        }
    }
}
