/*
 * Holds the items attached to one extendable component and the listeners notified as extensions
 * attach. installAll and installMissing create extensions from classes, and install takes
 * ready-made instances. Each goes through attachItem, which runs init with the context's
 * environment and then notifies listeners in a fixed order: environment-wide, per-class,
 * context-wide, then mapped. Only after that does it record the item and set its context. Items
 * are held strongly in a list and weakly in a class-keyed map, and that map decides whether a
 * class counts as installed.
 */
package com.bytedance.webx.component;

import com.bytedance.webx.Extension;
import com.bytedance.webx.ExtensionEnvironment;
import com.bytedance.webx.ExtensionInitializer;
import com.bytedance.webx.core.ExtendableComponent;
import com.bytedance.webx.event.ComponentHolder;
import com.bytedance.webx.log.Logger2;
import com.bytedance.webx.service.Instantiator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * {@link ExtendableContext} is a list of {@link ContextItem} instance.
 */
public final class ExtendableContext implements ExtendableHost {

    private static final WeakReference EMPTY_REF = new WeakReference(null);
    private ExtensionEnvironment environment;
    private ExtendableComponent holder;
    private ArrayList<ContextItem> items;

    /**
     * Keyed by exact runtime class, so a subclass is a different key; the weak references stay
     * live while items holds the same objects.
     */
    private HashMap<Class, WeakReference<ContextItem>> itemsByClass;
    private boolean initialized;
    private Set<ExtensionEnvironment.ExtensionListener> listeners;
    private HashMap<Class<? extends Extension>, ExtensionEnvironment.ExtensionListener> listenerMap;

    private WeakReference ref = EMPTY_REF;
    /**
     * Maps an event name to holders keyed by integer priority; TreeMap iterates those keys in
     * ascending order.
     */
    private Map<String, TreeMap<Integer, ComponentHolder>> eventListeners;

    /**
     * A holder that is a ContextItem becomes the first item. A WebView holder cannot be one (its
     * getContext is final), and stays outside the items.
     */
    public ExtendableContext(ExtensionEnvironment environment, ExtendableComponent holder) {
        items = new ArrayList<>();
        itemsByClass = new HashMap<>();
        this.environment = environment;
        this.holder = holder;
        if (this.holder instanceof ContextItem) {
            items.add((ContextItem) this.holder);
        }
    }

    private void addItem(Class<? extends Extension> clazz, ContextItem item) {
        items.add(item);
        itemsByClass.put(clazz, new WeakReference(item));
    }

    @Override public void setEventListeners(Map<String, TreeMap<Integer, ComponentHolder>> listeners) {
        eventListeners = listeners;
    }

    @Override public Map<String, TreeMap<Integer, ComponentHolder>> getEventListeners() {
        return eventListeners;
    }

    @Override public Object getItem() {
        return holder;
    }

    public ContextItem getItemByClass(Class cls) {
        WeakReference<ContextItem> ref = itemsByClass.get(cls);
        return ref == null ? null : ref.get();
    }

    public void setInitialized(boolean value) {
        initialized = value;
    }

    public void installAll(LinkedHashSet<Class<? extends Extension>> extensions) {
        if (extensions != null) {
            for (Class<? extends Extension> extension : extensions) {
                // Unlike installMissing, this makes no installed check, and a failed instance
                // throws an Error instead of being logged.
                Extension ext = (Extension) Instantiator.newInstance(extension);
                if (ext != null) {
                    attachItem(extension, ext);
                } else {
                    throw new Error("extension init fail: " + extension);
                }
            }
        }
        // onInstall runs only after every class is attached, and for every Extension in items,
        // including the holder if it is one and items attached earlier, so a second installAll
        // call runs them again.
        for (ContextItem item : items) {
            if (item instanceof Extension) {
                ExtensionInitializer.initialize((Extension) item);
            }
        }
    }

    public void addListeners(Set<ExtensionEnvironment.ExtensionListener> listeners,
                             HashMap<Class<? extends Extension>, ExtensionEnvironment.ExtensionListener> listenerMap) {
        if (listeners != null) {
            if (this.listeners == null) {
                // The first set passed in is adopted, not copied, so later calls add into the
                // caller's set.
                this.listeners = listeners;
            } else {
                this.listeners.addAll(listeners);
            }
        }
        // The map is replaced, not merged, and null clears it.
        this.listenerMap = listenerMap;
    }


    public void installMissing(Set<Class<? extends Extension>> extensions) {
        if (extensions != null) {
            for (Class<? extends Extension> extension : extensions) {
                if (!isInstalled(extension)) {
                    Extension ext = (Extension) Instantiator.newInstance(extension);
                    if (ext != null) {
                        attachItem(extension, ext);
                        ExtensionInitializer.initialize(ext);
                    } else {
                        String message = "extension init fail: " + extension;
                        Logger2.e("ExtendableContext", message, new Throwable(message));
                    }
                }
            }
        }
    }

    /**
     * Installs the given instances in order; stops at the first one whose class is already installed.
     */
    public void install(Extension... extensions) {
        if (extensions == null) {
            return;
        }
        for (int i = 0; i < extensions.length; i++) {
            Extension extension = extensions[i];
            // A null element throws a NullPointerException here.
            Class clazz = extension.getClass();
            if (!isInstalled(clazz)) {
                attachItem(clazz, extension);
                ExtensionInitializer.initialize(extension);
            } else {
                // Example: with B already installed, install(a, b, c) attaches a, then returns at
                // b, leaving c uninstalled.
                return;
            }
        }
    }

    private void attachItem(Class<? extends Extension> clazz, Extension item) {
        // The environment must be non-null, since its listener fields are read right after.
        item.init(environment);
        if (environment.listeners != null) {
            for (ExtensionEnvironment.ExtensionListener listener : environment.listeners) {
                // Listeners run before setContext at the end, so during attach the item's
                // getContext still returns its previous value, which is null for a new extension.
                listener.attach(item);
            }
        }
        if (environment.listenersByClass != null) {
            LinkedHashSet<ExtensionEnvironment.ExtensionListener> listenerList = environment.listenersByClass.get(clazz);
            if (listenerList != null) {
                for (ExtensionEnvironment.ExtensionListener listener : listenerList) {
                    listener.attach(item);
                }
            }
        }
        if (this.listeners != null) {
            for (ExtensionEnvironment.ExtensionListener listener : listeners) {
                listener.attach(item);
            }
        }
        if (listenerMap != null) {
            ExtensionEnvironment.ExtensionListener listener = listenerMap.get(clazz);
            if (listener != null) {
                listener.attach(item);
            }
        }
        addItem(clazz, item);
        item.setContext(this);
    }

    /**
     * Adds an item that is no extension, such as a container's render-gone callback; getItemByClass
     * finds it by its class.
     */
    public void attachItem(ContextItem item) {
        items.add(item);
        // Keyed by the item's runtime class, so a later install of an extension of that same class
        // is treated as already installed.
        itemsByClass.put(item.getClass(), new WeakReference(item));
        item.setContext(this);
    }

    private boolean isInstalled(Class<? extends Extension> extension) {
        return itemsByClass.containsKey(extension);
    }
}
