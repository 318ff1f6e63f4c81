/*
 * Lists video items by title and highlights the row whose position matches selectedPosition; every
 * other row gets a fully transparent background.
 */
package com.qx.chinesechess.adapter;

import android.graphics.Color;

import com.ch.chess.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qx.chinesechess.util.video.VideoItem;

/**
 * 视频列表
 */
public class VideoListAdapter extends BaseQuickAdapter<VideoItem, BaseViewHolder> {
    public int selectedPosition=0;

    public VideoListAdapter() {
        super(R.layout.adapter_oss_video_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoItem item) {
        helper.setText(R.id.title, item.getTitle());
        // selectedPosition is only read while a row is bound, so after changing it the caller must
        // refresh the affected rows for the highlight to move.
        if (selectedPosition==getItemPosition(item)){
            helper.itemView.setBackgroundColor(Color.parseColor("#44eeeeee"));
        }else{
            helper.itemView.setBackgroundColor(Color.parseColor("#00eeeeee"));
        }
    }

}
