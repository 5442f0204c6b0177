/*
 * Builds a RemoteViews on the push_notice_custom layout, looking up the layout and both view ids
 * by name in the given package's resources. bindMessage then fills the views from a PushMessage.
 */
package com.mitara.pushcommon.notification;

import android.content.Context;
import android.content.res.Resources;
import android.widget.RemoteViews;

/** A message's custom notification view: its image and text, in the app's layout "push_notice_custom". */
public final class NoticeRemoteViews extends RemoteViews {
    private final int imageId;
    private final int textId;

    public NoticeRemoteViews(Context context, String packageName) {
        super(packageName, context.getResources().getIdentifier("push_notice_custom", "layout", packageName));
        Resources resources = context.getResources();
        imageId = resources.getIdentifier("push_notice_image", "id", packageName);
        textId = resources.getIdentifier("push_notice_text", "id", packageName);
    }

    public void bindMessage(PushMessage message) {
        // Without a custom image the image view is left as the layout defines it; the text is set
        // either way.
        if (message.getCustomImage() != null) {
            setImageViewBitmap(imageId, message.getCustomImage());
        }
        setTextViewText(textId, message.getCustomText());
    }
}
