/*
 * Exposes four of the SwitchProvider checks as static methods, each forwarding to the one shared
 * provider field.
 */
package com.bytedance.apm.switches;

public final class SwitchFacade {

    /**
     * Until other code assigns a different provider here, every static check answers false through
     * NullSwitchProvider, and replacing it changes all four answers at once.
     */
    public static SwitchProvider provider = new NullSwitchProvider();

    public static boolean isLogEnabled(String logTypeOfTimob) {
        return provider.isLogEnabled(logTypeOfTimob);
    }

    public static boolean getServiceSwitch(String serviceName) {
        return provider.getServiceSwitch(serviceName);
    }

    public static boolean isDataEnabled(String serviceName) {
        return provider.isDataEnabled(serviceName);
    }

    public static boolean isEnabledFor(String serviceName, String property) {
        return provider.isEnabledFor(serviceName, property);
    }
}
