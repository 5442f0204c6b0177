package com.dallaren.android.eb.practice.impl.listener

import com.dallaren.android.eb.practice.impl.api.IPracticeBridge

/**
 * The practice page's host: what the bridge hands each call of the page on to.
 */
interface PracticeBridgeListener : IPracticeBridge
