/*
 * Declares a single dispose() operation for releasing an object.
 */
package com.bytedance.rpc.transport;

public interface Disposable2 {

    void dispose();
}
