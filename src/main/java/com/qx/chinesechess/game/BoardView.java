/*
 * Drawing callbacks that the search task uses to request a repaint and to paint pieces and
 * highlights.
 */
package com.qx.chinesechess.game;

public interface BoardView {
    //刷新棋盘
    void refreshBoard();

    /**
     * x runs 0 to 8 and y 0 to 9, already flipped when the computer plays first.
     */
    void drawPiece(int piece, int x, int y);
    void drawSelection(int x, int y);
}
