package com.qx.chinesechess.activty;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.ch.chess.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qx.chinesechess.base.BaseActivity;
import com.qx.chinesechess.util.PreferenceHelper;

/**
 * 关卡选择
 */
public class MenuActivity extends BaseActivity {

    /**
     * Holds the id of the last level tapped. It is read later in onAdClosed.
     */
    private int selectedId;

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    private void onBackClick(final View view){
        finish();
    }

    /**
     * Runs after showAd is confirmed. It saves the level index "0" to "4" for iv1 to iv5
     * and then opens the game with the matching title.
     */
    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        switch (selectedId){
            case R.id.iv1:
                PreferenceHelper.SettingsStore.putString(getString(R.string.pref_level_key),"0");
                GameActivity.start(context,"简单");
                break;
            case R.id.iv2:
                PreferenceHelper.SettingsStore.putString(getString(R.string.pref_level_key),"1");
                GameActivity.start(context,"普通");
                break;
            case R.id.iv3:
                PreferenceHelper.SettingsStore.putString(getString(R.string.pref_level_key),"2");
                GameActivity.start(context,"困难");
                break;
            case R.id.iv4:
                PreferenceHelper.SettingsStore.putString(getString(R.string.pref_level_key),"3");
                GameActivity.start(context,"高难");
                break;
            case R.id.iv5:
                PreferenceHelper.SettingsStore.putString(getString(R.string.pref_level_key),"4");
                GameActivity.start(context,"地狱");
                break;
        }
    }

    @Override
    protected void initData() {
        topBar.addLeftBackImageButton().setOnClickListener((view)->onBackClick(view));
        topBar.setTitle("关卡");
    }

    /**
     * Only the five level images lead to showAd. Any other id is stored but does nothing.
     */
    @OnClick({R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5})
    public void onViewClick(View view) {
        selectedId=view.getId();
        switch (selectedId){
            case R.id.iv1:
            case R.id.iv2:
            case R.id.iv3:
            case R.id.iv4:
            case R.id.iv5:
                showAd();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_menu;
    }
}
