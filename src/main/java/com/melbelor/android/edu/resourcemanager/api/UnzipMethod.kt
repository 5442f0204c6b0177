/*
 * Names the three unzip strategies that CacheConfig.getUnzipMethod can return.
 */
package com.melbelor.android.edu.resourcemanager.api

enum class UnzipMethod {
    FILE,

    STREAM,

    SMART
}
