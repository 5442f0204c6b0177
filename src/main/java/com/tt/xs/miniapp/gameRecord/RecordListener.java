/*
 * Empty type; a non-null instance lets GameRecorder report error events.
 */
package com.tt.xs.miniapp.gameRecord;

public interface RecordListener {
}
