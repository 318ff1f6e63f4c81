/*
 * Home screen. It sets the bar title and, through the AdManager singleton tied to this activity,
 * preloads a reward video and shows a banner. Each of five tiles opens a different screen from
 * onViewClick. The views and click wiring come from MainActivity_ViewBinding.
 */
package com.qx.chinesechess;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ch.chess.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qx.chinesechess.activty.MeActivity;
import com.qx.chinesechess.activty.MenuActivity;
import com.qx.chinesechess.activty.OssVideosActivity;
import com.qx.chinesechess.activty.SettingActivity;
import com.qx.chinesechess.activty.user.UserActivity;
import com.qx.chinesechess.ads.AdManager;
import com.qx.chinesechess.base.BaseActivity;

/**
 * 首页
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.bannerContainer)
    FrameLayout bannerContainer;

    @Override
    protected void initData() {
        topBar.setTitle(getString(R.string.app_name));
        // The manager is given this activity before any ad call; the reward video is only loaded
        // here, not shown.
        AdManager adManager = AdManager.getInstance().setActivity(activity);
        adManager.loadRewardVideoAd();
        adManager.showBannerAd(bannerContainer);
    }

    @OnClick({R.id.layoutPlay, R.id.layoutVideo, R.id.layoutSetting, R.id.layoutMe, R.id.layoutUser})
    public void onViewClick(View view) {
        // The switch has no default, so an id outside the five does nothing.
        switch (view.getId()) {
            case R.id.layoutPlay:
                startActivity(new Intent(context, MenuActivity.class));
                break;
            case R.id.layoutVideo:
                // Video and settings go through their screens' own start helpers; the video list
                // is opened with the argument "video".
                OssVideosActivity.start(context, "video");
                break;
            case R.id.layoutSetting:
                SettingActivity.start(context);
                break;
            case R.id.layoutMe:
                startActivity(new Intent(context, MeActivity.class));
                break;
            case R.id.layoutUser:
                startActivity(new Intent(context, UserActivity.class));
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }
}
