/*
 * Stand-in for the lanrotec game engine's media permission hook (engine library): the engine asks
 * the host before it opens the microphone or camera for the game.
 */
package com.lanrotec;

public interface MediaLoader {
    enum FacingMode {
        USER,
        ENVIRONMENT
    }

    interface Responder {
        void onResponse(boolean granted);
    }

    void onRequest(boolean audio, boolean camera, FacingMode facingMode, Responder responder);
}
