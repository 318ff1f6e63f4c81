/*
 * Holds one xiangqi position in a 256-byte array and keeps its material-plus-square score and two
 * 32-bit Zobrist hashes current incrementally: every placement and removal goes through put, every
 * turn switch through changeSide. fromFen sets a position and toFen writes it back. makeMove
 * applies a move only if the mover's king is not left attacked, pushing a history entry that
 * undoMove, repetitionStatus and isCaptured read later. Move rules live in isLegalMove and
 * generate, attack detection in checked. The static block builds the shared square tables and hash
 * keys once, and load fills the shared opening book by replaying lines from the standard start.
 */
package com.qx.chinesechess.engine;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 局面与规则: 16x16 棋盘, 红方在下 (y 10..12 为红方九宫), 开局库.
 */
public class BookLoader {
    // 不让子, 让左马, 让双马, 让九子 (红方去掉双马、双炮、五兵)
    public static final String[] startupFens = {
            "rnbakabnr/9/1c5c1/p1p1p1p1p/9/9/P1P1P1P1P/1C5C1/9/RNBAKABNR w",
            "rnbakabnr/9/1c5c1/p1p1p1p1p/9/9/P1P1P1P1P/1C5C1/9/R1BAKABNR w",
            "rnbakabnr/9/1c5c1/p1p1p1p1p/9/9/P1P1P1P1P/1C5C1/9/R1BAKAB1R w",
            "rnbakabnr/9/1c5c1/p1p1p1p1p/9/9/9/9/9/R1BAKAB1R w"};

    /**
     * Piece types 0 to 6; a piece code is sideTag(side) + type, so red pieces are 8..14 and black
     * 16..22, pc & 7 gives the type and pc >> 4 the side.
     */
    static final int KING = 0, ADVISOR = 1, BISHOP = 2, KNIGHT = 3, ROOK = 4, CANNON = 5, PAWN = 6;
    /**
     * MATE exceeds every evaluation, scores above WIN count as mate range, and BAN, between the
     * two, is the perpetual-check value returned by repetitionValue.
     */
    public static final int MATE = 10000, WIN = 9800, BAN = 9900;
    /**
     * An unknown letter gives indexOf -1, and -1 % 7 stays -1 in Java, so fromFen skips it; toFen
     * reads only the first seven letters.
     */
    private static final String PIECES = "KABNRCPKAEH"; // 也认 E 象, H 马 (下标取模 7)
    /**
     * Deltas on the 16-wide grid: ±1 is one file, ±16 one rank; a knight delta such as -33 is two
     * ranks up and one file left.
     */
    private static final int[] KING_D = {-16, -1, 1, 16}, KNIGHT_D = {-33, -31, -18, -14, 14, 18, 31, 33};
    /**
     * KNIGHT_LEG[i] is the blocking square next to the knight for KNIGHT_D[i]: -33 is blocked at
     * -16, -18 at -1.
     */
    private static final int[] KNIGHT_LEG = {-16, -16, -1, 1, -1, 1, 16, 16};
    /**
     * Indexed by piece type; rook and cannon are null because generate slides them separately, and
     * the pawn reuses the four king steps, leaving isLegalMove to reject backward and early
     * sideways ones.
     */
    private static final int[][] STEPS = {KING_D, {-17, -15, 15, 17}, {-34, -30, 30, 34}, KNIGHT_D,
            null, null, KING_D};
    /**
     * PST[type][sq] is a piece's value on a square seen from red; black looks up the mirrored
     * square 254 - sq.
     */
    static final int[][] PST = new int[7][256];
    /**
     * Rows are indexed directly by piece code, so only rows 8 to 22 are filled; key picks the
     * table slot in TranspositionTable and lock verifies it.
     */
    private static final int[][] ZOBRIST_KEY = new int[23][256], ZOBRIST_LOCK = new int[23][256];
    private static final int SIDE_KEY, SIDE_LOCK;
    // 开局库: 局面 -> 着法 (重复出现即权重)
    static volatile Map<Long, List<Integer>> book = new HashMap<>();

