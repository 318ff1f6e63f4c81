/*
 * Binds each saved video record into the adapter_collect_item row layout for a RecyclerView,
 * filling only the view with id title from the record's title.
 */
package com.qx.chinesechess.adapter;

import com.ch.chess.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qx.chinesechess.entity.VideoEntityVo;

public class VideoCollectAdapter extends BaseQuickAdapter<VideoEntityVo, BaseViewHolder> {

    public VideoCollectAdapter() {
        super(R.layout.adapter_collect_item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VideoEntityVo video) {
        baseViewHolder.setText(R.id.title, video.getTitle());
    }

}
