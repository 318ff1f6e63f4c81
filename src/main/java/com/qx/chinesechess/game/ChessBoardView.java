/*
 * Draws a 9-column by 10-row board and passes taps to an AiSearchTask. onSizeChanged fixes the
 * cell size and margins that drawing and touch handling share. onDraw paints the grid, then lends
 * its canvas to the task's renderBoard, and drawPiece and drawSelection paint their icons on that
 * canvas.
 */
package com.qx.chinesechess.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ch.chess.R;
import com.qx.chinesechess.engine.BookLoader;
import com.qx.chinesechess.util.PreferenceHelper;

/**
 * 棋盘：9列10行，棋子画在交叉点上
 */
public class ChessBoardView extends View implements BoardView {
    private final Drawable[] icons = new Drawable[15];
    private final Paint paint = new Paint();
    private AiSearchTask aiSearchTask;
    private Canvas canvas;
    private float cell, left, top;

    public ChessBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String style = PreferenceHelper.SettingsStore.getPreferences().getString(context.getString(R.string.pref_piece_style_key), "0");
        // A stored style of "1" picks the second icon set; anything else, including the "0"
        // default, picks the first.
        int[] ids = "1".equals(style) ? ResourceIdArrays.selectedIconResIds : ResourceIdArrays.iconResIds;
        for (int i = 0; i < icons.length; i++) {
            icons[i] = context.getDrawable(ids[i]);
        }
        paint.setColor(0xFF5A3A1A);
        paint.setStrokeWidth(2);
    }

    public void setAiSearchTask(AiSearchTask aiSearchTask) {
        this.aiSearchTask = aiSearchTask;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // This is the largest square cell that fits 9 by 10, and the slack centres the board:
        // 1080x1920 gives cell 120, left 0 and top 360.
        cell = Math.min(w / 9f, h / 10f);
        left = (w - 9 * cell) / 2;
        top = (h - 10 * cell) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFE8C38A);
        float half = cell / 2;
        for (int y = 0; y < 10; y++) {
            canvas.drawLine(left + half, top + half + y * cell, left + 8.5f * cell, top + half + y * cell, paint);
        }
        for (int x = 0; x < 9; x++) {
            float cx = left + half + x * cell;
            boolean edge = x == 0 || x == 8;
            // Columns 0 and 8 run the full nine cells, while inner columns stop at row 4 and
            // restart at row 5, leaving a gap between the two halves.
            canvas.drawLine(cx, top + half, cx, top + half + (edge ? 9 : 4) * cell, paint);
            if (!edge) {
                canvas.drawLine(cx, top + half + 5 * cell, cx, top + 9.5f * cell, paint);
            }
        }
        if (aiSearchTask != null) {
            // drawIcon paints on this field, so it holds the frame's canvas only while renderBoard
            // runs.
            this.canvas = canvas;
            aiSearchTask.renderBoard();
            this.canvas = null;
        }
    }

    private void drawIcon(int index, int x, int y) {
        Drawable icon = icons[index];
        icon.setBounds((int) (left + x * cell), (int) (top + y * cell), (int) (left + (x + 1) * cell), (int) (top + (y + 1) * cell));
        icon.draw(canvas);
    }

    @Override
    public void drawPiece(int piece, int x, int y) {
        // Bit 16 starts the icon index at 7, otherwise at 0, and the low three bits are added:
        // piece 20 gives 7+4=11, and piece 9 gives 0+1=1.
        drawIcon(((piece & 16) != 0 ? 7 : 0) + (piece & 7), x, y);
    }

    @Override
    public void drawSelection(int x, int y) {
        drawIcon(14, x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && cell > 0 && aiSearchTask != null) {
            int x = (int) Math.floor((event.getX() - left) / cell);
            int y = (int) Math.floor((event.getY() - top) / cell);
            // Taps in the margins, or before layout while cell is 0, are dropped; the column and
            // row reach squareAt each shifted by 3.
            if (x >= 0 && x < 9 && y >= 0 && y < 10) {
                aiSearchTask.onPositionTapped(BookLoader.squareAt(x + 3, y + 3));
            }
        }
        return true;
    }

    @Override
    public void refreshBoard() {
        postInvalidate();
    }
}
