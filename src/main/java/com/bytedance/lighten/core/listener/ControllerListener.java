/*
 * Declares an empty listener interface with no methods.
 */
package com.bytedance.lighten.core.listener;

public interface ControllerListener {
}
