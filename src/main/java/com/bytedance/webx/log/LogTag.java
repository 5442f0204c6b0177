/*
 * Declares an interface with no members, so implementing it adds no methods.
 */
package com.bytedance.webx.log;

public interface LogTag {
}