    static {
        // A fixed seed gives the same keys on every run.
        Random random = new Random(0x5EED);
        for (int pc = 8; pc < 23; pc++) {
            for (int sq = 0; sq < 256; sq++) {
                ZOBRIST_KEY[pc][sq] = random.nextInt();
                ZOBRIST_LOCK[pc][sq] = random.nextInt();
            }
        }
        SIDE_KEY = random.nextInt();
        SIDE_LOCK = random.nextInt();
        // 子力 + 简单位置分, 以红方视角 (r 为红方看的横线, c 为离中线的距离)
        for (int sq = 0; sq < 256; sq++) {
            if (!inBoard(sq)) {
                continue;
            }
            // r counts ranks up from red's back row (y 12 gives 0, y 3 gives 9) and c is the
            // distance from the centre file x = 7.
            int r = 12 - (sq >> 4), c = Math.abs((sq & 15) - 7);
            // One value per type in type order. Example: a red pawn on the centre file at y 5 has
            // r 7, c 0, giving 18 + 8 + 4 = 30, while on black's back row (r 9) it gets 18 + 8 - 8
            // = 18; an uncrossed pawn (r < 5) is always 10.
            int[] v = {-2 * r, 20, c == 0 ? 23 : 20,
                    38 + 2 * (4 - c) + (r > 2 && r < 8 ? 6 : 0) - (r == 0 ? 4 : 0),
                    100 + Math.min(r, 5) + (c < 4 ? 2 : 0), 45 + (c == 0 ? 4 : 0) + (r > 6 ? 2 : 0),
                    r < 5 ? 10 : 18 + 2 * (4 - c) + (r < 9 ? 2 * (r - 5) : -8)};
            for (int t = 0; t < 7; t++) {
                PST[t][sq] = v[t];
            }
        }
    }

    /**
     * Indexed by square: 0 is empty, otherwise a piece code. Off-board squares are expected to
     * hold 0, so lookups a step or two past the edge, as in checked and generate, read as empty.
     */
    public byte[] squares = new byte[256];
    /**
     * 0 for red, 1 for black; change it only through changeSide so the hash follows.
     */
    public int sideToMove;
    // 自上一个不可逆着法以来的步数
    public int moveNum;
    /**
     * vlRed and vlBlack are running table sums for each side; key and lock are the two XOR hashes
     * of pieces and side to move, kept current by put and changeSide.
     */
    int vlRed, vlBlack, key, lock;
    /**
     * Square of each side's king, set whenever put places a king; checked uses it only after
     * confirming the king still stands there.
     */
    private final int[] kingSq = new int[2];
    // 每步: 走子前的 key << 32 | 将军 << 21 | 吃子 << 16 | 着法
    private long[] history = new long[256];

    /**
     * Example: squareAt(3, 12) is 195, red's lower-left corner; squareX and squareY take it apart
     * as low and high nibble.
     */
    public static int squareAt(int x, int y) {
        return x + 16 * y;
    }

    public static int squareX(int sq) {
        return sq & 15;
    }

    public static int squareY(int sq) {
        return sq >> 4;
    }

    /**
     * 254 = 14 + 16 * 15, so x becomes 14 - x and y becomes 15 - y, mirroring the playing area
     * onto itself: 195 (3, 12) becomes 59 (11, 3).
     */
    public static int flipSquare(int sq) {
        return 254 - sq;
    }

    /**
     * Packs a move into 16 bits, source in the low byte and destination in the high; 0 is never an
     * in-board move, so it serves as "no move".
     */
    public static int move(int src, int dst) {
        return src + 256 * dst;
    }

    public static int moveSrc(int mv) {
        return mv & 255;
    }

    public static int moveDst(int mv) {
        return mv >> 8;
    }

    /**
     * 8 for red, 16 for black; every own piece code has this bit set, and 24 - tag gives the
     * opponent's tag.
     */
    public static int sideTag(int side) {
        return 8 + (side << 3);
    }

    /**
     * Playing area is files 3..11 and ranks 3..12; the margin of three or more squares on every
     * side keeps knight and bishop offsets inside the 256-entry array.
     */
    static boolean inBoard(int sq) {
        int x = sq & 15, y = sq >> 4;
        return x >= 3 && x <= 11 && y >= 3 && y <= 12;
    }

