/*
 * Handles a tap on the debug start-game button: it asks the controller's host to start the game,
 * then hides the button so it cannot be tapped again.
 */
package com.tt.xs.gameview;

import android.view.View;

final class StartGameClickListener implements View.OnClickListener {
    final GameViewController controller;

    StartGameClickListener(GameViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.host.onStartGameRequested();
        controller.mStartGameBtn.setVisibility(View.GONE);
    }
}
