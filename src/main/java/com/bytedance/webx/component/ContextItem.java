package com.bytedance.webx.component;

/**
 * An item of an ExtendableContext: the context's holder or one of its extensions.
 */
public interface ContextItem {

    void setContext(ExtendableHost context);

    ExtendableHost getContext();

    /**
     * A disabled item's listeners are skipped when events are passed on.
     */
    boolean isEnable();
}
