/*
 * Picks a move for the position held by the given BookLoader, changing it with makeMove and
 * undoMove during the search and restoring it before returning. searchBestMove asks the opening
 * book first, then deepens iteratively: search runs principal-variation alpha-beta with a null
 * move and check extension, handing off to quiesce at the horizon. A table of 2^hashLevel entries,
 * indexed by the low bits of key and verified by lock, plus killer and history tables, orders the
 * moves; prepareSearch clears them. Per-ply move and score buffers avoid allocation inside the
 * recursion.
 */
package com.qx.chinesechess.engine;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * 搜索: 开局库优先, 否则迭代加深的 PVS + 静态搜索, 置换表 2^hashLevel 项.
 */
public class TranspositionTable {
    /**
     * LIMIT caps ply depth and sizes the per-ply arrays; half of it bounds the iterations, so the
     * deepest is 31.
     */
    private static final int MATE = BookLoader.MATE, WIN = BookLoader.WIN, LIMIT = 64;
    /**
     * UPPER means the true score is at most the stored one, LOWER at least, EXACT equal.
     */
    private static final int UPPER = 0, LOWER = 1, EXACT = 2;
    // MVV/LVA 用的子力等级: 将 士 象 马 车 炮 兵
    private static final int[] RANK = {5, 1, 1, 3, 4, 3, 2};
    private final BookLoader board;
    /**
     * size is a power of two, so key & mask picks a slot, e.g. hashLevel 16 gives mask 65535.
     */
    private final int mask;
    private final int[] hashLock, hashMove;
    /**
     * A short holds ±32767, enough for every score up to ±MATE.
     */
    private final short[] hashValue;
    /**
     * Depth 0 marks an empty slot; stored entries come from nodes of depth 1 or more.
     */
    private final byte[] hashDepth, hashFlag;
    /**
     * Indexed by the 16-bit move itself, so 65536 slots cover every source and target pair.
     */
    private final int[] historyTable = new int[65536];
    private final int[][] killers = new int[LIMIT + 1][2];
    /**
     * One buffer pair per ply so nested calls never overwrite each other's move lists; each holds
     * up to 160 moves.
     */
    private final int[][] moves = new int[LIMIT + 1][160], scores = new int[LIMIT + 1][160];
    private final Random random = new Random();
    private long deadline;
    private int nodes, rootBest;
    private boolean stop;

    public TranspositionTable(BookLoader board, int hashLevel) {
        this.board = board;
        int size = 1 << hashLevel;
        mask = size - 1;
        hashLock = new int[size];
        hashMove = new int[size];
        hashValue = new short[size];
        hashDepth = new byte[size];
        hashFlag = new byte[size];
    }

    /**
     * Empties the hash table by zeroing depth alone; the other hash arrays keep old values,
     * ignored while depth is 0.
     */
    public void prepareSearch() {
        Arrays.fill(historyTable, 0);
        for (int[] k : killers) {
            Arrays.fill(k, 0);
        }
        Arrays.fill(hashDepth, (byte) 0);
    }

    public int searchBestMove(int millis) {
        int mv = bookMove();
        if (mv != 0) {
            return mv;
        }
        long start = System.currentTimeMillis();
        deadline = start + millis;
        stop = false;
        rootBest = 0;
        // The loop stops after a mate-range score, an aborted iteration, or once more than half
        // the budget is spent: with millis 1000, a depth that ends at 600 ms is the last one.
        for (int depth = 1; depth < LIMIT / 2; depth++) {
            int vl = search(-MATE, MATE, depth, 0, true);
            if (stop || vl > WIN || vl < -WIN || System.currentTimeMillis() - start > millis / 2) {
                break;
            }
        }
        // Holds the best move found so far, including from an iteration cut by the deadline; it
        // stays 0 when no root move is legal.
        return rootBest;
    }

    /**
     * The book lists are never empty, since load creates a list only when adding to it. Starting
     * at a random index and taking the first playable move gives each entry a chance proportional
     * to its copies when all are playable: [A, A, B] picks A two times in three. Each candidate is
     * made and undone to reject moves that leave the king attacked.
     */
    private int bookMove() {
        List<Integer> list = BookLoader.book.get(board.zobrist());
        if (list == null) {
            return 0;
        }
        int n = list.size(), start = random.nextInt(n);
        for (int i = 0; i < n; i++) {
            int mv = list.get((start + i) % n);
            if (board.isLegalMove(mv) && board.makeMove(mv)) {
                board.undoMove();
                return mv;
            }
        }
        return 0;
    }

