/*
 * Keeps, per name and per container factory class, the extension classes and listeners that a
 * container of that type gets. register only stores registrations. The first getNamed for a name
 * and factory class replays every matching Registration into an EnvironmentCollector, freezes the
 * result into an ExtensionEnvironment and caches it. Both static maps are synchronized maps, and
 * creation of their inner entries is double-checked under the class lock. init stores the
 * application context and a trace config, and only its first call has effect.
 */
package com.bytedance.webx;

import android.content.Context;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class ExtensionEnvironment {

    /**
     * Maps a name to its factory-class and registration pairs, in the order register was called;
     * the empty name is the default.
     */
    private static Map<String, List<Pair<Class<? extends ContainerFactoryBase>, Registration>>> registrations = Collections.synchronizedMap(new HashMap<String, List<Pair<Class<? extends ContainerFactoryBase>, Registration>>>());
    /**
     * Maps a name to factory class to built environment; a cached environment is not rebuilt when
     * more registrations arrive.
     */
    private static Map<String, Map<Class<? extends ContainerFactoryBase>, ExtensionEnvironment>> environments = Collections.synchronizedMap(new HashMap<String, Map<Class<? extends ContainerFactoryBase>, ExtensionEnvironment>>());
    private static TraceConfig traceConfig;
    private String name;
    private Class<? extends ContainerFactoryBase> extensionType;
    public LinkedHashSet<Class<? extends Extension>> lazyExtensions;
    public LinkedHashSet<Class<? extends Extension>> eagerExtensions;

    public LinkedHashSet<ExtensionListener> listeners;
    public HashMap<Class<? extends Extension>, LinkedHashSet<ExtensionListener>> listenersByClass;
    public static Context sContext;

    public interface ExtensionListener {

        void attach(Extension extension);

    }

    public static void init(Context context) {
        // Later calls keep the first context and trace config.
        if (sContext != null) {
            return;
        }
        sContext = context.getApplicationContext();
        traceConfig = new TraceConfig();
    }

    public static boolean isEnableTrace() {
        // Throws a NullPointerException if init has not run, since traceConfig is only created
        // there; traceEnabled defaults to false.
        return traceConfig.traceEnabled;
    }

    public static final class TraceConfig {
        boolean traceEnabled;
    }

    public static <T extends ContainerFactoryBase> void register(Class<T> factoryClass, Registration registration) {
        ExtensionEnvironment.register("", factoryClass, registration);
    }

    public static <T extends ContainerFactoryBase> void register(String name, Class<T> factoryClass, Registration registration) {
        List<Pair<Class<? extends ContainerFactoryBase>, Registration>> list = registrations.get(name);
        if (list == null) {
            // Re-reading under the lock keeps two racing callers from each creating a list, which
            // would lose one caller's registrations.
            synchronized (ExtensionEnvironment.class) {
                list = registrations.get(name);
                if (list == null) {
                    list = new ArrayList<>();
                    registrations.put(name, list);
                }
            }
        }
        Pair p = new Pair(factoryClass, registration);
        // The per-name ArrayList is not thread-safe itself, so adds are serialized on the class
        // lock.
        synchronized (ExtensionEnvironment.class) {
            list.add(p);
        }
    }

    public static final class EnvironmentCollector {

        HashMap<Class<? extends Extension>, LinkedHashSet<ExtensionListener>> listenersByClass = new HashMap<>();
        LinkedHashSet<Class<? extends Extension>> lazyExtensions = new LinkedHashSet<>();
        LinkedHashSet<Class<? extends Extension>> eagerExtensions = new LinkedHashSet<>();
        LinkedHashSet<ExtensionListener> listeners = new LinkedHashSet<>();

        public <T extends ContainerFactoryBase> EnvironmentCollector() {
        }

        public EnvironmentCollector addExtension(Class<? extends Extension> extension) {
            // LazyScope is checked first, so a class implementing both scopes is lazy; a class
            // implementing neither throws an Error.
            if (ExtensionScope.LazyScope.class.isAssignableFrom(extension)) {
                lazyExtensions.add(extension);
            } else if (ExtensionScope.EagerScope.class.isAssignableFrom(extension)) {
                eagerExtensions.add(extension);
            } else {
                throw new Error();
            }
            return this;
        }

    }

    public static ExtensionEnvironment getDefault(Class<? extends ContainerFactoryBase> extensionType) {
        return getNamed("", extensionType);
    }

    public static ExtensionEnvironment getNamed(String name, Class<? extends ContainerFactoryBase> extensionType) {
        Map<Class<? extends ContainerFactoryBase>, ExtensionEnvironment> map = environments.get(name);
        if (map == null) {
            synchronized (ExtensionEnvironment.class) {
                map = environments.get(name);
                if (map == null) {
                    map = new Hashtable<>();
                    environments.put(name, map);
                }
            }
        }
        ExtensionEnvironment env = map.get(extensionType);
        if (env == null) {
            synchronized (ExtensionEnvironment.class) {
                env = map.get(extensionType);
                if (env == null) {
                    EnvironmentCollector collector = new EnvironmentCollector();
                    List<Pair<Class<? extends ContainerFactoryBase>, Registration>> list = registrations.get(name);
                    // With no registrations for the name, null is returned and nothing is cached,
                    // so a later register followed by getNamed can still build it. A name with
                    // registrations but none for this factory class yields a cached environment
                    // with empty sets.
                    if (list == null) {
                        return null;
                    }
                    for (Pair<Class<? extends ContainerFactoryBase>, Registration> p : list) {
                        // Example: after register(A, r1), register(B, r2) and register(A, r3),
                        // getDefault(A) runs r1 then r3 against one collector.
                        if (p.first.equals(extensionType)) {
                            Registration r = p.second;
                            // target holds the factory class being configured only while configure
                            // runs.
                            r.target = extensionType;
                            r.configure(collector);
                            r.target = null;
                        }
                    }
                    env = new ExtensionEnvironment(name, extensionType, collector.lazyExtensions, collector.eagerExtensions);
                    env.listeners = collector.listeners;
                    env.listenersByClass = collector.listenersByClass;
                    map.put(extensionType, env);
                }
            }
        }
        return env;
    }

    private <T extends ContainerFactoryBase> ExtensionEnvironment(String name,
                                                                  Class<T> type,
                                                                  LinkedHashSet<Class<? extends Extension>> lazyExtensions,
                                                                  LinkedHashSet<Class<? extends Extension>> eagerExtensions
    ) {
        this.name = name;
        this.extensionType = type;
        this.lazyExtensions = lazyExtensions;
        this.eagerExtensions = eagerExtensions;
    }

    public String getName() {
        return name;
    }

    public Class<? extends ContainerFactoryBase> getExtensionType() {
        return extensionType;
    }

    public abstract static class Registration {
        Class target;
        protected abstract void configure(EnvironmentCollector collector);
    }
}