    /**
     * The two palaces: files 6..8 with ranks 3..5 for black or 10..12 for red.
     */
    private static boolean inFort(int sq) {
        int x = sq & 15, y = sq >> 4;
        return x >= 6 && x <= 8 && (y >= 3 && y <= 5 || y >= 10 && y <= 12);
    }

    /**
     * Red's half is ranks 8..12 and black's 3..7; used for the bishop's river limit and the pawn's
     * sideways rule.
     */
    private static boolean homeHalf(int sq, int side) {
        return (sq >> 4 >= 8) == (side == 0);
    }

    /**
     * sign 1 places pc on sq, -1 removes it and clears the square whatever pc is. Score and hash
     * change by the same terms either way and XOR is its own inverse, so a removal exactly cancels
     * an earlier placement.
     */
    private void put(int sq, int pc, int sign) {
        squares[sq] = (byte) (sign > 0 ? pc : 0);
        if (pc < 16) {
            vlRed += sign * PST[pc & 7][sq];
        } else {
            vlBlack += sign * PST[pc & 7][254 - sq];
        }
        if ((pc & 7) == KING && sign > 0) {
            kingSq[pc >> 4] = sq;
        }
        key ^= ZOBRIST_KEY[pc][sq];
        lock ^= ZOBRIST_LOCK[pc][sq];
    }

    /**
     * Toggling SIDE_KEY and SIDE_LOCK makes the same board with a different mover hash
     * differently.
     */
    private void changeSide() {
        sideToMove ^= 1;
        key ^= SIDE_KEY;
        lock ^= SIDE_LOCK;
    }

    /**
     * moveNum is both the count and the next free index, so the array doubles exactly when full,
     * e.g. 256 to 512.
     */
    private void push(long entry) {
        if (moveNum == history.length) {
            history = Arrays.copyOf(history, moveNum * 2);
        }
        history[moveNum++] = entry;
    }

    /**
     * key fills the high 32 bits and lock the low 32; the mask stops lock's sign bit from spilling
     * into the high half. This is the opening-book key.
     */
    long zobrist() {
        return (long) key << 32 | (lock & 0xffffffffL);
    }

    /**
     * Score from the mover's side: own sum minus the other's, plus 3; it covers material and
     * placement only.
     */
    int evaluate() {
        return (sideToMove == 0 ? vlRed - vlBlack : vlBlack - vlRed) + 3;
    }

    /**
     * Clears board, scores, hash and history length first, so nothing carries over. Rows start at
     * y 3, black's back rank, each at x 3; a digit skips that many files and pieces past x 11 or y
     * 12 are dropped. Example: the first 'r' of the standard start lands on squareAt(3, 3) as code
     * 16 + 4 = 20.
     */
    public void fromFen(String fen) {
        Arrays.fill(squares, (byte) 0);
        vlRed = vlBlack = key = lock = sideToMove = moveNum = 0;
        int x = 3, y = 3, i = 0;
        for (; i < fen.length() && fen.charAt(i) != ' '; i++) {
            char c = fen.charAt(i);
            if (c == '/') {
                x = 3;
                y++;
            } else if (c >= '1' && c <= '9') {
                x += c - '0';
            } else {
                int t = PIECES.indexOf(Character.toUpperCase(c)) % 7;
                if (t >= 0 && x <= 11 && y <= 12) {
                    put(squareAt(x, y), sideTag(Character.isUpperCase(c) ? 0 : 1) + t, 1);
                }
                x++;
            }
        }
        // Only the character right after the first space counts: 'b' gives black to move, anything
        // else or nothing leaves red.
        if (i + 1 < fen.length() && fen.charAt(i + 1) == 'b') {
            changeSide();
        }
    }

