/*
 * Game screen that drives an AiSearchTask over a ChessBoardView and reacts to it through the
 * GameListener callbacks. initViews builds the sound pool and the task and hands the task to the
 * board. onCreate then either starts a new game from the saved preferences or, after recreation,
 * reloads the saved FEN and side choice. The new and undo buttons go straight to the task. The
 * callbacks show or hide a loading dialog, play a sound per status and show message tips, each on
 * the main thread.
 */
package com.qx.chinesechess.activty;

import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.ch.chess.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qx.chinesechess.base.BaseActivity;
import com.qx.chinesechess.game.AiSearchTask;
import com.qx.chinesechess.game.ChessBoardView;
import com.qx.chinesechess.game.GameListener;
import com.qx.chinesechess.game.ResourceIdArrays;
import com.qx.chinesechess.util.PreferenceHelper;

/**
 * 对弈
 */
public class GameActivity extends BaseActivity implements GameListener {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.board)
    ChessBoardView boardView;

    AiSearchTask aiSearchTask;
    SoundPool soundPool;
    /**
     * One pool id per sound resource in the same order, so a status passed to onStatusChanged must
     * be a valid index into soundResIds.
     */
    private final int[] soundIds = new int[ResourceIdArrays.soundResIds.length];
    /**
     * Kept so it can be saved and restored with the position; it is read from preferences only
     * when a new game starts.
     */
    private boolean whoFirst;

    public static void start(Context context, String title) {
        Intent starter = new Intent(context, GameActivity.class);
        starter.putExtra("title", title);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game;
    }

    @Override
    protected void initViews() {
        topBar.setTitle(getIntent().getStringExtra("title"));
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        // At most two sounds play at once. SoundPool loads asynchronously, so a sound played
        // before its load completes is not heard.
        soundPool = new SoundPool.Builder().setMaxStreams(2).build();
        for (int i = 0; i < soundIds.length; i++) {
            soundIds[i] = soundPool.load(this, ResourceIdArrays.soundResIds[i], 1);
        }
        aiSearchTask = new AiSearchTask(boardView, this);
        boardView.setAiSearchTask(aiSearchTask);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // aiSearchTask must already exist here, so this relies on super.onCreate having run
        // initViews. Only a bundle holding a FEN resumes a game, and the level is re-read from
        // preferences rather than restored.
        String fen = savedInstanceState == null ? null : savedInstanceState.getString("fen");
        if (fen == null) {
            newGame();
        } else {
            aiSearchTask.setSearchLevel(level());
            whoFirst = savedInstanceState.getBoolean("whoFirst");
            aiSearchTask.loadGame(whoFirst, fen);
        }
    }

    private int level() {
        // The level preference is stored as a string with default "0"; a non-numeric value throws
        // NumberFormatException.
        return Integer.parseInt(PreferenceHelper.SettingsStore.getPreferences().getString(getString(R.string.pref_level_key), "0"));
    }

    private void newGame() {
        aiSearchTask.setSearchLevel(level());
        whoFirst = PreferenceHelper.SettingsStore.getPreferences().getBoolean(getString(R.string.pref_who_first_key), false);
        // Handicap is likewise a numeric string defaulting to "0", parsed the same way.
        int handicap = Integer.parseInt(PreferenceHelper.SettingsStore.getPreferences().getString(getString(R.string.pref_handicap_key), "0"));
        aiSearchTask.startNewGame(whoFirst, handicap);
    }

    @OnClick({R.id.btn_new, R.id.btn_undo})
    void onViewClick(View view) {
        // Only two ids are bound to this handler, so any other id is btn_undo.
        if (view.getId() == R.id.btn_new) {
            newGame();
        } else {
            aiSearchTask.undoMove();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the position and side choice are saved; level and handicap come from preferences
        // again on restore.
        outState.putString("fen", aiSearchTask.getCurrentFen());
        outState.putBoolean("whoFirst", whoFirst);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        soundPool.release();
    }

    @Override
    public void onSearchStarted() {
        // runOnUiThread runs at once on the main thread and posts otherwise, so these callbacks
        // may be invoked from the search's own thread.
        runOnUiThread(() -> showLoadingDialog("电脑思考中..."));
    }

    @Override
    public void onSearchFinished() {
        runOnUiThread(() -> dismissLoadingDialog());
    }

    @Override
    public void onStatusChanged(int status) {
        runOnUiThread(() -> {
            // Sound defaults to on; the status picks the sound by index, played at full volume on
            // both channels, priority 0, no loop, normal rate.
            if (PreferenceHelper.SettingsStore.getPreferences().getBoolean(getString(R.string.pref_sound_key), true)) {
                soundPool.play(soundIds[status], 1, 1, 0, 0, 1);
            }
        });
    }

    @Override
    public void onMessage(int messageResId) {
        // The message resource id is turned into text and shown as a tip anchored on the board.
        runOnUiThread(() -> showTip(boardView, getString(messageResId)));
    }
}
