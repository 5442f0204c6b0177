/*
 * Stand-in for the lanrotec engine's audio sampler (engine library): the engine feeds the game's
 * mixed audio into this encoder while a recording runs; the JVM plays no audio, so none is fed.
 */
package com.lanrotec.aurum;

import android.media.MediaCodec;

public class AudioSampler {
    public AudioSampler(MediaCodec encoder) {
    }
}
