/*
 * Receives search start and end, numeric move and game-end statuses, and string resource messages;
 * calls may arrive on the search worker thread.
 */
package com.qx.chinesechess.game;

public interface GameListener {
    void onSearchStarted();
    void onSearchFinished();
    void onStatusChanged(int status);
    void onMessage(int messageResId);
}
