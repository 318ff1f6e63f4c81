// Stand-in for NiceVideoPlayer's TxVideoPlayerController (not served): the controls over the
// player; here only its title line.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TxVideoPlayerController extends FrameLayout {
    private final TextView title;

    public TxVideoPlayerController(Context context) {
        super(context);
        title = new TextView(context);
        addView(title);
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }
}
