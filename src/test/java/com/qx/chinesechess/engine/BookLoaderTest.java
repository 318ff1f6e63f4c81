/*
 * Checks the BookLoader board rules on xiangqi positions: piece movement, self-check refusal, mate
 * with and without check, FEN round trips, perpetual check and the ply counter. mv turns ICCS text
 * into the engine's move value. perft counts legal move sequences by trying every square pair and
 * restoring the board from FEN after each move. TranspositionTableTest reuses board and mv.
 */
package com.qx.chinesechess.engine;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BookLoaderTest {
    static final String START = BookLoader.startupFens[0];

    // ICCS, 如 "h2e2"
    static int mv(String s) {
        return BookLoader.move(square(s, 0), square(s, 2));
    }

    private static int square(String s, int i) {
        // File 'a'..'i' maps to x 3..11, and rank '0'..'9' maps to y 12..3, so rank 0 is at the
        // bottom. For "h2": x = 7 + 3 = 10 and y = 12 - 2 = 10.
        return BookLoader.squareAt(s.charAt(i) - 'a' + 3, 12 - (s.charAt(i + 1) - '0'));
    }

    static BookLoader board(String fen) {
        BookLoader b = new BookLoader();
        b.fromFen(fen);
        return b;
    }

    private int perft(BookLoader b, int depth) {
        String fen = b.toFen();
        int n = 0;
        // 90 squares are 9 files by 10 ranks; src % 9 is the file and src / 9 the rank, each
        // offset by 3 as in square. All 8,100 pairs are tried, and isLegalMove filters out those a
        // piece cannot make.
        for (int src = 0; src < 90; src++) {
            for (int dst = 0; dst < 90; dst++) {
                int m = BookLoader.move(BookLoader.squareAt(src % 9 + 3, src / 9 + 3),
                        BookLoader.squareAt(dst % 9 + 3, dst / 9 + 3));
                if (b.isLegalMove(m) && b.makeMove(m)) {
                    n += depth == 1 ? 1 : perft(b, depth - 1);
                    // The restore runs only after a successful makeMove, because a refused
                    // makeMove leaves the board as it was.
                    b.fromFen(fen);
                }
            }
        }
        return n;
    }

    @Test
    public void perftFromStart() {
        BookLoader b = board(START);
        assertEquals(44, perft(b, 1));
        assertEquals(1920, perft(b, 2));
        assertEquals(79666, perft(b, 3));
    }

    @Test
    public void piecesMoveByTheirRules() {
        BookLoader b = board(START);
        assertTrue(b.isLegalMove(mv("b0c2")));
        assertFalse(b.isLegalMove(mv("b0d1"))); // 蹩马腿
        assertFalse(b.isLegalMove(mv("a3b3"))); // 未过河的兵不能横走
        b.fromFen("rnbakabnr/9/1c5c1/p1p1p1p1p/9/9/P1P1P1P1P/1C2C4/9/RNBAKABNR w");
        assertTrue(b.isLegalMove(mv("b2b9")));
        assertTrue(b.isLegalMove(mv("e2e6")));
        assertFalse(b.isLegalMove(mv("b2b7"))); // 没有炮架
        assertFalse(b.isLegalMove(mv("b2b8"))); // 不吃子不能翻山
        assertFalse(b.isLegalMove(mv("e2e9"))); // 两个炮架
        b.fromFen("4k4/9/9/9/6P2/2B6/3P5/9/9/3K5 w");
        assertTrue(b.isLegalMove(mv("c4a2")));
        assertFalse(b.isLegalMove(mv("c4e2"))); // 塞象眼
        assertFalse(b.isLegalMove(mv("c4e6"))); // 象不过河
        assertTrue(b.isLegalMove(mv("g5f5")));
        assertFalse(b.isLegalMove(mv("g5g4"))); // 兵不后退
        assertTrue(b.isLegalMove(mv("d0d1")));
        assertFalse(b.isLegalMove(mv("d0c0"))); // 帅不出九宫
        assertFalse(b.makeMove(mv("d0e0"))); // 将帅照面
    }

    @Test
    public void makeMoveRefusesSelfCheckAndLeavesBoard() {
        String fen = "3kr4/9/9/9/9/9/9/9/4R4/4K4 w";
        BookLoader b = board(fen);
        byte[] before = b.squares.clone();
        assertTrue(b.isLegalMove(mv("e1d1")));
        // isLegalMove accepts the rook's step, but makeMove refuses it: moving the rook off the
        // e-file would expose the red king on e0 to the black rook on e9.
        assertFalse(b.makeMove(mv("e1d1")));
        assertArrayEquals(before, b.squares);
        assertEquals(fen, b.toFen());
    }

    @Test
    public void noLegalMoveIsMate() {
        BookLoader b = board("R3k4/1R7/9/9/9/9/9/9/9/3K5 b");
        assertTrue(b.inCheck());
        assertTrue(b.isMate());
        // Not in check, yet black has no move: e8 is covered by the rook on a8, f9 by the rook on
        // f0, and d9 would face the red king on d0. A side with no legal move still counts as
        // mated.
        b.fromFen("4k4/R8/9/9/9/9/9/9/9/3K1R3 b");
        assertFalse(b.inCheck());
        assertTrue(b.isMate());
        b.fromFen(START);
        assertFalse(b.isMate());
    }

    @Test
    public void fenRoundTrip() {
        for (String fen : BookLoader.startupFens) {
            assertEquals(fen, board(fen).toFen());
        }
        // Input written with H/E piece letters and extra trailing fields still parses. toFen
        // writes it back in the form of START.
        assertEquals(START.replace(" w", " b"),
                board("rheakaehr/9/1c5c1/p1p1p1p1p/9/9/P1P1P1P1P/1C5C1/9/RHEAKAEHR b - - 0 1").toFen());
    }

    @Test
    public void perpetualCheckLosesForTheChecker() {
        BookLoader b = board("4k4/R8/9/9/9/9/9/9/9/3K5 w");
        String[] cycle = {"a8a9", "e9e8", "a9a8", "e8e9"};
        // Every red move gives check, along rank 9 or rank 8. No repetition is reported before
        // each move, but after three full cycles the side to move (the checker) scores below
        // -9800.
        for (int i = 0; i < 12; i++) {
            assertEquals(0, b.repetitionStatus(3));
            assertTrue(b.makeMove(mv(cycle[i % 4])));
        }
        assertTrue(b.repetitionValue(b.repetitionStatus(3)) < -9800);
    }

    @Test
    public void moveNumPassesHundredAfter101Plies() {
        BookLoader b = board("4k4/9/9/9/9/9/9/9/9/3K5 w");
        String[] cycle = {"d0d1", "e9e8", "d1d0", "e8e9"};
        for (int i = 0; i < 101; i++) {
            // The kings only shuffle, so the counter must stay at or below 100 through the first
            // 100 plies and pass 100 on the 101st.
            assertFalse(b.moveNum > 100);
            assertTrue(b.makeMove(mv(cycle[i % 4])));
        }
        assertTrue(b.moveNum > 100);
    }
}
