/*
 * Runs a game of Chinese chess between the player and the engine on a BookLoader board. Taps
 * select a piece and make a move; if the game is not over, the task submits itself to a one-worker
 * executor. There, run waits for the board to be drawn, searches a reply through the transposition
 * table and applies it. Game-end checks report numeric statuses and string messages to the
 * GameListener. After each computer reply the previous position is saved as FEN so undo can
 * restore it. Public entry points ignore calls while a search is running.
 */
package com.qx.chinesechess.game;

import com.ch.chess.R;
import com.qx.chinesechess.engine.BookLoader;
import com.qx.chinesechess.engine.TranspositionTable;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AiSearchTask implements Runnable {
    private BoardView boardView;
    /**
     * Written by renderBoard and polled by the worker thread in waitForRender, hence volatile.
     */
    private volatile boolean renderDone;

    //是否在电脑思考中
    private volatile boolean searching = false;
    /**
     * When true, squares are flipped between view and board coordinates in both tap handling and
     * rendering.
     */
    private boolean computerMovesFirst = false;
    //选中的位置
    private int selectedFrom;
    //最近一步
    private int lastMove;
    //搜索时长级别
    private int searchLevel = 0;
    //棋盘
    private BookLoader board = new BookLoader();
    /**
     * The table works on the same board instance, so moves applied to board are exactly what the
     * search sees.
     */
    private TranspositionTable transpositionTable = new TranspositionTable(board, 16);
    //历史
    private Deque<String> moveHistory = new ArrayDeque<>();
    private final ExecutorService executor;

    //当前局面
    private String currentFen;
    //监听
    private GameListener listener;


    public AiSearchTask(BoardView boardView) {
        this(boardView, null);
    }

    public AiSearchTask(BoardView boardView, GameListener listener) {
        this.listener = listener;
        this.boardView = boardView;
        // one worker at most, ended when idle, so a task left behind keeps no thread alive
        executor = new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    }

    /**
     * Requests a redraw and blocks the worker thread, polling every 20 ms, until renderBoard sets
     * renderDone, so the player's move is on screen before the search starts.
     */
    private void waitForRender() {
        renderDone = false;
        boardView.refreshBoard();
        while (!renderDone) {
            try {
                Thread.sleep(20L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void locateSquare(int src) {
        if (computerMovesFirst) {
            src = BookLoader.flipSquare(src);
        }
        BookLoader.squareX(src);
        BookLoader.squareY(src);
    }

    private void onMoveApplied(int move) {

    }

    public String getCurrentFen() {
        return currentFen;
    }

    private boolean checkGameEndAfterMove() {
        return checkGameEnd(-1);
    }

    /**
     * mvResult is -1 after the player's move and the computer move's status otherwise; for
     * example, mate after a player move reports status 8 with the win message, and after a
     * computer move status 10 with the loss message.
     */
    private boolean checkGameEnd(int mvResult) {
        if (board.isMate()) {
            notifyStatus(mvResult >= 0 ? 10 : 8);
            notifyMessage(mvResult < 0 ? R.string.congratulations_you_win : R.string.you_lose_and_try_again);
            return true;
        }
        int repetitionStatus = board.repetitionStatus(3);
        if (repetitionStatus > 0) {
            // The repetition value is negated for a computer move before comparing with WIN: above
            // WIN gives status 10, below -WIN gives status 8, and anything in between gives status
            // 9 with the draw message.
            int repetitionVal = mvResult < 0 ? board.repetitionValue(repetitionStatus) : -board.repetitionValue(repetitionStatus);
            notifyStatus(repetitionVal > BookLoader.WIN ? 10 : repetitionVal < -BookLoader.WIN ? 8 : 9);
            int messageResId = repetitionVal > BookLoader.WIN ? R.string.play_too_long_as_lose : repetitionVal < -BookLoader.WIN ? R.string.pc_play_too_long_as_lose : R.string.standoff_as_draw;
            notifyMessage(messageResId);
            return true;
        }
        // Past 100 moves the game ends as a draw whatever the position.
        if (board.moveNum > 100) {
            notifyStatus(9);
            notifyMessage(R.string.both_too_long_as_draw);
            return true;
        }
        // Only a computer move that does not end the game is recorded: the position from the start
        // of the player's turn goes to history and currentFen becomes the new position, so one
        // undo reverts both the player's move and the reply.
        if (mvResult >= 0) {
            notifyStatus(mvResult);
            pushHistory(currentFen);
            currentFen = board.toFen();
        }
        return false;
    }

    /**
     * 回退棋子
     */
    private String undoLastMove() {
        // With no history the board is left untouched and status 1 is reported.
        if (moveHistory.size() == 0) {
            notifyMessage(R.string.no_more_histories);
            notifyStatus(1);
            return null;
        }
        notifyStatus(3);
        // Takes from the tail, which holds the most recently pushed position.
        return moveHistory.pollLast();
    }

    private void pushHistory(String fen) {
        // History keeps at most 512 positions; the oldest, at the head, is dropped first.
        if (moveHistory.size() >= 512) {
            moveHistory.poll();
        }
        moveHistory.offer(fen);
    }


    private void notifyStatus(int status) {
        if (listener != null) {
            listener.onStatusChanged(status);
        }
    }

    private void notifyMessage(int messageResId) {
        if (listener != null) {
            listener.onMessage(messageResId);
        }
    }

    //重新载入局面
    private void restartSearch() {
        // Reloads the board from currentFen and clears the selection and last-move highlight; if
        // the computer plays first and side 0 is to move, the computer replies at once, otherwise
        // only a redraw is requested.
        board.fromFen(currentFen);
        lastMove = selectedFrom = 0;
        if (computerMovesFirst && board.sideToMove == 0) {
            startSearch();
        } else {
            boardView.refreshBoard();
        }
    }

    private void startSearch() {
        // searching is set on the caller's thread before submitting, so taps that arrive before
        // run starts are already ignored.
        searching = true;
        executor.submit(this);
    }


    public void onPositionTapped(int target_position) {
        if (searching) {
            return;
        }
        //一步棋示意，点一个棋子，点目标位置，将位置存入lastMove
        //判断移动后是否胜利和平局
        if (computerMovesFirst) {
            // Screen squares are turned into board squares when the computer plays first.
            target_position = BookLoader.flipSquare(target_position);
        }
        byte piece = board.squares[target_position];
        // Tapping a piece of the side to move always selects it, replacing any earlier selection
        // and clearing the last-move highlight.
        if ((piece & BookLoader.sideTag(board.sideToMove)) != 0) {
            if (selectedFrom > 0) {
                locateSquare(selectedFrom);
            }
            if (lastMove > 0) {
                onMoveApplied(lastMove);
                lastMove = 0;
            }
            selectedFrom = target_position;
            locateSquare(target_position);
            notifyStatus(0);
            boardView.refreshBoard();
            return;
        }
        if (selectedFrom > 0) {
            int move = BookLoader.move(selectedFrom, target_position);
            // A move rejected by isLegalMove is ignored and the selection is kept; a move that
            // makeMove refuses reports status 1 instead.
            if (!board.isLegalMove(move)) {
                return;
            }
            if (!board.makeMove(move)) {
                notifyStatus(1);
                return;
            }
            // Status 6 for a capture, 4 for a check, otherwise 2; the computer's moves use 7, 5
            // and 3 in run.
            int moveStatus = board.isCaptured() ?
                    6 : board.inCheck() ?
                    4 : 2;
            if (board.isCaptured()) {
                board.setIrreversible();
            }
            lastMove = move;
            selectedFrom = 0;
            onMoveApplied(move);
            notifyStatus(moveStatus);
            // The search starts only if the player's move did not end the game.
            if (!checkGameEndAfterMove()) {
                startSearch();
            } else {
                boardView.refreshBoard();
            }
        }
    }

    //渲染棋盘
    public void renderBoard() {
        // Board coordinates 3 to 11 by 3 to 12 cover the 9 files and 10 ranks; subtracting 3 gives
        // view cells x 0 to 8 and y 0 to 9.
        for (int i = 3; i <= 11; i++) {
            for (int j = 3; j <= 12; j++) {
                int pos = BookLoader.squareAt(i, j);
                if (computerMovesFirst) {
                    pos = BookLoader.flipSquare(pos);
                }
                int x = i - 3;
                int y = j - 3;
                byte piece = board.squares[pos];
                if (piece > 0) {//棋子
                    boardView.drawPiece(piece, x, y);
                }
                if (pos == selectedFrom || pos == BookLoader.moveSrc(lastMove)
                        || pos == BookLoader.moveDst(lastMove)) {
                    boardView.drawSelection(x, y);
                }
            }
        }
        // Setting renderDone releases a worker waiting in waitForRender.
        renderDone = true;
    }

    /**
     * 开始新的游戏
     */
    public void startNewGame(boolean computerMovesFirst, int gameIndex) {
        if (searching) {
            return;
        }
        this.computerMovesFirst = computerMovesFirst;
        // An out-of-range index falls back to the first opening: for example, -1 or
        // startupFens.length both give 0.
        gameIndex = gameIndex >= BookLoader.startupFens.length ||
                gameIndex < 0 ? 0 :
                gameIndex;
        this.currentFen = BookLoader.startupFens[gameIndex];
        moveHistory.clear();
        restartSearch();
    }

    /**
     * The given FEN is used as is and history is cleared, so undo cannot go back past the loaded
     * position.
     */
    public void loadGame(boolean computerMovesFirst, String currentFen) {
        if (searching) {
            return;
        }
        this.computerMovesFirst = computerMovesFirst;
        this.currentFen = currentFen;
        moveHistory.clear();
        restartSearch();
    }

    //悔棋
    public void undoMove() {
        if (searching) {
            return;
        }
        String undoFen = undoLastMove();
        if (undoFen == null) {
            return;
        }
        // The restored position becomes current, and restartSearch lets the computer move again if
        // it is on turn.
        currentFen = undoFen;
        restartSearch();
    }

    public void setListener(GameListener listener) {
        this.listener = listener;
    }


    public void setSearchLevel(int searchLevel) {
        this.searchLevel = searchLevel;
    }

    @Override
    public void run() {
        // run executes on the executor thread, so listener callbacks from here, including those
        // from checkGameEnd, arrive off the UI thread.
        searching = true;
        if (listener != null) {
            listener.onSearchStarted();
        }
        //开始思考
        int source = lastMove;
        transpositionTable.prepareSearch();
        //刷新棋盘
        waitForRender();
        // The search argument doubles with each level: level 0 passes 100, level 2 passes 400.
        lastMove = transpositionTable.searchBestMove(100 << searchLevel);
        board.makeMove(lastMove);
        onMoveApplied(source);
        onMoveApplied(lastMove);
        //状态
        int moveStatus = board.isCaptured() ?
                7 : board.inCheck() ?
                5 : 3;
        if (board.isCaptured()) {
            board.setIrreversible();
        }
        //游戏是否结束
        checkGameEnd(moveStatus);
        // searching is cleared before the redraw, so a tap handled after the refresh is accepted.
        searching = false;
        boardView.refreshBoard();
        if (listener != null) {
            listener.onSearchFinished();
        }
    }
}
