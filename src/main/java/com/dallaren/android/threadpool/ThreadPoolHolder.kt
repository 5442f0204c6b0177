/*
 * Declares an empty singleton object with no members or state.
 */
package com.dallaren.android.threadpool

object ThreadPoolHolder
