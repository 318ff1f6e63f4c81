/*
 * Shows and edits three game settings (sound on or off, which side moves first, and a handicap
 * choice), all kept in PreferenceHelper.SettingsStore. initViews calls loadSettings, which copies
 * the stored values into the fields and paints the views. Each later click changes one field,
 * repaints its view and writes the new value back straight away, so the fields and the stored
 * preferences stay in step. The handicap is kept as an index into the open_board_types string
 * array and is stored as text.
 */
package com.qx.chinesechess.activty;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ch.chess.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qx.chinesechess.base.BaseActivity;
import com.qx.chinesechess.util.PreferenceHelper;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.check1)
    ImageView checkYinxiao;

    @BindView(R.id.check3)
    ImageView checkXianzou;

    @BindView(R.id.tv3)
    TextView tvRangzi;


    /**
     * Mirrors the sound preference, which defaults to true when nothing is stored.
     */
    private boolean soundEnabled;

    /**
     * Mirrors the first-move preference, which is false when unset.
     */
    private boolean whoFirst;

    /**
     * Index into R.array.open_board_types. It is used both for the label text and for the dialog's
     * checked item, and is 0 when unset.
     */
    private int handicap;

    @Override
    protected int getLayoutId() {
        return R.layout.setting_ui;
    }

    @Override
    protected void initViews() {

        topBar.setTitle("设置");
        // The back button only closes this screen. Every change has already been saved.
        topBar.addLeftImageButton(R.mipmap.back_icon, R.id.topbar_left_btn).setOnClickListener(v -> onBackClick(v));
        loadSettings();
    }

    /**
     * check1 and check3 toggle and save at once. view2 only opens a picker, whose choice is saved
     * when an item is tapped.
     */
    @OnClick({R.id.check1, R.id.check3, R.id.view2})
    void onViewClick(View view) {
        switch(view.getId()) {
            case R.id.check1:
                // The field is flipped first and then repainted and saved, so the stored value is
                // the one now shown.
                soundEnabled = !soundEnabled;
                updateSoundCheck();
                PreferenceHelper.SettingsStore.putBoolean(getString(R.string.pref_sound_key), soundEnabled);
                break;
            case R.id.check3:
                whoFirst = !whoFirst;
                updateFirstMoveCheck();
                PreferenceHelper.SettingsStore.putBoolean(getString(R.string.pref_who_first_key), whoFirst);
                break;
            case R.id.view2:
                showHandicapDialog();
                break;
        }
    }

    /**
     * No extras are needed, because all state is read from preferences in initViews.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, SettingActivity.class);
        context.startActivity(starter);
    }

    private void loadSettings() {
        PreferenceHelper helper = PreferenceHelper.SettingsStore;
        soundEnabled = helper.getPreferences().getBoolean(getString(R.string.pref_sound_key), true);
        // The handicap is stored as a string, so "0" is the default text and parseInt turns it
        // into the index. For example, a stored "2" selects the third label.
        handicap = Integer.parseInt(helper.getPreferences().getString(getString(R.string.pref_handicap_key), "0"));
        whoFirst = helper.getPreferences().getBoolean(getString(R.string.pref_who_first_key), false);
        // piece style and level are parsed but not shown on this screen
        Integer.parseInt(helper.getPreferences().getString(getString(R.string.pref_piece_style_key), "0"));
        Integer.parseInt(helper.getPreferences().getString(getString(R.string.pref_level_key), "0"));


        // The views are repainted only after every field is read, so each one shows the stored
        // state.
        updateSoundCheck();
        updateFirstMoveCheck();
        updateHandicapLabel();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void updateSoundCheck() {
        if (soundEnabled) {
            checkYinxiao.setBackgroundResource(R.mipmap.checked);
        } else {
            checkYinxiao.setBackgroundResource(R.mipmap.uncheck);
        }
    }

    private void updateHandicapLabel() {
        // The label is looked up by index in the same array the dialog lists, so the label and the
        // picker always agree.
        tvRangzi.setText("先走一方让子(重开局生效)：" + getResources().getStringArray(R.array.open_board_types)[handicap]);
    }

    private void updateFirstMoveCheck() {
        if (whoFirst) {
            checkXianzou.setBackgroundResource(R.mipmap.checked);
        } else {
            checkXianzou.setBackgroundResource(R.mipmap.uncheck);
        }
    }

    private void showHandicapDialog() {
        QMUIDialog.CheckableDialogBuilder builder = new QMUIDialog.CheckableDialogBuilder(context);
        builder.setTitle("先走让子");
        // The current index is preselected, so the dialog opens on the saved choice.
        builder.setCheckedIndex(handicap);
        builder.addItems(getResources().getStringArray(R.array.open_board_types), (dialog, which) -> onHandicapPicked(dialog, which));
        builder.show();
    }

    /**
     * which is the tapped item's position in the same array, so it can be stored and used as
     * handicap directly. The value is saved, the field and label are updated, and then the dialog
     * is closed.
     */
    private void onHandicapPicked(DialogInterface dialog, int which) {
        PreferenceHelper.SettingsStore.putString(getString(R.string.pref_handicap_key), String.valueOf(which));
        this.handicap = which;
        updateHandicapLabel();
        dialog.dismiss();
    }
}
