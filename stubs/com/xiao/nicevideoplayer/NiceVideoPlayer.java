// Stand-in for NiceVideoPlayer (com.xiao.nicevideoplayer, not served; no renderer can be had): a
// FrameLayout that keeps the url, the controller (its title), the playing state and full screen.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Map;

public class NiceVideoPlayer extends FrameLayout {
    private String url;
    private TxVideoPlayerController controller;
    private boolean playing;
    private boolean fullScreen;

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** One stand-in renderer serves every player type. */
    public void setPlayerType(int playerType) {
    }

    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
    }

    public void setController(TxVideoPlayerController controller) {
        removeView(this.controller);
        this.controller = controller;
        addView(controller);
    }

    public void start() {
        if (url != null && !playing) {
            NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
            playing = true;
        }
    }

    public void release() {
        exitFullScreen();
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public String getUrl() {
        return url;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * Unlike the library, bars hidden here are never shown again on exit.
     */
    public void enterFullScreen() {
        NiceUtil.hideActionBar(getContext());
        fullScreen = true;
    }

    public void exitFullScreen() {
        fullScreen = false;
    }
}
