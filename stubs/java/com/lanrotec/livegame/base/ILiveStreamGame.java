/*
 * Stand-in for the lanrotec live-game engine's game interface (engine library): what the live
 * host calls on a game.
 */
package com.lanrotec.livegame.base;

import java.nio.ByteBuffer;

public interface ILiveStreamGame {
    /** A direct buffer the host lends the game to fill with PCM audio, and its format. */
    class SharedAudioBuffer {
        private final ByteBuffer audioBuffer;
        private int sampleRate;
        private int samplePerChannel;
        private int channel;
        private long timestamp;

        public SharedAudioBuffer(ByteBuffer audioBuffer) {
            this.audioBuffer = audioBuffer;
        }

        public ByteBuffer getAudioBuffer() {
            return audioBuffer;
        }

        public void setSampleRate(int sampleRate) {
            this.sampleRate = sampleRate;
        }

        public void setSamplePerChannel(int samplePerChannel) {
            this.samplePerChannel = samplePerChannel;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }
    }

    void setGameHost(ILiveStreamGameHost host);

    ILiveStreamGameHost getGameHost();

    void updateVideoTexture(int channel, ISharedTexture texture, long effectDataPointer);

    int getAudioBuffer(SharedAudioBuffer sharedAudioBuffer, int length);
}
