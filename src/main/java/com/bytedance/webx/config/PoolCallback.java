/*
 * Empty interface; the pool implementation only checks an instance for null.
 */
package com.bytedance.webx.config;

public interface PoolCallback {
}
