/*
 * Its sub-interfaces make EnvironmentCollector file extension classes as lazy or eager.
 */
package com.bytedance.webx;

public interface ExtensionScope {

    interface LazyScope extends ExtensionScope {
    }

    interface EagerScope extends ExtensionScope {
    }

}
