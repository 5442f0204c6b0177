/*
 * Holds one instance of each host option group, created with the registry and handed out unchanged
 * by its getters. It also has two slots the host may fill: fallback options and a map locator.
 * Each getter's return type, not its name, shows which group it gives. OptionBundle takes in all
 * the same group interfaces plus MapLocator. The two slots are volatile, so a value set on one
 * thread is seen by readers on others; they stay null until set.
 */
package com.tt.xs.option;

import android.content.Context;

import com.tt.xs.miniapp.maplocate.LocationSource;
import com.tt.xs.option.view.ViewOption;
import com.tt.xs.option.activity.ActivityResultHandler;
import com.tt.xs.option.activity.ActivityResultOptionDelegate;
import com.tt.xs.option.api.MiniAppListOptionDelegate;
import com.tt.xs.option.api.MiniAppListProvider;
import com.tt.xs.option.api.RequestOption;
import com.tt.xs.option.api.RequestOptionDelegate;
import com.tt.xs.option.callback.CallbackRegistry;
import com.tt.xs.option.callback.CallbackRegistryImpl;
import com.tt.xs.option.dialog.DialogProvider;
import com.tt.xs.option.dialog.DialogProviderImpl;
import com.tt.xs.option.interceptor.Interceptor2;
import com.tt.xs.option.interceptor.InterceptorImpl;
import com.tt.xs.option.location.LocationPicker;
import com.tt.xs.option.location.LocationPickerImpl;
import com.tt.xs.option.logger.LoggerOptionDelegate;
import com.tt.xs.option.logger.LoggerOptionProvider;
import com.tt.xs.option.net.NetworkOptionDelegate;
import com.tt.xs.option.net.NetworkProvider;
import com.tt.xs.option.permission.PermissionProvider;
import com.tt.xs.option.permission.PermissionProviderImpl;
import com.tt.xs.option.prefix.PrefixOptionDelegate;
import com.tt.xs.option.prefix.PrefixProvider;
import com.tt.xs.option.process.ProcessOptionDelegate;
import com.tt.xs.option.process.ProcessOptionProvider;
import com.tt.xs.option.text.TextTranslator;
import com.tt.xs.option.text.TextTranslatorImpl;
import com.tt.xs.option.transition.Transition2;
import com.tt.xs.option.transition.TransitionImpl;

/**
 * The option groups behind the runtime's access point, each a lazy delegate over the runtime's
 * default provider; the host may set fallback options and a map locator.
 */
public final class OptionRegistry {
    /** The host's map location: its locate button and its location source. */
    public interface MapLocator {
        ViewOption getLocateOption();

        /**
         * Called with a Context to get the host's LocationSource. OptionBundle extends MapLocator,
         * so every bundle implementation must supply both methods.
         */
        LocationSource locate(Context context);
    }

    /**
     * These fields are final and built when the registry is, so each getter returns the same
     * instance on every call; for example, getFeatureOption always yields this one
     * RequestOptionDelegate.
     */
    private final RequestOption featureOption = new RequestOptionDelegate();
    private final MiniAppListProvider serviceOption = new MiniAppListOptionDelegate();
    private final ProcessOptionProvider storageOption = new ProcessOptionDelegate();
    /**
     * Typed Transition2, so getPermissionOption returns the transition group held here.
     */
    private final Transition2 permissionOption = new TransitionImpl();
    private final LoggerOptionProvider networkOption = new LoggerOptionDelegate();
    private final ActivityResultHandler deviceOption = new ActivityResultOptionDelegate();
    private final NetworkProvider initOption = new NetworkOptionDelegate();
    private final LocationPicker pluginOption = new LocationPickerImpl();
    private final DialogProvider themeOption = new DialogProviderImpl();
    private final PermissionProvider mediaOption = new PermissionProviderImpl();
    private final TextTranslator updateOption = new TextTranslatorImpl();
    private final PrefixProvider logOption = new PrefixOptionDelegate();
    private final CallbackRegistry accountOption = new CallbackRegistryImpl();
    private final Interceptor2 cacheOption = new InterceptorImpl();
    /**
     * Null until setFallbackOptions runs. A DefaultOptions subclass overrides only what differs,
     * and the rest keep the base class's answers.
     */
    private volatile DefaultOptions fallbackOptions;
    /**
     * Null until setMapLocator runs, so callers of getMapLocator must handle null.
     */
    private volatile MapLocator mapLocator;

    public RequestOption getFeatureOption() {
        // A plain read; the field is final, so no locking is needed.
        return featureOption;
    }

    public MiniAppListProvider getServiceOption() {
        return serviceOption;
    }

    public ProcessOptionProvider getStorageOption() {
        return storageOption;
    }

    public Transition2 getPermissionOption() {
        return permissionOption;
    }

    public LoggerOptionProvider getNetworkOption() {
        return networkOption;
    }

    public ActivityResultHandler getDeviceOption() {
        return deviceOption;
    }

    public NetworkProvider getInitOption() {
        return initOption;
    }

    public LocationPicker getPluginOption() {
        return pluginOption;
    }

    public DialogProvider getThemeOption() {
        return themeOption;
    }

    public PermissionProvider getMediaOption() {
        return mediaOption;
    }

    public TextTranslator getUpdateOption() {
        return updateOption;
    }

    public PrefixProvider getLogOption() {
        return logOption;
    }

    public CallbackRegistry getAccountOption() {
        return accountOption;
    }

    public Interceptor2 getCacheOption() {
        return cacheOption;
    }

    public DefaultOptions getFallbackOptions() {
        return fallbackOptions;
    }

    public void setFallbackOptions(DefaultOptions options) {
        // Replaces any earlier value outright; passing null clears the slot.
        fallbackOptions = options;
    }

    public MapLocator getMapLocator() {
        return mapLocator;
    }

    public void setMapLocator(MapLocator locator) {
        // A later call overwrites the previous locator, with no merging and no null check.
        mapLocator = locator;
    }
}
