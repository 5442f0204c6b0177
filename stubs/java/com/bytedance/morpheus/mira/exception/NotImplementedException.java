/* Stand-in for the Morpheus plugin SDK's error for a host method the host did not implement. */
package com.bytedance.morpheus.mira.exception;

public class NotImplementedException extends RuntimeException {
    public NotImplementedException() {
        super("the host does not implement this method");
    }
}
