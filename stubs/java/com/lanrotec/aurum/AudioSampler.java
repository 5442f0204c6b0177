/*
 * Stand-in for the lanrotec engine's audio sampler (engine library): the engine feeds the game's
 * mixed audio into this encoder while a recording runs, presentationTimeUs being the time of the
 * last sample fed; the JVM plays no audio, so none is fed and the clock stays at 0.
 */
package com.lanrotec.aurum;

import android.media.MediaCodec;

public class AudioSampler {
    public volatile long presentationTimeUs;

    public AudioSampler(MediaCodec encoder) {
    }
}
