/*
 * Declares an empty singleton object with no state or members.
 */
package com.dallaren.android.slardar.appLog

object PlaceholderHolder
