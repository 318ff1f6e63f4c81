/*
 * Plays one video full screen, using a title and URL that start puts into the launching Intent.
 * initViews adds the back button and calls playVideo, which reads the extras, sets the title, and
 * attaches a controller with the same title. It then enters full screen and starts playback.
 * Leaving the screen releases the player through NiceVideoPlayerManager, and Back first leaves
 * full screen before closing.
 */
package com.qx.chinesechess.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.ch.chess.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qx.chinesechess.base.BaseActivity;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

public class SimplePlayer extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.video_player)
    NiceVideoPlayer videoPlayer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_play;
    }

    private void onBackClick(View v) {
        finish();
    }

    private void playVideo() {
        // Both keys must match the ones start writes. The title feeds both the top bar and the
        // controller.
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        topBar.setTitle(title);
        videoPlayer.setPlayerType(222);
        videoPlayer.setUp(url, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(title);
        // The controller is attached before entering full screen and starting, so playback begins
        // with its overlay in place.
        videoPlayer.setController(controller);
        videoPlayer.enterFullScreen();
        videoPlayer.start();
    }

    @Override
    protected void initViews() {
        topBar.addLeftImageButton(R.mipmap.back_icon, R.id.topbar_left_btn).setOnClickListener(v -> onBackClick(v));
        playVideo();
    }

    @Override
    protected void onDestroy() {
        // The player held by the manager's singleton is released before the activity itself is
        // torn down.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }

    @Override
    protected void handleBackPressed() {
        // The first Back only leaves full screen. A press while not in full screen goes to the
        // default handling.
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            videoPlayer.exitFullScreen();
        } else {
            super.handleBackPressed();
        }
    }

    /**
     * The "title" and "url" extras are exactly the keys playVideo reads back.
     */
    public static void start(final Context context, final String title, final String url) {
        final Intent starter = new Intent(context, SimplePlayer.class);
        starter.putExtra("title", title);
        starter.putExtra("url", url);
        context.startActivity(starter);
    }
}