    /**
     * Writes ranks top to bottom with empty runs as digits; bishops come out as B and knights as N
     * whatever letter was read. No counters are written, so fromFen(toFen()) restores the board
     * with empty history.
     */
    public String toFen() {
        StringBuilder sb = new StringBuilder();
        for (int y = 3; y <= 12; y++) {
            int empty = 0;
            for (int x = 3; x <= 11; x++) {
                int pc = squares[squareAt(x, y)];
                if (pc == 0) {
                    empty++;
                    continue;
                }
                if (empty > 0) {
                    sb.append(empty);
                    empty = 0;
                }
                char c = PIECES.charAt(pc & 7);
                sb.append(pc < 16 ? c : Character.toLowerCase(c));
            }
            if (empty > 0) {
                sb.append(empty);
            }
            sb.append(y < 12 ? "/" : sideToMove == 0 ? " w" : " b");
        }
        return sb.toString();
    }

    /** 按棋子走法判断 (不判断走后是否被将) */
    public boolean isLegalMove(int mv) {
        // Rejects off-board squares, a source that is not the mover's piece and a target holding
        // the mover's own piece before any per-type rule.
        int src = mv & 255, dst = mv >> 8, self = sideTag(sideToMove), pc = squares[src];
        if (!inBoard(src) || !inBoard(dst) || (pc & self) == 0 || (squares[dst] & self) != 0) {
            return false;
        }
        // d is the step on the 16-wide grid; subtracting the mover's tag leaves a type 0..6.
        int d = dst - src, type = pc - self;
        switch (type) {
            case KING:
                return inFort(dst) && (d == 1 || d == -1 || d == 16 || d == -16);
            case ADVISOR:
                return inFort(dst) && (d == 15 || d == -15 || d == 17 || d == -17);
            case BISHOP:
                // The bishop may not cross its river and needs its eye, the midpoint src + d / 2,
                // empty: d = 34 tests src + 17.
                return homeHalf(dst, sideToMove) && (d == 30 || d == -30 || d == 34 || d == -34)
                        && squares[src + d / 2] == 0;
            case KNIGHT:
                for (int i = 0; i < 8; i++) {
                    if (d == KNIGHT_D[i]) {
                        return squares[src + KNIGHT_LEG[i]] == 0;
                    }
                }
                return false;
            case PAWN:
                // Forward is -16 for red and +16 for black; sideways steps are allowed only when
                // the source is outside the pawn's own half.
                return d == (sideToMove == 0 ? -16 : 16) || (d == 1 || d == -1) && !homeHalf(src, sideToMove);
            default:
                // Rook and cannon: step is ±1 along a rank or ±16 along a file, anything else
                // gives 0 and fails. (d & 15) == 0 holds only for an unchanged file, since the
                // file difference is at most 8.
                int step = src >> 4 == dst >> 4 ? (d > 0 ? 1 : -1) : (d & 15) == 0 ? (d > 0 ? 16 : -16) : 0;
                if (step == 0) {
                    return false;
                }
                int sq = src + step;
                while (sq != dst && squares[sq] == 0) {
                    sq += step;
                }
                if (sq == dst) {
                    // Reached the target with nothing between: a quiet move for both, a capture
                    // only for the rook.
                    return squares[dst] == 0 || type == ROOK;
                }
                // Stopped at a screen: only a cannon capture can continue, and the next piece
                // after the screen must be the target.
                if (squares[dst] == 0 || type != CANNON) {
                    return false;
                }
                for (sq += step; sq != dst && squares[sq] == 0; sq += step) {
                }
                return sq == dst;
        }
    }

    /** 生成着法 (不判断走后是否被将), 返回着法数 */
    int generate(int[] mvs, boolean capturesOnly) {
        // Scans squares 51 to 203, (3, 3) to (11, 12), which covers every playing square. Rook and
        // cannon slide in each direction, adding quiet moves unless capturesOnly; other pieces try
        // each step of their type and keep what isLegalMove allows. mvs needs room for every move;
        // callers pass 160 slots.
        int n = 0, self = sideTag(sideToMove), opp = 24 - self;
        for (int src = 51; src <= 203; src++) {
            int pc = squares[src], type = pc - self;
            if ((pc & self) == 0) {
                continue;
            }
            if (type == ROOK || type == CANNON) {
                for (int d : KING_D) {
                    int dst = src + d;
                    for (; inBoard(dst) && squares[dst] == 0; dst += d) {
                        if (!capturesOnly) {
                            mvs[n++] = src + (dst << 8);
                        }
                    }
                    // The cannon skips past the first blocker to the next occupied square, which
                    // is its capture target if it holds an enemy piece.
                    if (type == CANNON) {
                        for (dst += d; inBoard(dst) && squares[dst] == 0; dst += d) {
                        }
                    }
                    // For a rook dst is still the first blocker, captured if it belongs to the
                    // opponent.
                    if (inBoard(dst) && (squares[dst] & opp) != 0) {
                        mvs[n++] = src + (dst << 8);
                    }
                }
            } else {
                for (int d : STEPS[type]) {
                    int mv = src + ((src + d) << 8);
                    // With capturesOnly the target must already hold an enemy piece before the
                    // full rule check runs.
                    if ((!capturesOnly || (squares[src + d] & opp) != 0) && isLegalMove(mv)) {
                        mvs[n++] = mv;
                    }
                }
            }
        }
        return n;
    }

