/*
 * Keeps ActivityStack.activities in creation order and forwards each start and stop event to the
 * shared ShareInfoManager. Destroyed activities are removed from the list. Any error while
 * changing the list is caught and ignored, so a list failure does not escape the lifecycle
 * callback.
 */
package com.bytedance.ug.sdk.share.impl.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.ViewTreeObserver;

import com.bytedance.ug.sdk.share.impl.manager.ShareInfoManager;

import java.util.concurrent.ConcurrentHashMap;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
      ConcurrentHashMap<String, ViewTreeObserver.OnWindowFocusChangeListener> focusListeners = new ConcurrentHashMap();

      @Override
      public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
          try {
            // Removing first keeps an activity from being listed twice and places it at the end,
            // the newest position.
            ActivityStack.activities.remove(activity);
            ActivityStack.activities.add(activity);
          } catch (Throwable e) {

          }
      }

      @Override
      public void onActivityStarted(Activity activity) {
          // Start and stop are passed to the manager unchanged; resume, pause and state saving are
          // ignored.
          ShareInfoManager.Holder.INSTANCE.onActivityStarted(activity);
      }

      @Override
      public void onActivityResumed(Activity activity) {


      }

      @Override
      public void onActivityPaused(Activity activity) {

      }

      @Override
      public void onActivityStopped(Activity activity) {
          ShareInfoManager.Holder.INSTANCE.onActivityStopped(activity);

      }

      @Override
      public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

      }

      @Override
      public void onActivityDestroyed(Activity activity) {
          try {
              ActivityStack.activities.remove(activity);
          } catch (Throwable e) {

          }
      }
  }
