/*
 * Callback type taken by VideoEditor.exportVideo; it declares no methods.
 */
package com.tt.xs.option.video;

public interface CompileCallback {
}
