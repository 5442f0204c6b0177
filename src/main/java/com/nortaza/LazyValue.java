/*
 * Creates a value on the first get and caches it, using double-checked locking on a volatile
 * field; later calls ignore their params.
 */
package com.nortaza;

abstract class LazyValue<T> {
    public final T get(Object... params) {
        if (mInstance == null) {
            synchronized(this) {
                if (mInstance == null) {
                    mInstance = create(params);
                }
            }
        }
        return mInstance;
    }
    private volatile T mInstance;
    protected abstract T create(Object... params);
}
