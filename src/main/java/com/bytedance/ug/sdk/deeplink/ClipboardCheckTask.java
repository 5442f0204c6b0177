package com.bytedance.ug.sdk.deeplink;

/** A clipboard check as the app comes to the front. */
final class ClipboardCheckTask implements Runnable {
    @Override
    public void run() {
        ClipboardHandler.Holder.INSTANCE.checkScheme(new ClipboardParams());
    }
}
