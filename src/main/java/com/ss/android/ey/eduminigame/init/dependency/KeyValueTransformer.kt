/*
 * Two separate string mappings: one applied to keys and one to values.
 */
package com.ss.android.ey.eduminigame.init.dependency

interface KeyValueTransformer {

    fun transformKey(key: String) : String

    fun transformValue(value: String) : String
}