    /** side 一方的将(帅)是否被攻击, 含将帅照面 */
    boolean checked(int side) {
        // Looks outward from the king instead of generating the opponent's moves. If the recorded
        // square no longer holds this side's king, as in a position without one, it reports no
        // attack.
        int self = sideTag(side), opp = 24 - self, k = kingSq[side];
        if (squares[k] != self) {
            return false;
        }
        // A pawn attacks from left, right, or the square in front of the king (-16 for red, +16
        // for black), where an enemy pawn steps from.
        if (squares[k - 1] == opp + PAWN || squares[k + 1] == opp + PAWN
                || squares[k + (side == 0 ? -16 : 16)] == opp + PAWN) {
            return true;
        }
        for (int i = 0; i < 8; i++) {
            // An attacking knight's leg lies on the knight's side: a knight at k - 33 moving +33
            // is blocked at k - 33 + 16 = k - 17, which is k + KNIGHT_D[i] - KNIGHT_LEG[i].
            if (squares[k + KNIGHT_D[i]] == opp + KNIGHT && squares[k + KNIGHT_D[i] - KNIGHT_LEG[i]] == 0) {
                return true;
            }
        }
        for (int d : KING_D) {
            int sq = k + d;
            while (inBoard(sq) && squares[sq] == 0) {
                sq += d;
            }
            // The first piece on a line attacks if it is an enemy rook or the enemy king; the
            // latter covers two kings facing on an open file.
            if (squares[sq] == opp + ROOK || squares[sq] == opp + KING) {
                return true;
            }
            // Past that first piece, the next one attacks only if it is an enemy cannon.
            for (sq += d; inBoard(sq) && squares[sq] == 0; sq += d) {
            }
            if (inBoard(sq) && squares[sq] == opp + CANNON) {
                return true;
            }
        }
        return false;
    }

    public boolean inCheck() {
        return checked(sideToMove);
    }

    public boolean makeMove(int mv) {
        // oldKey is taken before the board changes so the history entry holds the hash of the
        // position the move left.
        int src = mv & 255, dst = mv >> 8, pc = squares[src], cap = squares[dst], oldKey = key;
        if (cap != 0) {
            put(dst, cap, -1);
        }
        put(src, pc, -1);
        put(dst, pc, 1);
        // If the mover's own king is attacked the board is restored and nothing is pushed, so
        // moveNum and the side to move stay unchanged.
        if (checked(sideToMove)) {
            undo(mv, cap);
            return false;
        }
        changeSide();
        // The check bit records whether this move attacks the new mover's king; repetitionStatus
        // uses it to detect perpetual check.
        push((long) oldKey << 32 | (inCheck() ? 1 << 21 : 0) | cap << 16 | mv);
        return true;
    }

    /**
     * Reverses a move with put calls in reverse order; pc is read from dst since the piece now
     * stands there.
     */
    private void undo(int mv, int cap) {
        int src = mv & 255, dst = mv >> 8, pc = squares[dst];
        put(dst, pc, -1);
        put(src, pc, 1);
        if (cap != 0) {
            put(dst, cap, 1);
        }
    }

    /**
     * Pops the entry pushed by makeMove, restores the side first, then the board from the move and
     * captured piece stored in the entry.
     */
    void undoMove() {
        long h = history[--moveNum];
        changeSide();
        undo((int) h & 0xffff, (int) (h >> 16) & 31);
    }

