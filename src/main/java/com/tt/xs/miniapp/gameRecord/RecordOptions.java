/*
 * Empty options type passed through the start calls, carrying no settings.
 */
package com.tt.xs.miniapp.gameRecord;

public final class RecordOptions {
}
