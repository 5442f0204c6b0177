/*
 * Declares six boolean switch queries, each keyed by a string naming a log type or service;
 * isEnabledFor also takes a property.
 */
package com.bytedance.apm.switches;

public interface SwitchProvider {

    boolean isLogEnabled(String logTypeOfTimob);

    boolean isSampleEnabled(String service);

    boolean isDataEnabled(String service);

    boolean getLogTypeSwitch(String logType);

    boolean getServiceSwitch(String serviceName);

    boolean isEnabledFor(String serviceName, String property);
}
