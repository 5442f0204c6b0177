/*
 * Callback for reporting a pool size and whether pooled containers may be reused.
 */
package com.bytedance.webx.container.factory;

import com.bytedance.webx.ExtensionScope;

public interface ContainerListener extends ExtensionScope.LazyScope {
    void update(int poolSize, boolean reusable);
}
