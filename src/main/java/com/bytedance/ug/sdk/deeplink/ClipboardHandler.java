/*
 * A check runs from checkSchemeDelayed, through checkSchemeAsync onto TaskExecutor, to
 * checkScheme. checkScheme reads the primary clip and offers its first item's text to the
 * observers. If none takes it, checkScheme searches the text and hands the text, the found scheme
 * and the clip to CallBackHelper. The other methods write or empty the clipboard through the same
 * system service.
 */
package com.bytedance.ug.sdk.deeplink;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ug.sdk.deeplink.callback.CallBackHelper;
import com.bytedance.ug.sdk.deeplink.utils.TaskExecutor;

import java.util.List;

/**
 * Reads the clipboard for a link of the app: a word that starts with one of the host's schemes, or
 * a link with a zlink parameter (its "scheme" parameter when it has one). The host's clipboard
 * observers hear the text first; what is found goes to the host (CallBackHelper).
 */
final class ClipboardHandler {
    static final class Holder {
        static final ClipboardHandler INSTANCE = new ClipboardHandler();
    }

    private ClipboardManager manager(Context context) {
        return (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /** Checks after the host's delay. */
    void checkSchemeDelayed() {
        IDeepLinkDepend depend = DeepLinkManager2.getDeepLinkDepend();
        // With no dependency there is no delay, and a negative delay is raised to 0.
        long delay = depend == null ? 0 : Math.max(0, depend.delayMillis());
        DeepLinkApi.getHandler().postDelayed(this::checkSchemeAsync, delay);
    }

    void checkSchemeAsync() {
        TaskExecutor.execute(() -> checkScheme(new ClipboardParams()));
    }

    void checkScheme(ClipboardParams params) {
        checkScheme(params, getClipboardContent(params));
    }

    void checkScheme(ClipboardParams params, ClipData clipData) {
        // The text is stored on params first, so it is set even when an observer takes it.
        params.text = text(clipData);
        // Empty text is never offered to the observers, but it still reaches the host callback,
        // with an empty scheme.
        if (!TextUtils.isEmpty(params.text) && ClipboardObserverRegistry.dispatch(params.text)) {
            return;
        }
        params.scheme = findScheme(params.text);
        CallBackHelper.callbackClipboard(params, params.text, params.scheme, clipData);
    }

    ClipData getClipboardContent(ClipboardParams params) {
        ClipboardManager manager = manager(DeepLinkApi.getApplication());
        return manager == null ? null : manager.getPrimaryClip();
    }

    private static String text(ClipData clipData) {
        // Only the first item counts. A null clip, a clip with no items or a first item without
        // text all give "", never null.
        if (clipData == null || clipData.getItemCount() == 0 || clipData.getItemAt(0).getText() == null) {
            return "";
        }
        return clipData.getItemAt(0).getText().toString();
    }

    private static String findScheme(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        IDeepLinkDepend depend = DeepLinkManager2.getDeepLinkDepend();
        List<String> schemes = depend == null ? null : depend.getSchemeList();
        // The text is split on runs of whitespace, and the first matching word wins. Each word is
        // tried against the host's schemes before the zlink test.
        for (String word : text.split("\\s+")) {
            if (schemes != null) {
                for (String scheme : schemes) {
                    if (!TextUtils.isEmpty(scheme) && word.startsWith(scheme)) {
                        return word;
                    }
                }
            }
            if (word.contains("://") && word.contains("zlink")) {
                Uri uri = Uri.parse(word);
                if (!uri.isOpaque() && !TextUtils.isEmpty(uri.getQueryParameter("zlink"))) {
                    String scheme = uri.getQueryParameter("scheme");
                    return TextUtils.isEmpty(scheme) ? word : scheme;
                }
            }
        }
        return "";
    }

    /** Empties the clipboard when it still holds the given clip's text. */
    void clearClipBoard(String label, ClipData clipData) {
        ClipboardManager manager = manager(DeepLinkApi.getApplication());
        // Only the texts are compared, so a clip with the same text under another label is cleared
        // too. Clearing means writing an empty plain-text clip under the given label.
        if (manager != null && TextUtils.equals(text(manager.getPrimaryClip()), text(clipData))) {
            manager.setPrimaryClip(ClipData.newPlainText(label, ""));
        }
    }

    void clearClipBoard() {
        ClipboardManager manager = manager(DeepLinkApi.getApplication());
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText("", ""));
        }
    }

    void appendTextToClipboard(Context context, CharSequence text) {
        ClipboardManager manager = manager(context);
        if (manager != null) {
            // Appends to the current first item's text ("" when there is none) and writes a new
            // unlabelled clip; for example, "ab" plus "c" gives "abc".
            manager.setPrimaryClip(ClipData.newPlainText("", text(manager.getPrimaryClip()) + text));
        }
    }

    void writeTextToClipboard(Context context, CharSequence label, CharSequence text) {
        ClipboardManager manager = manager(context);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText(label, text));
        }
    }
}
