/*
 * Extension is the base for pluggable pieces attached to an ExtendableHost. setContext supplies
 * the host, init supplies the environment, and getContextItem casts the host's holder to T.
 * Subclasses supply onInstall, which receives the shared static installer, and may register event
 * listeners against their context.
 */
package com.bytedance.webx;

import com.bytedance.webx.component.ContextItem;
import com.bytedance.webx.component.ExtendableHost;
import com.bytedance.webx.core.ExtendableComponent;
import com.bytedance.webx.event.ComponentHolder;
import com.bytedance.webx.event.EventManager;

public abstract class Extension<T> implements ContextItem {
    protected ExtendableHost context;
    private boolean enabled = true;
    /**
     * One instance, shared by all extensions, is the argument each onInstall receives.
     */
    public static Installer installer = new Installer();
    public ExtensionEnvironment mEnv;

    protected abstract void onInstall(Installer installer);

    public void init(ExtensionEnvironment env) {
        mEnv = env;
    }

    @Override
    public void setContext(ExtendableHost context) {
        this.context = context;
    }

    @Override
    public ExtendableHost getContext() {
        return context;
    }

    public T getContextItem() {
        // setContext must have run first, or this throws a NullPointerException; the cast to T is
        // unchecked, so a wrong T fails only where the result is used.
        ExtendableHost host = getContext();
        return (T) host.getItem();
    }

    protected void registerListener(String event, ComponentHolder holder) {
        // Without a given priority, listeners register at 8000.
        EventManager.register(context, event, holder, 8000);
    }

    protected void registerListener(String event, ComponentHolder holder, int priority) {
        EventManager.register(context, event, holder, priority);
    }

    @Override
    public boolean isEnable() {
        return enabled;
    }

    // -------------------------------------------------------------------------
    // Extension - Installer
    // -------------------------------------------------------------------------

    public static final class Installer {
        public void install(ExtendableComponent owner, Extension extension) {
            owner.getExtendableContext().install(extension);
        }
    }

}
