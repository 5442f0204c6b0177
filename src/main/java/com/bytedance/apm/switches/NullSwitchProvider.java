/*
 * Implements SwitchProvider so that every query answers false whatever its arguments, null
 * included. Any log, sampling, data, log-type, service or property check therefore reports
 * disabled.
 */
package com.bytedance.apm.switches;

public final class NullSwitchProvider implements SwitchProvider {

    @Override
    public boolean isLogEnabled(String logTypeOfTimob) {
        return false;
    }

    @Override
    public boolean isSampleEnabled(String service) {
        return false;
    }

    @Override
    public boolean isDataEnabled(String service) {
        return false;
    }

    @Override
    public boolean getLogTypeSwitch(String logType) {
        return false;
    }

    @Override
    public boolean getServiceSwitch(String serviceName) {
        return false;
    }

    @Override
    public boolean isEnabledFor(String serviceName, String property) {
        return false;
    }
}