    private boolean timeUp() {
        // Reads the clock only every 1024 nodes and never before the root has a best move, so the
        // search cannot stop before one root move is recorded.
        if ((++nodes & 1023) == 0 && rootBest != 0 && System.currentTimeMillis() >= deadline) {
            stop = true;
        }
        return stop;
    }

    /**
     * One selection-sort step: the highest-scored remaining move goes to i, so a cutoff early in
     * the list skips sorting the rest.
     */
    private void sortNext(int[] mvs, int[] sc, int i, int n) {
        int best = i;
        for (int j = i + 1; j < n; j++) {
            if (sc[j] > sc[best]) {
                best = j;
            }
        }
        int t = mvs[i];
        mvs[i] = mvs[best];
        mvs[best] = t;
        t = sc[i];
        sc[i] = sc[best];
        sc[best] = t;
    }

    private int generate(int ply, boolean capturesOnly, int hashMv) {
        int[] mvs = moves[ply], sc = scores[ply];
        int n = board.generate(mvs, capturesOnly);
        for (int i = 0; i < n; i++) {
            int mv = mvs[i], cap = board.squares[mv >> 8];
            // Tiers: hash move 2^30, captures 2^29 plus 8 times victim rank minus attacker rank,
            // then the killers at 2^28 + 1 and 2^28, then history. A pawn taking a rook scores
            // 2^29 + 32 - 2, a rook taking a pawn 2^29 + 16 - 4.
            sc[i] = mv == hashMv ? 1 << 30 : cap != 0 ? (1 << 29) + RANK[cap & 7] * 8 - RANK[board.squares[mv & 255] & 7]
                    : mv == killers[ply][0] ? (1 << 28) + 1 : mv == killers[ply][1] ? 1 << 28 : historyTable[mv];
        }
        return n;
    }

    private int quiesce(int alpha, int beta, int ply) {
        if (timeUp()) {
            return 0;
        }
        boolean inCheck = board.inCheck();
        int best = -MATE;
        // Out of check the mover may stand pat on the static score; in check every reply is
        // searched so mates are seen. At LIMIT the static score is returned even in check to end
        // the recursion.
        if (!inCheck || ply >= LIMIT) {
            best = board.evaluate();
            if (best >= beta || ply >= LIMIT) {
                return best;
            }
            alpha = Math.max(alpha, best);
        }
        int n = generate(ply, !inCheck, 0);
        int[] mvs = moves[ply];
        for (int i = 0; i < n; i++) {
            sortNext(mvs, scores[ply], i, n);
            if (!board.makeMove(mvs[i])) {
                continue;
            }
            int vl = -quiesce(-beta, -alpha, ply + 1);
            board.undoMove();
            // After an abort the value means nothing; 0 goes up and each caller drops it through
            // its own stop check.
            if (stop) {
                return 0;
            }
            if (vl > best) {
                best = vl;
                if (vl >= beta) {
                    return vl;
                }
                alpha = Math.max(alpha, vl);
            }
        }
        // best still -MATE means in check with no legal move: mated here, scored ply - MATE so
        // nearer mates score lower, e.g. -9997 at ply 3.
        return best == -MATE ? ply - MATE : best;
    }

