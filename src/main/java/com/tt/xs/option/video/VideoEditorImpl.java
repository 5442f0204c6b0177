/*
 * Adapts VideoEditor onto a single VEEditor created in the constructor for the given workspace
 * path. Every method calls straight through to that instance, which is the object's only state.
 * The int results of initEditor, prepare and addAudioTrack are VEEditor's own return values,
 * passed back unchanged.
 */
package com.tt.xs.option.video;

import android.util.Size;

import com.ss.android.vesdk.VEEditor;
import com.ss.android.vesdk.VEListener;
import com.ss.android.vesdk.VEVideoEncodeSettings;

public final class VideoEditorImpl implements VideoEditor {
    VEEditor editor;

    public VideoEditorImpl(String workspace) {
        this.editor = new VEEditor(workspace);
    }

    @Override
    public int initEditor(String[] strArr, int[] iArr, int[] iArr2, String[] strArr2, float[] fArr) {
        // strArr, iArr and iArr2 fill the first three slots of init2 and fArr the eighth. The
        // other slots get null, and the output ratio keeps the original.
        return this.editor.init2(strArr, iArr, iArr2, null, null, null, null, fArr, null, null, VEEditor.VIDEO_RATIO.VIDEO_OUT_RATIO_ORIGINAL);
    }

    @Override
    public int prepare() {
        return this.editor.prepare();
    }

    @Override
    public int addAudioTrack(String path, int trimIn, int trimOut, int seqIn, int seqOut) {
        return this.editor.addAudioTrack(path, trimIn, trimOut, seqIn, seqOut, false);
    }

    @Override
    public boolean exportVideo(String outputPath, Size size, final CompileCallback compileCallback) {
        VEVideoEncodeSettings.Builder builder = new VEVideoEncodeSettings.Builder(2);
        // Without a size, no resolution is set and the encode settings keep the builder's
        // defaults.
        if (size != null) {
            builder.setVideoRes(size.getWidth(), size.getHeight());
        }
        // Returns compile's own boolean, which reflects the call itself; completion is signalled
        // separately through the listener's onCompileDone.
        return this.editor.compile(outputPath, null, builder.build(), new VEListener.VEEditorCompileListener() {
            @Override
            public void onCompileFailed(int error, int ext) {
            }

            @Override
            public void onCompileProgress(float progress) {
            }

            @Override
            public void onCompileDone() {
            }
        });
    }

    @Override
    public boolean cancel() {
        // Returns true whatever stop does.
        this.editor.stop();
        return true;
    }

    @Override
    public void destroy() {
        // The editor field still refers to the destroyed VEEditor afterwards, so no other method
        // should be called on this object.
        this.editor.destroy();
    }
}
