/*
 * Network states, each paired with a fixed integer code from 0 to 3.
 */
package com.ss.android.ey.eduminigame.constant

enum class NetworkStatus(val status: Int) {
     UNAVAILABLE(0),
     WIFI(1),
     CELLULAR(2),
     UNKNOW(3)
}
