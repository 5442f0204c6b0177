package com.tt.xs.option;

import com.tt.xs.option.activity.ActivityResultHandler;
import com.tt.xs.option.api.MiniAppListProvider;
import com.tt.xs.option.api.RequestOption;
import com.tt.xs.option.callback.CallbackRegistry;
import com.tt.xs.option.dialog.DialogProvider;
import com.tt.xs.option.interceptor.Interceptor2;
import com.tt.xs.option.location.LocationPicker;
import com.tt.xs.option.logger.LoggerOptionProvider;
import com.tt.xs.option.net.NetworkProvider;
import com.tt.xs.option.permission.PermissionProvider;
import com.tt.xs.option.prefix.PrefixProvider;
import com.tt.xs.option.process.ProcessOptionProvider;
import com.tt.xs.option.text.TextTranslator;
import com.tt.xs.option.transition.Transition2;

/**
 * Every host option group in one interface, as the runtime's single access point offers them.
 */
public interface OptionBundle extends RequestOption, MiniAppListProvider, ProcessOptionProvider, Transition2,
        LoggerOptionProvider, ActivityResultHandler, NetworkProvider, LocationPicker, DialogProvider,
        PermissionProvider, TextTranslator, PrefixProvider, CallbackRegistry, Interceptor2, OptionRegistry.MapLocator {
}
