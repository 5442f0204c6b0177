/*
 * Launch modes: not initialized, first install, or a later launch with or without an ad.
 */
package com.selrirex.android.monitor.api.content

enum class LaunchMode {
    NOT_INITIALIZE,
    FIRST_INSTALL,
    NOT_FIRST_INSTALL_AND_NOT_AD,
    NOT_FIRST_INSTALL_AND_AD
}