    private int search(int alpha, int beta, int depth, int ply, boolean noNull) {
        if (ply > 0) {
            // Outside the root one repetition ends the line: perpetual check scores ±BAN moved
            // toward zero by ply, otherwise 0; a ban against the opponent at ply 4 gives 9896.
            int rep = board.repetitionStatus(1);
            if (rep > 0) {
                int vl = board.repetitionValue(rep);
                return vl > 0 ? vl - ply : vl < 0 ? vl + ply : 0;
            }
            // More than 100 history entries since the last setIrreversible or fromFen counts as a
            // draw.
            if (board.moveNum > 100) {
                return 0;
            }
            // Mate-distance cut: even being mated right here, ply - MATE, already reaches beta.
            if (ply - MATE >= beta) {
                return ply - MATE;
            }
        }
        if (depth <= 0 || ply >= LIMIT) {
            return quiesce(alpha, beta, ply);
        }
        if (timeUp()) {
            return 0;
        }
        // A slot counts only if its lock matches and its depth is nonzero; its move guides
        // ordering even when too shallow to supply a score.
        int idx = board.key & mask, hashMv = 0;
        if (hashLock[idx] == board.lock && hashDepth[idx] > 0) {
            hashMv = hashMove[idx];
            int vl = hashValue[idx], flag = hashFlag[idx];
            // Mate scores are stored relative to the node and converted back here: 9990 found at
            // ply 3 is stored as 9993 and read at ply 1 as 9992.
            vl = vl > WIN ? vl - ply : vl < -WIN ? vl + ply : vl;
            // No cutoff at the root, so the root always searches its moves.
            if (ply > 0 && hashDepth[idx] >= depth && (flag == EXACT || flag == LOWER && vl >= beta
                    || flag == UPPER && vl <= alpha)) {
                return vl;
            }
        }
        boolean inCheck = board.inCheck();
        // Skipped when noNull is set, in check, below depth 3, or when the mover's own sum is 200
        // or less. The pass is searched 3 plies shallower with a zero window at beta and noNull
        // true, so two passes never follow each other; the root call also passes true.
        if (!noNull && !inCheck && depth >= 3 && (board.sideToMove == 0 ? board.vlRed : board.vlBlack) > 200) {
            board.nullMove();
            int vl = -search(-beta, 1 - beta, depth - 3, ply + 1, true);
            board.undoNullMove();
            if (stop) {
                return 0;
            }
            if (vl >= beta) {
                return vl;
            }
        }
        // At the root the previous iteration's best move is tried first.
        if (ply == 0 && rootBest != 0) {
            hashMv = rootBest;
        }
        int n = generate(ply, false, hashMv), best = -MATE, bestMv = 0, flag = UPPER;
        int[] mvs = moves[ply];
        for (int i = 0; i < n; i++) {
            sortNext(mvs, scores[ply], i, n);
            int mv = mvs[i];
            if (!board.makeMove(mv)) {
                continue;
            }
            // A move that gives check keeps the full depth.
            int newDepth = board.inCheck() ? depth : depth - 1, vl;
            // best still -MATE marks the first legal move, searched with the full window; later
            // ones get a zero window and a full re-search only when they land inside (alpha,
            // beta).
            if (best == -MATE) {
                vl = -search(-beta, -alpha, newDepth, ply + 1, false);
            } else {
                vl = -search(-alpha - 1, -alpha, newDepth, ply + 1, false);
                if (vl > alpha && vl < beta && !stop) {
                    vl = -search(-beta, -alpha, newDepth, ply + 1, false);
                }
            }
            board.undoMove();
            if (stop) {
                return 0;
            }
            if (vl > best) {
                best = vl;
                if (vl > alpha) {
                    bestMv = mv;
                    if (ply == 0) {
                        rootBest = mv;
                    }
                    if (vl >= beta) {
                        flag = LOWER;
                        break;
                    }
                    alpha = vl;
                    flag = EXACT;
                }
            }
        }
        // No legal move here: mated, scored like quiesce.
        if (best == -MATE) {
            return ply - MATE;
        }
        // 长将判负的分值与路径有关, 不存入置换表
        if (Math.abs(best) <= WIN || Math.abs(best) >= MATE - LIMIT) {
            hashLock[idx] = board.lock;
            hashMove[idx] = bestMv;
            hashValue[idx] = (short) (best > WIN ? best + ply : best < -WIN ? best - ply : best);
            hashDepth[idx] = (byte) depth;
            hashFlag[idx] = (byte) flag;
        }
        // Only quiet best moves feed history and killers; the move has been undone, so this tests
        // the target before the move. History grows by depth squared, 25 at depth 5, and a new
        // killer shifts the old first one into the second slot.
        if (bestMv != 0 && board.squares[bestMv >> 8] == 0) {
            historyTable[bestMv] += depth * depth;
            if (killers[ply][0] != bestMv) {
                killers[ply][1] = killers[ply][0];
                killers[ply][0] = bestMv;
            }
        }
        return best;
    }
}
