/*
 * Turns a JSON push payload into a PushMessage and posts it as an Android notification.
 * parseMessage fills the message from the payload, then the static showNotification builds it: a
 * high-importance channel on API 26+, then applyDefaults, applyIcons and applyClickIntent, then
 * either a standard style or a custom remote view. It then sets the notification icon field, posts
 * the notification and reports the message id. showNotification is static and needs no instance.
 * The only shared mutable state is the static smallIconId, which applyIcons overwrites on each
 * call.
 */
package com.mitara.pushcommon.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.mitara.pushcommon.util.PushReporter;
import com.mitara.pushcommon.util.StringUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NoticeManager {
    /**
     * The context is discarded, so the singleton carries no per-app state.
     */
    private NoticeManager(Context context) {

    }

    private static NoticeManager instance;

    /**
     * 获取NoticeManager实例
     *
     * @param context Context
     * @return NoticeManager 实例
     */
    public static synchronized NoticeManager getInstance(Context context) {
        // Lazily created under the class lock, so concurrent first calls still produce one
        // instance.
        if (instance == null) {
            instance = new NoticeManager(context);
        }
        return instance;
    }

    /**
     * Parse Notification Information.
     * @param msgId source message id.
     * @param content content of notification.
     * @return PushMessage Object.
     */
    public PushMessage parseMessage(long msgId, String content) {
        // On malformed JSON the stack trace is printed and a partly filled message is returned. If
        // content does not parse at all, every field keeps its default, including msgId 0.
        PushMessage message = new PushMessage();
        JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(content);
            // msgId is set only after content has parsed.
            message.setMsgId(msgId);
            // optInt yields 0 when notify_id is absent, which replaces PushMessage's default of
            // -1; showNotification treats 0 as "no id given".
            message.setNotifyId(jsonObj.optInt("notify_id"));
            // After a successful parse, optString gives "" rather than null for missing keys, so
            // the string fields are empty, not null.
            message.setTitle(jsonObj.optString("title"));
            message.setDesc(jsonObj.optString("desc"));
            message.setNoticeType(jsonObj.optInt("effect"));
            message.setSoundUri(jsonObj.optString("sound_uri"));
            message.setAction(jsonObj.optInt("action"));
            message.setIntentUri(jsonObj.optString("intent_uri"));
            message.setWebUri(jsonObj.optString("web_uri"));
            message.setWebIcon(jsonObj.optString("icon_uri"));
            message.setSchemeUri(jsonObj.optString("scheme_uri"));
            message.setBigImageUri(jsonObj.optString("bigimage"));
            message.setBigText(jsonObj.optString("bigtext"));
            message.setSummaryText(jsonObj.optString("summary"));
            message.setTextList(jsonObj.optJSONArray("textlist"));
            // If custom_view exists but is not an object, getJSONObject throws and the catch below
            // runs, so the fields set above are kept and the custom ones stay unset.
            if (jsonObj.has("custom_view")) {
                JSONObject customJsonObj = jsonObj
                        .getJSONObject("custom_view");
                message.setCustomImageUri(customJsonObj.optString("image_uri"));
                message.setCustomText(customJsonObj.optString("text"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Written by applyIcons on each call; it holds the small icon id resolved for the most recent
     * notification.
     */
    private static int smallIconId;

    /**
     * show notification
     * @param context Context
     * @param message the notification content
     */
    public static void showNotification(Context context, PushMessage message) {
        Notification notification;
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id is the package name with "notification_id" appended, so one channel
            // is shared by all pushes of the app.
            String id = context.getPackageName() + "notification_id";
            NotificationChannel channel = new NotificationChannel(id, "push", NotificationManager.IMPORTANCE_HIGH);
            channel.setShowBadge(true);
            manager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(context, id);
        } else {
            builder = new NotificationCompat.Builder(context);
            // Before channels existed, priority alone decides how prominently the notification is
            // shown.
            builder.setPriority(Notification.PRIORITY_HIGH);
        }
        applyDefaults(message, builder);

        if (message.getSoundUri() != null) {
            builder.setSound(Uri.parse(message.getSoundUri()));
        }

        applyIcons(context, builder, message);
        builder.setTicker(message.getTitle());

        applyClickIntent(context, message, builder);
        if (StringUtil.isEmpty(message.getCustomImageUri())
                && StringUtil.isEmpty(message.getCustomText())) {
            builder.setContentTitle(message.getTitle());
            // An empty or missing description falls back to the title, so the body line is filled
            // whenever the title is.
            if (message.getDesc() != null && !message.getDesc().equals("")) {
                builder.setContentText(message.getDesc());
            } else {
                builder.setContentText(message.getTitle());
            }
            boolean groupMsg = false;
            // Styles are tried in a fixed order: big picture (only if a Bitmap was set on the
            // message), big text, then a non-empty text list. If none applies, the notification is
            // grouped instead.
            if (message.getBigPicture() != null) {
                builder.setStyle(new NotificationCompat.BigPictureStyle()
                        .bigPicture(message.getBigPicture()));
            } else if (!StringUtil.isEmpty(message.getBigText())) {
                builder.setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(message.getBigText()));
            } else if (message.getTextList() != null
                    && message.getTextList().length() > 0) {
                NotificationCompat.InboxStyle inbox = new NotificationCompat.InboxStyle();
                JSONArray array = message.getTextList();
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    try {
                        // Each element is cast to String; a non-string element throws, is caught
                        // here and only that line is skipped.
                        inbox.addLine((String) array.get(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                String summary = message.getSummaryText();
                if (!StringUtil.isEmpty(summary)) {
                    inbox.setSummaryText(summary);
                }
                builder.setStyle(inbox);
            } else {
                groupMsg = true;
            }
            if (groupMsg) {
                // Plain notifications share the group key of the package name plus "_push", e.g.
                // "com.example.app_push".
                builder.setGroup(context.getPackageName() + "_push");
            }
        } else {
            // The same remote view serves as both the collapsed and the expanded content.
            NoticeRemoteViews smartNotice = new NoticeRemoteViews(context,
                    context.getPackageName());
            smartNotice.bindMessage(message);
            builder.setCustomBigContentView(smartNotice);
            builder.setContent(smartNotice);
        }
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);
        notification = builder.build();
        // A positive notify_id is used as given (42 → 42); 0 or a negative value gives 1128, so
        // such messages replace one another.
        int notifyId = 1128;
        if (message.getNotifyId() > 0) {
            notifyId = message.getNotifyId();
        }
        if (!StringUtil.isEmpty(message.getCustomImageUri())
                || !StringUtil.isEmpty(message.getCustomText())) {
            // Custom-view notifications always use 1129, overriding any notify_id, so each
            // replaces the previous one.
            notifyId = 1129;
            // The bit is ORed into flags after build(), keeping the flags the builder set, such as
            // auto-cancel.
            notification.flags |= 0x20000000;
        }

        // getIdentifier returns 0 when the drawable does not exist, which triggers the app-icon
        // fallback; if that lookup fails as well, id stays 0.
        int id = context.getResources().getIdentifier(
                "ic_push_statusbar_notification",
                "drawable", context.getPackageName());
        if (id == 0) {
            try {
                id = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES).icon;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        // The result is only logged; the notification is posted whether or not the field was set.
        boolean set = setNotificationIcon(notification, id);
        PushReporter.log("NoticeManager",
                "setNotificationIcon " + set + " notification " + notification);
        manager.notify(notifyId, notification);
        // The status report runs after notify, with a one-element list holding this message id and
        // status code 3.
        ArrayList<Long> array = new ArrayList<>();
        array.add(message.getMsgId());
        MessageStatusReporter.getInstance().report(array, 3);
    }

    /**
     * Uses the message's large icon, otherwise the app icon bitmap, which may be null. The small
     * icon comes from ic_push_small_notification, falling back to the app icon; if both lookups
     * fail, smallIconId stays 0.
     */
    public static void applyIcons(Context context, NotificationCompat.Builder builder, PushMessage message) {
        if (message.getLargeIcon() != null) {
            builder.setLargeIcon(message.getLargeIcon());
        } else {
            builder.setLargeIcon(getAppIconBitmap(context));
        }
        smallIconId = context.getResources().getIdentifier(
                "ic_push_small_notification", "drawable", context.getPackageName());
        if (smallIconId == 0) {
            try {
                smallIconId = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES).icon;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        builder.setSmallIcon(smallIconId);
    }

    /**
     * Values 1 to 7 map to sound, vibrate and lights combinations and -1 to DEFAULT_ALL. Any other
     * value, including 0 from a missing "effect" key, leaves the builder's defaults untouched.
     */
    public static void applyDefaults(PushMessage pushMessage, NotificationCompat.Builder builder) {
        // the notice type is used as the Notification.DEFAULT_* mask
        switch (pushMessage.getNoticeType()) {
            case 1:
                builder.setDefaults(Notification.DEFAULT_SOUND);
                break;
            case 2:
                builder.setDefaults(Notification.DEFAULT_VIBRATE);
                break;
            case 3:
                builder.setDefaults(Notification.DEFAULT_SOUND
                        | Notification.DEFAULT_VIBRATE);
                break;
            case 4:
                builder.setDefaults(Notification.DEFAULT_LIGHTS);
                break;
            case 5:
                builder.setDefaults(Notification.DEFAULT_LIGHTS
                        | Notification.DEFAULT_SOUND);
                break;
            case 6:
                builder.setDefaults(Notification.DEFAULT_LIGHTS
                        | Notification.DEFAULT_VIBRATE);
                break;
            case 7:
                builder.setDefaults(Notification.DEFAULT_LIGHTS
                        | Notification.DEFAULT_VIBRATE
                        | Notification.DEFAULT_SOUND);
                break;
            case -1:
                builder.setDefaults(Notification.DEFAULT_ALL);
                break;
        }

    }

    public static void applyClickIntent(Context context, PushMessage pushMsg, NotificationCompat.Builder builder) {
        // With a null message no content intent is set, so tapping does nothing beyond
        // auto-cancel.
        if (pushMsg == null) {
            return;
        }
        Intent checkIntent;
        // Create the Pending Intent
        checkIntent = new Intent(
                "com.mitara.push.CLICK_NOTIFICATION");
        checkIntent.addCategory("com.mitara.cloudsync");
        // Every click broadcast carries mid, pkgName, action and reportClick; the switch below
        // adds at most one URI extra.
        checkIntent.putExtra("mid", pushMsg.getMsgId());
        checkIntent.putExtra("pkgName", context.getPackageName());
        checkIntent.putExtra("action", pushMsg.getAction());
        checkIntent.putExtra("reportClick", pushMsg.getReportClick());

        // Actions 1 and 2 carry intent_uri, 3 carries web_uri and 4 carries scheme_uri, each only
        // when non-empty; other actions add no URI.
        switch (pushMsg.getAction()) {
            case 1:
            case 2:
                if (!StringUtil.isEmpty(pushMsg.getIntentUri())) {
                    checkIntent.putExtra("intent_uri", pushMsg.getIntentUri());
                }
                break;
            case 3:
                if (!StringUtil.isEmpty(pushMsg.getWebUri())) {
                    checkIntent.putExtra("web_uri", pushMsg.getWebUri());
                }
                break;
            case 4:
                if (!StringUtil.isEmpty(pushMsg.getSchemeUri())) {
                    checkIntent.putExtra("scheme_uri", pushMsg.getSchemeUri());
                }
                break;
        }
        // The request code is the message id truncated to int, so different messages get separate
        // PendingIntents, while FLAG_UPDATE_CURRENT refreshes the extras for a repeated id. Ids
        // that differ only above 32 bits collide: 4294967297 becomes 1. On API 23+ the intent is
        // also immutable.
        builder.setContentIntent(PendingIntent.getBroadcast(context,
                (int) pushMsg.getMsgId(), checkIntent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                        : PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * 反射设置icon
     *
     * @param notification Notification
     * @param iconId icon id
     * @return true if set success
     */
    public static boolean setNotificationIcon(Notification notification, int iconId) {
        // getDeclaredField looks only at the runtime class itself, not its superclasses. A missing
        // field throws NoSuchFieldException, which the Throwable branch turns into a silent false.
        Class cls = notification.getClass();
        try {
            Field field = cls.getDeclaredField("notificationIcon");
            field.setAccessible(true);
            field.setInt(notification, iconId);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return false;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        } catch (Throwable e) {
            return false;
        }
        return true;
    }

    /**
     * 获取应用icon的图片，适配API26
     * 1. 判断版本号，若小于升级前，则使用通常方法直接返回
     * 2. 否则，如果drawable是BitmapDrawable，则直接获取bitmap
     * 3. 如果drawable是AdaptiveIconDrawable，则需要将其转换为bitmap，其余情况返回null
     * @param context Context
     * @return 应用icon图片
     */
    public static Bitmap getAppIconBitmap(Context context) {
        // A null context returns null, so applyIcons then sets a null large icon.
        if (context == null) {
            return null;
        }
        Drawable appIconDrawable;
        try {
            //获取应用统一的icon
            appIconDrawable = context.getApplicationContext().getPackageManager()
                    .getApplicationIcon(context.getApplicationContext().getPackageName());
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // Below API 26 the icon is cast directly; a non-bitmap drawable throws
                // ClassCastException, which is caught, and the method returns null.
                return ((BitmapDrawable) appIconDrawable).getBitmap();
            }
            if(appIconDrawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) appIconDrawable).getBitmap();
            } else if (appIconDrawable instanceof AdaptiveIconDrawable) {
                // An adaptive icon is drawn onto an ARGB_8888 bitmap at its intrinsic size; any
                // other drawable type falls through to null.
                Bitmap appIconBitmap = Bitmap.createBitmap(appIconDrawable.getIntrinsicWidth(),
                        appIconDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas  = new Canvas(appIconBitmap);
                appIconDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                appIconDrawable.draw(canvas);
                return appIconBitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
