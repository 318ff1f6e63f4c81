package com.qx.chinesechess.adapter;

import android.graphics.Color;

import com.ch.chess.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qx.chinesechess.oss.model.VideoItem;

/**
 * 视频列表
 */
public class VideoListAdapter extends e.b.a.a.a.a<VideoItem, BaseViewHolder> {
    public int selectedPosition=0;

    public VideoListAdapter() {
        super(R.layout.adapter_oss_video_item);
    }

    @Override
    protected void A(BaseViewHolder helper, VideoItem item) {
        helper.setText(R.id.title, item.getTitle());
        if (selectedPosition==P(item)){
            helper.itemView.setBackgroundColor(Color.parseColor("#44eeeeee"));
        }else{
            helper.itemView.setBackgroundColor(Color.parseColor("#00eeeeee"));
        }
    }

}
