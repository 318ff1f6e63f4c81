/*
 * Robolectric tests that play GameActivity with real touches on its board view and read the
 * position from the task's FEN string. startGame fixes the level at "0" and opens the game the way
 * the menu would. tap lays the board out so cells are 50 px, and answer redraws the window until
 * the computer has replied. Settings made through SettingActivity carry into a later startGame,
 * which rewrites only the level.
 */
package com.qx.chinesechess.activty;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.ch.chess.R;
import com.qx.chinesechess.engine.BookLoader;
import com.qx.chinesechess.game.ResourceIdArrays;
import com.qx.chinesechess.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private final Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
    private final SharedPreferences prefs = PreferenceHelper.SettingsStore.getPreferences();

    private String key(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private ActivityController<GameActivity> startGame() {
        PreferenceHelper.SettingsStore.putString(key(R.string.pref_level_key), "0");
        GameActivity.start(RuntimeEnvironment.getApplication(), "简单");
        // GameActivity.start only queues the intent; taking it back from the application lets the
        // test build the activity with the extras start set.
        return Robolectric.buildActivity(GameActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
    }

    /** Draws the window as a display would until the computer has answered and stopped thinking. */
    private String answer(GameActivity a, String before) throws InterruptedException {
        // Loops while the position still equals before or a dialog is up, for at most 300 rounds
        // of about 20 ms, each drawing the window and running queued main-thread work. The FEN
        // comes back even on timeout, so a missing reply fails at the assertion.
        for (int i = 0; i < 300 && (before.equals(a.aiSearchTask.getCurrentFen())
                || ShadowDialog.getLatestDialog().isShowing()); i++) {
            a.getWindow().getDecorView().draw(canvas);
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        return a.aiSearchTask.getCurrentFen();
    }

    /** Taps board cells (column, row) of a 450x500 board: 50 px cells. */
    private void tap(GameActivity a, int... cells) {
        // At 450x500, onSizeChanged gives cell 50 with no margins, so 25+50c hits the middle of a
        // cell: (7,7) becomes pixel (375,375).
        a.boardView.measure(View.MeasureSpec.makeMeasureSpec(450, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        a.boardView.layout(0, 0, 450, 500);
        for (int i = 0; i < cells.length; i += 2) {
            a.boardView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                    25 + 50 * cells[i], 25 + 50 * cells[i + 1], 0));
        }
    }

    @Test
    public void playerMovesComputerAnswersAndTheGameSurvivesRecreation() throws Exception {
        ActivityController<GameActivity> controller = startGame();
        GameActivity a = controller.get();
        // rook a1 to a5 would jump its own pawn: refused; then cannon h2 to e2
        tap(a, 0, 9, 0, 5, 7, 7, 4, 7);
        String reply = answer(a, BookLoader.startupFens[0]);
        // Row 7 reads "1C2C4", with cannons in columns 1 and 4, so the cannon moved from 7 to 4.
        // The last row is unchanged, so the rook move was refused, and " w" shows the computer's
        // reply is in.
        assertTrue(reply, reply.endsWith("/1C2C4/9/RNBAKABNR w"));
        // The top five rows differ from the start, so the computer moved on its own side.
        assertFalse(reply, reply.startsWith("rnbakabnr/9/1c5c1/p1p1p1p1p/9/"));
        assertTrue(shadowOf(a.soundPool).wasResourcePlayed(R.raw.you_move));

        a = controller.recreate().get();
        assertEquals(reply, a.aiSearchTask.getCurrentFen());
        tap(a, 4, 6, 4, 5);
        assertNotEquals(reply, answer(a, reply));
        // Undo must return to reply, the position before the pawn went from (4,6) to (4,5).
        a.findViewById(R.id.btn_undo).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(reply, a.aiSearchTask.getCurrentFen());
    }

    @Test
    public void levelTapStoresLevelAndOpensGame() {
        MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
        menu.findViewById(R.id.iv3).performClick();
        // Lets queued and delayed main-thread work of up to ten seconds run before the stored
        // level is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("2", prefs.getString(key(R.string.pref_level_key), null));
        assertEquals("困难", shadowOf(menu).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void settingsPersistAndNewGameHonoursThem() throws Exception {
        SettingActivity s = Robolectric.setupActivity(SettingActivity.class);
        // These clicks, together with the dialog's "让九子" row below, leave sound off, who-first on
        // and handicap "3".
        for (int id : new int[]{R.id.check1, R.id.check3, R.id.view2}) {
            s.findViewById(id).performClick();
            shadowOf(getMainLooper()).idle();
        }
        ArrayList<View> items = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(items, "让九子", View.FIND_VIEWS_WITH_TEXT);
        ((View) items.get(0).getParent()).performClick();
        assertFalse(prefs.getBoolean(key(R.string.pref_sound_key), true));
        assertTrue(prefs.getBoolean(key(R.string.pref_who_first_key), false));
        assertEquals("3", prefs.getString(key(R.string.pref_handicap_key), null));

        GameActivity a = startGame().get();
        // the computer plays red, without knights, cannons and pawns, and has moved first
        String fen = answer(a, BookLoader.startupFens[3]);
        // " b" means black moves next, so the computer, playing red, has moved first; the absence
        // of uppercase N, C and P means red started without them.
        assertTrue(fen, fen.endsWith(" b") && !fen.matches(".*[NCP].*"));
        // With sound off, none of the app's sounds may have played.
        for (int id : ResourceIdArrays.soundResIds) {
            assertFalse(shadowOf(a.soundPool).wasResourcePlayed(id));
        }
    }
}
