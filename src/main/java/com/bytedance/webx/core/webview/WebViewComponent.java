package com.bytedance.webx.core.webview;

import android.content.Context;

import com.bytedance.webx.ContainerComponent;
import com.bytedance.webx.Extension;
import com.bytedance.webx.ExtensionConfig;
import com.bytedance.webx.ExtensionEnvironment;
import com.bytedance.webx.ExtensionScope;
import com.bytedance.webx.component.ContextItem;
import com.bytedance.webx.component.ExtendableContext;
import com.bytedance.webx.component.ExtendableHost;
import com.bytedance.webx.core.ExtendableComponent;
import com.bytedance.webx.core.ExtendableHolder;
import com.bytedance.webx.event.ComponentHolder;
import com.bytedance.webx.event.EventManager;

import java.util.Collections;

/**
 * The WebViewContainer factory. Its own extensions come from the environment registered for this
 * class: eager ones are installed at init, lazy ones when getExtension first asks for them. A
 * "newContainer" listener (ContainerHook) may hand out a container instead of a new one.
 */
public class WebViewComponent implements ContainerFactory, ExtendableComponent, ContextItem {

    /**
     * Listener of "newContainer": returns the container to use, or passes on to the next hook and
     * at the end of the chain to plain creation.
     */
    public abstract static class ContainerHook extends ComponentHolder<WebViewComponent> {

        public abstract Extension getExtension();

        @Override
        protected Extension getProvider() {
            return getExtension();
        }

        public <T extends ContainerComponent> T createComponent(Context context, Class<T> configs) {
            ComponentHolder next = EventManager.getNextListener(getSettings(), this, "newContainer");
            if (next instanceof ContainerHook) {
                return ((ContainerHook) next).createComponent(context, configs);
            }
            return getComponent().newComponent(context, configs);
        }
    }

    private ExtensionEnvironment env;
    private final ExtendableHolder holder = new ExtendableHolder();
    private ExtendableHost context;

    @Override
    public void init(ExtensionEnvironment env) {
        this.env = env;
        holder.setExtendableContext(new ExtendableContext(env, this));
        holder.getExtendableContext().installAll(env.eagerExtensions);
    }

    @Override
    public ExtendableContext getExtendableContext() {
        return holder.getExtendableContext();
    }

    /**
     * This factory's extension of the given class, installed now when it is registered as lazy;
     * null when it is not installed.
     */
    public <T extends ExtensionScope> T getExtension(Class<T> extensionClass) {
        if (env.lazyExtensions != null && env.lazyExtensions.contains(extensionClass)) {
            holder.getExtendableContext().installMissing(Collections.singleton((Class) extensionClass));
        }
        return holder.getComponent(extensionClass);
    }

    /**
     * A container of the given class (WebViewContainer when null), through the "newContainer"
     * listeners.
     */
    public <T extends ContainerComponent> T createComponent(Context context, Class<T> configs) {
        ComponentHolder hook = EventManager.getListener(getExtendableContext(), "newContainer");
        if (hook instanceof ContainerHook) {
            return ((ContainerHook) hook).createComponent(context, configs);
        }
        return newComponent(context, configs);
    }

    @SuppressWarnings("unchecked")
    <T extends ContainerComponent> T newComponent(Context context, Class<T> configs) {
        Class<? extends ContainerComponent> type = configs != null ? configs : WebViewContainer.class;
        try {
            ContainerComponent component = type.getConstructor(Context.class).newInstance(context);
            component.init(env);
            return (T) component;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create container " + type, e);
        }
    }

    /**
     * A container with the config's listeners and extensions installed.
     */
    @Override
    public WebViewContainer createContainer(Context context, ExtensionConfig config) {
        WebViewContainer container = (WebViewContainer) createComponent(context, (Class) config.getDelegateClass());
        container.getExtendableContext().addListeners(config.getListeners(), config.getListenerMap());
        container.getExtendableContext().installMissing(config.getExtensions());
        return container;
    }

    @Override
    public void setContext(ExtendableHost context) {
        this.context = context;
    }

    @Override
    public ExtendableHost getContext() {
        return context;
    }

    @Override
    public boolean isEnable() {
        return true;
    }
}
