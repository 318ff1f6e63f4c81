/*
 * Runs TranspositionTable's search on BookLoader positions: a mate in one, winning a loose rook,
 * and book replies read from book.dat. search builds a new table for every call, calls
 * prepareSearch before searchBestMove, and asserts that the search leaves the board's FEN
 * unchanged.
 */
package com.qx.chinesechess.engine;

import org.junit.Test;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import static com.qx.chinesechess.engine.BookLoaderTest.board;
import static com.qx.chinesechess.engine.BookLoaderTest.mv;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TranspositionTableTest {
    private static final String BOOK = "src/main/assets/book.dat";

    private static int search(BookLoader b) {
        TranspositionTable table = new TranspositionTable(b, 16);
        table.prepareSearch();
        String fen = b.toFen();
        int best = table.searchBestMove(100);
        assertEquals(fen, b.toFen());
        return best;
    }

    @Test
    public void searchMatesInOne() {
        BookLoader b = board("4k4/1R7/9/9/9/9/9/9/9/R2K5 w");
        assertTrue(b.makeMove(search(b)));
        assertTrue(b.isMate());
    }

    @Test
    public void searchTakesLooseRook() {
        // The knight on e3 takes the rook on f5, stepping past the empty e4 as its leg.
        assertEquals(mv("e3f5"), search(board("3k5/9/9/9/5r3/9/4N4/9/9/4K4 w")));
    }

    @Test
    public void bookPositionGetsBookMove() throws IOException {
        // The path is relative to the module's working directory. Each book line starting with
        // "h2e2 " holds one allowed reply in characters 5 to 8.
        BookLoader.load(new FileInputStream(BOOK));
        Set<Integer> replies = new HashSet<>(), seen = new HashSet<>();
        try (BufferedReader r = new BufferedReader(new FileReader(BOOK))) {
            for (String line; (line = r.readLine()) != null; ) {
                if (line.startsWith("h2e2 ")) {
                    replies.add(mv(line.substring(5, 9)));
                }
            }
        }
        BookLoader b = board(BookLoaderTest.START);
        b.makeMove(mv("h2e2"));
        for (int i = 0; i < 20; i++) {
            int reply = search(b);
            assertTrue(replies.contains(reply));
            seen.add(reply);
        }
        // All 20 searches must answer from the book, and more than one distinct reply shows that
        // the choice varies between calls.
        assertTrue(seen.size() > 1);
    }
}