    /**
     * Passes the turn: pushes an entry with move 0, which ends repetitionStatus's backward scan,
     * then switches side; undoNullMove reverses it.
     */
    void nullMove() {
        push((long) key << 32);
        changeSide();
    }

    void undoNullMove() {
        moveNum--;
        changeSide();
    }

    /**
     * True when the most recent entry records a captured piece.
     */
    public boolean isCaptured() {
        return moveNum > 0 && (history[moveNum - 1] >> 16 & 31) != 0;
    }

    /**
     * Tries pseudo-legal moves until one leaves the king unattacked; true when none does, whether
     * or not the side is in check.
     */
    public boolean isMate() {
        int[] mvs = new int[160];
        for (int i = generate(mvs, false) - 1; i >= 0; i--) {
            if (makeMove(mvs[i])) {
                undoMove();
                return false;
            }
        }
        return true;
    }

    /** 0 = 未重复; 否则 1 + (本方长将 ? 2 : 0) + (对方长将 ? 4 : 0) */
    public int repetitionStatus(int recur) {
        // Walks back from the newest entry while entries hold real moves without captures, so a
        // null move or capture ends the scan. Entries alternate opponent, self, opponent; on each
        // own entry the stored pre-move key is compared with the current key, and the recur-th
        // match reports a repetition. selfCheck stays true only if every own move in the span gave
        // check, oppCheck likewise for the opponent. Only the 32-bit key is compared, not lock.
        boolean self = false, selfCheck = true, oppCheck = true;
        for (int i = moveNum - 1; i >= 0 && (history[i] & 0xffff) != 0 && (history[i] >> 16 & 31) == 0; i--) {
            boolean check = (history[i] >> 21 & 1) != 0;
            if (self) {
                selfCheck &= check;
                if ((int) (history[i] >> 32) == key && --recur == 0) {
                    return 1 + (selfCheck ? 2 : 0) + (oppCheck ? 4 : 0);
                }
            } else {
                oppCheck &= check;
            }
            self = !self;
        }
        return 0;
    }

    /** 走棋方视角: 长将方判负, 否则和棋 (0) */
    public int repetitionValue(int status) {
        // Example: status 3 (mover kept checking) gives -9900, status 5 gives +9900, and status 7
        // (both) or 1 give 0.
        return ((status & 2) != 0 ? -BAN : 0) + ((status & 4) != 0 ? BAN : 0);
    }

    /**
     * Starts history over: later repetition scans and undos see nothing before this point.
     */
    public void setIrreversible() {
        moveNum = 0;
    }

    /**
     * File letter a..i maps to x 3..11 and rank digit 0..9 to y 12..3, so "h2" is x 10, y 10,
     * square 170.
     */
    private static int iccsSquare(String s, int i) {
        return squareAt(s.charAt(i) - 'a' + 3, 12 - (s.charAt(i + 1) - '0'));
    }

    /** 开局库: 每行为从初始局面起的一串 ICCS 着法, 如 "h2e2 h9g7" */
    public static void load(InputStream in) throws IOException {
        // Builds a fresh map and publishes it with one write to the volatile field, so readers see
        // either the old book or the finished new one. Each line replays from the standard start,
        // recording each move under the key taken before it. A malformed token, an illegal move or
        // one leaving the king attacked ends that line but keeps what it recorded; an empty line
        // records nothing.
        Map<Long, List<Integer>> map = new HashMap<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        BookLoader pos = new BookLoader();
        for (String line; (line = reader.readLine()) != null; ) {
            pos.fromFen(startupFens[0]);
            for (String s : line.trim().split("\\s+")) {
                int mv = s.matches("[a-i][0-9][a-i][0-9]") ? move(iccsSquare(s, 0), iccsSquare(s, 2)) : 0;
                long z = pos.zobrist();
                if (mv == 0 || !pos.isLegalMove(mv) || !pos.makeMove(mv)) {
                    break;
                }
                List<Integer> list = map.get(z);
                if (list == null) {
                    map.put(z, list = new ArrayList<>());
                }
                list.add(mv);
            }
        }
        book = map;
    }
}
