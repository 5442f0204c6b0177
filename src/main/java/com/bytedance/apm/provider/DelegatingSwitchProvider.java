/*
 * Implements SwitchProvider by forwarding each query to one of two shared singletons and keeps no
 * state of its own. The log, data and per-property checks go to SwitchConfig.Holder.INSTANCE,
 * while the sampling, log-type and service switches go to ApmDelegate.Holder.INSTANCE.
 */
package com.bytedance.apm.provider;

import com.bytedance.apm.context.SwitchConfig;
import com.bytedance.apm.internal.ApmDelegate;
import com.bytedance.apm.switches.SwitchProvider;

public final class DelegatingSwitchProvider implements SwitchProvider {

    @Override
    public boolean isLogEnabled(String logTypeOfTimob) {
        return SwitchConfig.Holder.INSTANCE.isLogEnabled(logTypeOfTimob);
    }

    @Override
    public boolean isSampleEnabled(String service) {
        return ApmDelegate.Holder.INSTANCE.isSampleEnabled(service);
    }

    @Override
    public boolean isDataEnabled(String service) {
        return SwitchConfig.Holder.INSTANCE.isDataEnabled(service);
    }

    @Override
    public boolean getLogTypeSwitch(String logType) {
        return ApmDelegate.Holder.INSTANCE.getLogTypeSwitch(logType);
    }

    @Override
    public boolean getServiceSwitch(String serviceName) {
        // The interface's getServiceSwitch is answered by the delegate's isServiceEnabled, and the
        // result is passed through unchanged.
        return ApmDelegate.Holder.INSTANCE.isServiceEnabled(serviceName);
    }

    @Override
    public boolean isEnabledFor(String serviceName, String property) {
        return SwitchConfig.Holder.INSTANCE.isEnabledFor(serviceName, property);
    }
}
