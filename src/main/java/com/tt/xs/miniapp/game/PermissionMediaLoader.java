/*
 * Turns a media request from the game engine into a microphone or camera permission prompt, then
 * answers the engine's Responder with true or false. requestPermission runs SupportChecker on the
 * long-IO pool and handles the result on the UI thread. A true result takes the newer
 * multi-permission dialog path. A false result, or an error, takes the older single-permission
 * dialog path. In both paths, acceptance of the mini-app dialog leads to the Android runtime
 * permission request through PermissionManager, and the system result decides the response. Each
 * outcome is also sent as an "mp_auth_alert_result" event unless the permission was already
 * granted when the request began.
 */
package com.tt.xs.miniapp.game;

import android.Manifest;

import com.lanrotec.MediaLoader;
import com.tt.xs.miniapp.MiniAppContext;
import com.tt.xs.miniapp.event.EventBuilder;
import com.tt.xs.miniapp.msg.SupportChecker;
import com.tt.xs.miniapp.permission.MiniAppPermissions;
import com.tt.xs.miniapp.permission.MiniAppPermissions.PermissionInfo;
import com.tt.xs.miniapp.permission.PermissionCallback;
import com.tt.xs.miniapp.permission.PermissionManager;
import com.tt.xs.miniapphost.AppBrandLogger;
import com.tt.xs.miniapphost.callback.ActionCallback;
import com.tt.xs.miniapphost.callback.ResultCallback;
import com.tt.xs.miniapphost.thread.ThreadPools;
import com.tt.xs.miniapphost.thread.sync.Function;
import com.tt.xs.miniapphost.thread.sync.Observable;
import com.tt.xs.miniapphost.thread.sync.Subscriber;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

public final class PermissionMediaLoader implements MediaLoader {
    /**
     * Supplies the permission utilities, the current activity for every dialog and the app info
     * attached to each analytics event.
     */
    final MiniAppContext mMiniAppContext;

    /**
     * Only stores the context; no permission work happens until onRequest.
     */
    public PermissionMediaLoader(final MiniAppContext miniAppContext) {
        mMiniAppContext = miniAppContext;
    }

    @Override
    public void onRequest(boolean audio, boolean camera, FacingMode facingMode, final Responder responder) {
        // Audio is checked first, so a request for both audio and camera asks only for the
        // microphone; when neither flag is set nothing is requested and the responder is not
        // called.
        if (audio) {
            requestPermission(PermissionInfo.AUDIO, Manifest.permission.RECORD_AUDIO, responder);
        } else if (camera) {
            requestPermission(PermissionInfo.CAMERA, Manifest.permission.CAMERA, responder);
        }
    }

