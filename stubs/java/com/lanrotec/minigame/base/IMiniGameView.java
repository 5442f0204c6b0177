/*
 * Stand-in for the lanrotec mini-game engine's game view interface (engine library).
 */
package com.lanrotec.minigame.base;

public interface IMiniGameView {
    void onShow();

    void onHide();
}
