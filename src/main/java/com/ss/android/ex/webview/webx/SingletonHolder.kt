/*
 * Declares an empty singleton object with no members or behavior.
 */
package com.ss.android.ex.webview.webx

object SingletonHolder
