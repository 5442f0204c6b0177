/*
 * Declares an empty internal class that has no members and does nothing.
 */
package com.bytedance.minddance.android.common.extend

internal class CommonExtend {
}
