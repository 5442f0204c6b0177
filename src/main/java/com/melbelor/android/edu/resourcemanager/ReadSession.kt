/*
 * Per-context session saved by bindReadSession; compressUrl holds the already resolved cache path.
 */
package com.melbelor.android.edu.resourcemanager

data class ReadSession(val classId: String, val compressUrl: String)
