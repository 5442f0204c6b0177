/*
 * Gives subclasses lazy, cached access to a context item and a host taken from the Extension that
 * getProvider supplies. Each is fetched on first use and reused afterwards; a null result is
 * fetched again on the next call.
 */
package com.bytedance.webx.event;

import com.bytedance.webx.Extension;
import com.bytedance.webx.component.ContextItem;
import com.bytedance.webx.component.ExtendableHost;

public abstract class ComponentHolder<T extends ContextItem> {
    private T component;
    private ExtendableHost settings;

    protected abstract Extension getProvider();

    protected T getComponent() {
        if(component == null) {
            component = (T) getProvider().getContextItem();
        }
        return component;
    }

    protected ExtendableHost getSettings() {
        if(settings == null) {
            settings = getProvider().getContext();
        }
        return settings;
    }
}
