/*
 * Minimal contract for work that can be cancelled and queried for that state.
 */
package com.tt.xs.option.net;

public interface Cancelable {

    void cancel();

    boolean isCanceled();
}
