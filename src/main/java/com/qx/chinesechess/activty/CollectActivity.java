/*
 * Shows every stored VideoEntityVo row from LitePal in a list; tapping one opens SimplePlayer with
 * the row's title and a URL that VideoRepository resolves from the row's dbId.
 */
package com.qx.chinesechess.activty;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ch.chess.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qx.chinesechess.adapter.VideoCollectAdapter;
import com.qx.chinesechess.base.BaseActivity;
import com.qx.chinesechess.entity.VideoEntityVo;
import com.qx.chinesechess.util.video.VideoRepository;

import org.litepal.LitePal;

/**
 * 我的收藏
 */
public class CollectActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.list)
    RecyclerView list;

    /**
     * The view argument is unused; back simply finishes.
     */
    private void onBackClick(final View view){
        finish();
    }

    @Override
    protected void initData() {
        topBar.setTitle("我的收藏");
        topBar.addLeftBackImageButton().setOnClickListener((view)->onBackClick(view));
        VideoCollectAdapter adapter = new VideoCollectAdapter();
        // findAll reads the table synchronously once here, so rows saved later appear only when
        // the screen is opened again; an empty table gives an empty list.
        adapter.setList(LitePal.findAll(VideoEntityVo.class));
        adapter.setOnItemClickListener((baseAdapter, view, position) -> {
            VideoEntityVo video = adapter.getItem(position);
            SimplePlayer.start(context, video.getTitle(), VideoRepository.getInstance().getVideoUrl(video.getDbId()));
        });
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect;
    }
}
