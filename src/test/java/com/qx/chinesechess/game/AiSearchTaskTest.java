/*
 * Runs AiSearchTask with a BoardView whose refreshBoard calls back into the task's renderBoard and
 * whose draw methods do nothing. One test checks that the computer moves from the start position
 * without a listener. The other has the player repeat rook checks until the task sends a message,
 * using a listener that records statuses and messages and releases a semaphore when each search
 * finishes.
 */
package com.qx.chinesechess.game;

import static org.junit.Assert.*;

import com.ch.chess.R;
import com.qx.chinesechess.engine.BookLoader;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class AiSearchTaskTest {
    /**
     * These lists are written by listener calls and read by the test thread, hence the
     * copy-on-write lists.
     */
    private final List<Integer> statuses = new CopyOnWriteArrayList<>(), messages = new CopyOnWriteArrayList<>();
    private final Semaphore answered = new Semaphore(0);
    private AiSearchTask task;

    private final BoardView view = new BoardView() {
        public void refreshBoard() {
            task.renderBoard();
        }

        public void drawPiece(int piece, int x, int y) {
        }

        public void drawSelection(int x, int y) {
        }
    };

    @Test
    public void computerMovesWithoutAListener() throws Exception {
        task = new AiSearchTask(view);
        task.startNewGame(true, 0);
        // Polls for up to 200 × 50 ms, that is 10 seconds, until the position differs from the
        // start.
        for (int i = 0; i < 200 && task.getCurrentFen().equals(BookLoader.startupFens[0]); i++) {
            Thread.sleep(50);
        }
        assertNotEquals(BookLoader.startupFens[0], task.getCurrentFen());
    }

    @Test
    public void perpetualCheckByThePlayerLoses() throws Exception {
        task = new AiSearchTask(view, new GameListener() {
            public void onSearchStarted() {
            }

            public void onSearchFinished() {
                answered.release();
            }

            public void onStatusChanged(int status) {
                statuses.add(status);
            }

            public void onMessage(int messageResId) {
                messages.add(messageResId);
            }
        });
        // black king d10, red king f1 (the kings may not face each other), red rook e5: the rook
        // checks from the d- and e-files in turn and each check leaves the king one square to go
        task.loadGame(false, "3k5/9/9/9/9/4R4/9/9/9/5K3 w");
        for (int i = 0; i < 12 && messages.isEmpty(); i++) {
            // x alternates 7 and 6, and 13 - x alternates 6 and 7. Each iteration therefore taps
            // the rook's square on rank 4 and then the square on the other file, moving it e→d and
            // then d→e.
            int x = 7 - i % 2;
            task.onPositionTapped(BookLoader.squareAt(x, 8));
            task.onPositionTapped(BookLoader.squareAt(13 - x, 8));
            // Waits up to 10 seconds for the computer's reply unless a message has already ended
            // the game.
            assertTrue(messages.size() > 0 || answered.tryAcquire(10, TimeUnit.SECONDS));
        }
        // The only message must be the loss for playing too long; the last status recorded must be
        // 10.
        assertEquals(List.of(R.string.play_too_long_as_lose), messages);
        assertEquals(10, (int) statuses.get(statuses.size() - 1));
        assertTrue(statuses.contains(4) && statuses.contains(3));
    }
}
