/*
 * Empty singleton object; referencing it only forces its class to load.
 */
package com.dallaren.android.ui.lottie

object LottieConfigHolder
