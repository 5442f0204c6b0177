/*
 * Empty marker type for the events passed to Interceptor2.dispatchEvent.
 */
package com.tt.xs.option.interceptor;

public interface InterceptEvent {
}
