/*
 * An empty singleton object with no state or behaviour of its own.
 */
package com.dallaren.android.eb.practice.impl.holder

object PracticeHolder
