package com.tt.xs.option;

/**
 * An option whose provider is made on first use by createValue (null when the host supplies
 * none); ensureValue tells whether there is one, and cachedValue holds it.
 */
public abstract class LazyValue {
    protected volatile Object cachedValue;
    private volatile boolean created;

    public abstract Object createValue();

    protected final boolean ensureValue() {
        if (!created) {
            synchronized (this) {
                if (!created) {
                    cachedValue = createValue();
                    created = true;
                }
            }
        }
        return cachedValue != null;
    }
}
