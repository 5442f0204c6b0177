/*
 * Stand-in for the speech-scoring SDK's engine interface (com.bytedance.speech.speechengine), an
 * outside SDK no registry serves: a microphone and a remote pronunciation-scoring service.
 */
package com.bytedance.speech.speechengine;

/** The engine the app drives with options and directives; results come back as messages. */
public interface SpeechEngine {
    /** Receives the engine's messages (type codes as the app reads them), on the engine's thread. */
    interface a {
        void onSpeechMessage(int type, byte[] data, int len);
    }

    long createEngine();

    String getVersion(long handle);

    int initEngine(long handle);

    void destroyEngine(long handle);

    void setListener(a listener);

    int setOptionString(long handle, String key, String value);

    int setOptionInt(long handle, String key, int value);

    int setOptionBoolean(long handle, String key, boolean value);

    int sendDirective(long handle, int directive, String data);
}
