package com.bytedance.ug.sdk.deeplink.interfaces;

/** A host observer of clipboard texts, registered once per class, heard in order of priority (lowest first). */
public abstract class AbstractClipboardObserver implements Comparable<AbstractClipboardObserver> {
    public String getClassName() {
        return getClass().getName();
    }

    public abstract int getPriority();

    /** Told of a clipboard text the SDK read; true when the observer took it, so no later one is told. */
    public abstract boolean onClipboardText(String text);

    @Override
    public int compareTo(AbstractClipboardObserver other) {
        return Integer.compare(getPriority(), other.getPriority());
    }
}
