/*
 * Stand-in for the lanrotec mini-game engine's game interface (engine library).
 */
package com.lanrotec.minigame.base;

import com.lanrotec.game.IGameMessageChannel;

public interface IMiniGame {
    void resume();

    void pause();

    void destroy();

    IMiniGameView getMiniGameView();

    IGameMessageChannel getMessageChannel();
}