    /**
     * permissionInfo names the permission for the mini-app dialogs and events, permissionName is
     * the Android manifest permission given to the system request, and responder gets the final
     * true or false.
     */
    private void requestPermission(final PermissionInfo permissionInfo, final String permissionName,
                          final Responder responder) {
        // Captured once before any dialog and read only to decide whether analytics events are
        // sent, so an already granted permission produces no events but the request flow below
        // still runs and still answers the responder.
        final boolean granted = mMiniAppContext.getBrandPermissionUtils().isPermissionGranted(permissionInfo.getType());
        // The support check runs on the long-IO pool, and its result is observed on the UI thread,
        // where the dialogs that follow are started.
        Observable
            .create(new Function() {
                @Override
                public Object fun() {
                    // The Function contract returns Object, so the Boolean from supported() is
                    // boxed here and cast back in onSuccess.
                    return supported();
                }

                public Boolean supported() {
                    return SupportChecker.isSupported();
                }
            })
            .schudleOn(ThreadPools.longIO())
            .observeOn(ThreadPools.ui())
            .subscribe(
                new Subscriber.ResultableSubscriber() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResult((Boolean) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 如果有异常，降级一下（继续走原来的逻辑）
                        try {
                            // The fallback uses the same older single-permission dialog as the
                            // unsupported branch of handleResult, with the same events tagged
                            // "old".
                            mMiniAppContext.getBrandPermissionUtils().requestPermission(
                                mMiniAppContext.getCurrentActivity(), null, permissionInfo, new ActionCallback() {

                                    @Override
                                    public void onMessage(String message) {
                                        // fail_type "mp_reject" marks a refusal in the mini-app's
                                        // own dialog, as opposed to "system_reject" for a refusal
                                        // at the Android prompt.
                                        if (!granted) {
                                            EventBuilder.create("mp_auth_alert_result", mMiniAppContext.getAppInfo())
                                                    .addParam("alert_type", "old")
                                                    .addParam("auth_type", MiniAppPermissions.authTypeName(permissionInfo.getType()))
                                                    .addParam("result", "fail")
                                                    .addParam("fail_type", "mp_reject")
                                                    .flush();
                                        }
                                        // A message from the older dialog is treated as a refusal,
                                        // so the system prompt is never shown and the engine is
                                        // told false.
                                        responder.onResponse(false);
                                    }

                                    // Dismissal of the older dialog counts as acceptance and moves
                                    // on to the Android runtime permission request.
                                    @Override
                                    public void onDismiss() {
                                        // PermissionManager takes a set of manifest permission
                                        // names; here it holds only the single name chosen in
                                        // onRequest.
                                        Set<String> permissionNames = new HashSet<String>();
                                        permissionNames.add(permissionName);
                                        PermissionManager.getInstance().requestPermissions(mMiniAppContext.getCurrentActivity(), permissionNames, new PermissionCallback() {
                                            @Override
                                            public void onGranted() {
                                                if (!granted) {
                                                    EventBuilder.create("mp_auth_alert_result", mMiniAppContext.getAppInfo())
                                                            .addParam("alert_type", "old")
                                                            .addParam("auth_type", MiniAppPermissions.authTypeName(permissionInfo.getType()))
                                                            .addParam("result", "success")
                                                            .flush();
                                                }
                                                // Only the success response is wrapped, so an
                                                // exception thrown by the responder after a grant is
                                                // logged with the permission name instead of
                                                // escaping from the permission callback.
                                                try {
                                                    responder.onResponse(true);
                                                } catch (Exception e3) {
                                                    AppBrandLogger.e("tma_MediaLoaderImpl", "initMediaRequestCallback(" + permissionInfo.getName() + "):" + e3);
                                                }
                                            }

                                            @Override
                                            public void onDenied(String reason) {
                                                if (!granted) {
                                                    EventBuilder.create("mp_auth_alert_result", mMiniAppContext.getAppInfo())
                                                            .addParam("alert_type", "old")
                                                            .addParam("auth_type", MiniAppPermissions.authTypeName(permissionInfo.getType()))
                                                            .addParam("result", "fail")
                                                            .addParam("fail_type", "system_reject")
                                                            .flush();
                                                }
                                                // A denial at the Android prompt, after the mini-app
                                                // dialog was accepted, answers false.
                                                responder.onResponse(false);
                                            }
                                        });
                                    }
                                }
                            );
                            // The support-check error is logged after the fallback request has
                            // been started.
                            AppBrandLogger.e("tma_MediaLoaderImpl", e);
                        } catch (Exception e1) {
                            // Any exception while starting the fallback request is logged and not
                            // rethrown.
                            AppBrandLogger.e("tma_MediaLoaderImpl", e1);
                        }
                    }

                    // Chooses between the two dialog flows from the support-check result; both end
                    // in the same PermissionManager system request once the mini-app dialog is
                    // accepted.
                    public void handleResult(Boolean supported) {
                        try {
                           // True selects the newer flow, which asks through requestPermissions
                           // and tags its events with alert_type "new".
                           if (supported.booleanValue()) {
                               // The newer API takes a set of permissions still to ask for; it
                               // holds just the one requested here, passed along with an empty
                               // LinkedHashMap.
                               Set<PermissionInfo> notGrantedPermissionSet = new HashSet<PermissionInfo>();
                               notGrantedPermissionSet.add(permissionInfo);
                               mMiniAppContext.getBrandPermissionUtils().requestPermissions(mMiniAppContext.getCurrentActivity(), null, notGrantedPermissionSet, new LinkedHashMap<Integer, String>(), new ResultCallback() {
                                   // onSuccess means the mini-app dialog was accepted; the map it
                                   // receives is not read, and the Android prompt follows.
                                   @Override
                                   public void onSuccess(LinkedHashMap<Integer, String> integerStringLinkedHashMap) {
                                       Set<String> permissionNames = new HashSet<String>();
                                       permissionNames.add(permissionName);
                                       PermissionManager.getInstance().requestPermissions(mMiniAppContext.getCurrentActivity(), permissionNames, new PermissionCallback() {
                                           @Override
                                           public void onGranted() {
                                               // As in every branch, the event is skipped when the
                                               // permission was granted before the request started.
                                               if (!granted) {
                                                   EventBuilder.create("mp_auth_alert_result", mMiniAppContext.getAppInfo())
                                                           .addParam("alert_type", "new")
                                                           .addParam("auth_type", MiniAppPermissions.authTypeName(permissionInfo.getType()))
                                                           .addParam("result", "success")
                                                           .flush();
                                               }
                                               try {
                                                   responder.onResponse(true);
                                               } catch (Exception e3) {
                                                   AppBrandLogger.e("tma_MediaLoaderImpl", "initMediaRequestCallback(" + permissionInfo.getName() + "):" + e3);
                                               }
                                           }

                                           @Override
                                           public void onDenied(String reason) {
                                               if (!granted) {
                                                   EventBuilder.create("mp_auth_alert_result", mMiniAppContext.getAppInfo())
                                                           .addParam("alert_type", "new")
                                                           .addParam("auth_type", MiniAppPermissions.authTypeName(permissionInfo.getType()))
                                                           .addParam("result", "fail")
                                                           .addParam("fail_type", "system_reject")
                                                           .flush();
                                               }
                                               // A refusal at the Android prompt is reported as
                                               // system_reject and answers false.
                                               responder.onResponse(false);
                                           }
                                       });
                                   }

                                   // onFailure means the mini-app dialog was refused; no system
                                   // prompt is shown and the response is false.
                                   @Override
                                   public void onFailure(LinkedHashMap<Integer, String> integerStringLinkedHashMap) {
                                       if (!granted) {
                                           EventBuilder.create("mp_auth_alert_result", mMiniAppContext.getAppInfo())
                                                   .addParam("alert_type", "new")
                                                   .addParam("auth_type", MiniAppPermissions.authTypeName(permissionInfo.getType()))
                                                   .addParam("result", "fail")
                                                   .addParam("fail_type", "mp_reject")
                                                   .flush();
                                       }
                                       responder.onResponse(false);
                                   }
                               }, null);
                           } else {
                               // False selects the older flow; its events carry alert_type "old"
                               // and its callbacks behave like the error fallback in onError.
                               mMiniAppContext.getBrandPermissionUtils().requestPermission(
                                   mMiniAppContext.getCurrentActivity(), null, permissionInfo, new ActionCallback() {

                                       @Override
                                       public void onMessage(String message) {
                                           if (!granted) {
                                               EventBuilder.create("mp_auth_alert_result", mMiniAppContext.getAppInfo())
                                                       .addParam("alert_type", "old")
                                                       .addParam("auth_type", MiniAppPermissions.authTypeName(permissionInfo.getType()))
                                                       .addParam("result", "fail")
                                                       .addParam("fail_type", "mp_reject")
                                                       .flush();
                                           }
                                           responder.onResponse(false);
                                       }

                                       @Override
                                       public void onDismiss() {
                                           Set<String> permissionNames = new HashSet<String>();
                                           permissionNames.add(permissionName);
                                           PermissionManager.getInstance().requestPermissions(mMiniAppContext.getCurrentActivity(), permissionNames, new PermissionCallback() {
                                               @Override
                                               public void onGranted() {
                                                   if (!granted) {
                                                       EventBuilder.create("mp_auth_alert_result", mMiniAppContext.getAppInfo())
                                                               .addParam("alert_type", "old")
                                                               .addParam("auth_type", MiniAppPermissions.authTypeName(permissionInfo.getType()))
                                                               .addParam("result", "success")
                                                               .flush();
                                                   }
                                                   try {
                                                       responder.onResponse(true);
                                                   } catch (Exception e3) {
                                                       AppBrandLogger.e("tma_MediaLoaderImpl", "initMediaRequestCallback(" + permissionInfo.getName() + "):" + e3);
                                                   }
                                               }

                                               @Override
                                               public void onDenied(String reason) {
                                                   if (!granted) {
                                                       EventBuilder.create("mp_auth_alert_result", mMiniAppContext.getAppInfo())
                                                               .addParam("alert_type", "old")
                                                               .addParam("auth_type", MiniAppPermissions.authTypeName(permissionInfo.getType()))
                                                               .addParam("result", "fail")
                                                               .addParam("fail_type", "system_reject")
                                                               .flush();
                                                   }
                                                   responder.onResponse(false);
                                               }
                                           });
                                       }
                                   }
                               );
                           }
                        } catch (Exception e) {
                            // Exceptions thrown while starting either flow are logged and not
                            // rethrown, so nothing escapes the UI-thread subscriber.
                            AppBrandLogger.e("tma_MediaLoaderImpl", e);
                        }
                    }
                }
            );
    }
}
