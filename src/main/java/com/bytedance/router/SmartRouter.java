package com.bytedance.router;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.router.c.a;
import com.bytedance.router.launch.ActivityLauncher;
import com.bytedance.router.launch.BroadcastLauncher;
import com.bytedance.router.launch.Launcher;
import com.bytedance.router.launch.ServiceLauncher;
import com.bytedance.router.rewrite.RewriteManager;
import com.bytedance.router.rule.RouteRegistry;
import com.bytedance.router.rule.RouteRule;
import com.bytedance.router.util.Logger2;
import com.bytedance.router.util.UrlUtils2;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The router: a route URL is offered to the interceptors, rewritten, resolved through the modules'
 * route tables (then the plugins' rules) to a class, and that activity, service or receiver is
 * started with the route's parameters and the URL's query parameters as extras, and the URL as its data.
 */
public final class SmartRouter {
    /** The modules whose generated tables SmartrouterMapping$$<module> hold the app's routes. */
    private static final String[] MODULES = {"app", "eb_webview_impl"};
    private static final Map<String, String> MAPPING = new ConcurrentHashMap<>();
    private static final List<a> INTERCEPTORS = new CopyOnWriteArrayList<>();
    private static final RewriteManager REWRITER = new RewriteManager();
    private static final RouteResolver RESOLVER = SmartRouter::resolve;
    private static volatile RouteConfig config = new RouteConfig(null);
    private static volatile RouteRegistry pluginRegistry;
    private static volatile Context appContext;

    private SmartRouter() {
    }

    /** Sets the scheme routes without one get, and the other schemes allowed. */
    public static void configRouter(String defaultScheme, String... allowedSchemes) {
        config = new RouteConfig(defaultScheme, allowedSchemes);
    }

    /** Loads the modules' route tables. */
    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        for (String module : MODULES) {
            try {
                ((IMappingInitializer) Class.forName("com.bytedance.router.generator.mapping.SmartrouterMapping$$" + module)
                        .getConstructor().newInstance()).init(MAPPING);
            } catch (ReflectiveOperationException e) {
                Logger2.error("no route table of module " + module + ": " + e);
            }
        }
    }

    public static void addInterceptor(a interceptor) {
        if (interceptor != null && !INTERCEPTORS.contains(interceptor)) {
            INTERCEPTORS.add(interceptor);
        }
    }

    /** The registry of plugins' routes, asked when no table holds a route. */
    public static void setSupportPluginCallback(RouteRegistry registry) {
        pluginRegistry = registry;
    }

    public static SmartRoute buildRoute(Context context, String url) {
        return new SmartRoute(context, url);
    }

    /** The extras of a route, never null. */
    public static Bundle smartBundle(Bundle extras) {
        return extras != null ? extras : new Bundle();
    }

    /** The class a route URL opens: by its exact key, then without its scheme; null when none. */
    static String resolve(String url) {
        if (TextUtils.isEmpty(url) || !UrlUtils2.isAllowedScheme(url, config)) {
            return null;
        }
        String normalized = UrlUtils2.normalize(url);
        String target = normalized == null ? null : MAPPING.get(normalized);
        if (target == null) {
            String schemeless = UrlUtils2.toSchemeless(url);
            target = schemeless == null ? null : MAPPING.get(schemeless);
        }
        return target;
    }

    private static String resolveWithPlugins(String url) {
        String target = resolve(url);
        RouteRegistry registry = pluginRegistry;
        if (target == null && registry != null) {
            String full = fullUrl(url);
            for (RouteRule rule : registry.getRules()) {
                if (rule.matches(full)) {
                    registry.register(rule, full);
                    return resolve(url);
                }
            }
        }
        return target;
    }

    /** The URL with the default scheme where it has none. */
    private static String fullUrl(String url) {
        return config.getDefaultScheme() == null ? url : UrlUtils2.completeUrl(config.getDefaultScheme(), url);
    }

    static Intent buildIntent(Context context, RouteIntent request) {
        Context from = context != null ? context : appContext;
        String target = from == null ? null : resolveWithPlugins(request.getUrl());
        if (target == null) {
            return null;
        }
        Intent intent = new Intent(request.getExtra());
        intent.setClassName(from, target);
        intent.setData(Uri.parse(fullUrl(request.getUrl())));
        for (Map.Entry<String, String> param : UrlUtils2.getQueryParams(request.getUrl()).entrySet()) {
            if (!intent.hasExtra(param.getKey())) {
                intent.putExtra(param.getKey(), param.getValue());
            }
        }
        return intent;
    }

    /** Routes the request; false when an interceptor took it or no target could be started. */
    static boolean open(Context context, RouteIntent request) {
        Context from = context != null ? context : appContext;
        if (from == null) {
            Logger2.error("SmartRouter is not initialized: " + request.getUrl());
            return false;
        }
        for (a interceptor : INTERCEPTORS) {
            if (interceptor.c(request) && interceptor.d(from, request)) {
                Logger2.debug("SmartRouter", "intercepted " + request.getUrl() + " by " + interceptor);
                return false;
            }
        }
        REWRITER.rewrite(request);
        Intent intent = buildIntent(from, request);
        if (intent == null) {
            Logger2.error("no route for " + request.getUrl());
            return false;
        }
        Launcher launcher;
        try {
            Class<?> target = Class.forName(intent.getComponent().getClassName());
            if (Activity.class.isAssignableFrom(target)) {
                launcher = new ActivityLauncher();
            } else if (Service.class.isAssignableFrom(target)) {
                launcher = new ServiceLauncher();
            } else if (BroadcastReceiver.class.isAssignableFrom(target)) {
                launcher = new BroadcastLauncher();
            } else {
                Logger2.error("route target is no activity, service or receiver: " + target.getName());
                return false;
            }
        } catch (ClassNotFoundException e) {
            Logger2.error("route target not found: " + intent.getComponent().getClassName());
            return false;
        }
        launcher.init(request, RESOLVER);
        launcher.attachContext(from);
        launcher.launch(from, intent);
        return true;
    }
}
