/*
 * Its configure adds nothing, so used alone it yields an environment without extensions.
 */
package com.bytedance.webx;

public final class NoOpRegistration extends ExtensionEnvironment.Registration {

    @Override
    protected void configure(ExtensionEnvironment.EnvironmentCollector collector) {
        // DO_NOTHING
    }
}
