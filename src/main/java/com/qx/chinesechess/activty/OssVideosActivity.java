/*
 * Plays the videos for a tag. initData reads the tag and start position from the intent, sets up
 * the list and asks VideoRepository for items. The result is moved to the UI thread, sorted by its
 * leading number, and the item at position is played. Tapping another item stores its index and
 * shows an ad, and onAdClosed then plays that item. Favourites are VideoEntityVo rows stored with
 * LitePal, and refreshCollectState recomputes isCollected and collectedVideo from them on every
 * play and every favourite tap.
 */
package com.qx.chinesechess.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ch.chess.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qx.chinesechess.adapter.VideoListAdapter;
import com.qx.chinesechess.base.BaseActivity;
import com.qx.chinesechess.decoration.GridSpacingItemDecoration;
import com.qx.chinesechess.entity.VideoEntityVo;
import com.qx.chinesechess.util.video.VideoItem;
import com.qx.chinesechess.util.video.VideoRepository;
import com.xiao.nicevideoplayer.NiceUtil;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

/**
 * 阿里云oss视频播放
 */
public class OssVideosActivity extends BaseActivity {

    @BindView(R.id.list)
    RecyclerView list;

    @BindView(R.id.ivShoucang)
    ImageView ivShoucang;

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.video_player)
    NiceVideoPlayer videoPlayer;

    /**
     * The adapter's selectedPosition marks the highlighted row, and its items are the sorted list.
     */
    private VideoListAdapter adapter;
    /**
     * Video category from the intent, passed to fetchVideoList.
     */
    private String tag;
    /**
     * Start index from the intent, default 0. It is used only for the first load, indexes the
     * sorted list, and must be less than the list's size.
     */
    private int position;

    /**
     * 当前点击的视频
     */
    private VideoItem currentItem;

    /**
     * 是否已收藏
     */
    private boolean isCollected=false;

    /**
     * 收藏中的视频
     */
    private VideoEntityVo collectedVideo;
    /**
     * List index tapped by the user, used once onAdClosed runs.
     */
    private int selectedIndex=0;


    private void loadVideoList(){

        // The dialog stays up until playCurrentVideo or the empty-list branch dismisses it.
        showLoadingDialog("加载中，请稍后");

        // The callback passes the list to onVideoListLoaded, which posts it to the UI thread
        // before any view is touched.
        VideoRepository.getInstance().fetchVideoList(tag, (list)->{
            onVideoListLoaded(list);
        });
    }

    private void playCurrentVideo(){
        // Runs first so the favourite icon matches the new currentItem.
        refreshCollectState();
        if(videoPlayer!=null){
            // Releases the earlier playback before the same player is set up with a new URL.
            videoPlayer.release();
        }
        topBar.setTitle(currentItem.getTitle());
        // The URL is resolved from the item's dbId, not taken from the list item.
        String url= VideoRepository.getInstance().getVideoUrl(currentItem.getDbId());
        videoPlayer.setPlayerType(222);
        videoPlayer.setUp(url,null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(currentItem.getTitle());
        videoPlayer.setController(controller);
        videoPlayer.start();
        NiceUtil.hideActionBar(activity);
        dismissLoadingDialog();
        // An ad dialog is requested each time a video starts, including the first one.
        showDialogAd();
    }

    /**
     * 视频加载完成
     * @param list 视频列表
     */
    private void onVideoListLoaded(List<VideoItem> list){
        runOnUiThread(()->{
            handleVideoList(list);
        });
    }

    private void onBackClick(final View view){
        finish();
    }

    /**
     * Only the index is kept here. The video changes once the ad closes and onAdClosed runs.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position){
        selectedIndex=position;
        showAd();
    }

    private void handleVideoList(List<VideoItem> videoItems){
        if(videoItems!=null && !videoItems.isEmpty()) {
            // Sorting happens before the lookup, so position refers to the sorted order.
            sortByNumber(videoItems);
            currentItem=videoItems.get(this.position);
            // Set before setList so the first bind already highlights the starting row.
            adapter.selectedPosition=this.position;
            adapter.setList(videoItems);
            playCurrentVideo();
        }else{
            // A null or empty list only hides the loading dialog, and nothing plays.
            dismissLoadingDialog();
        }
    }

    private void saveToCollection(){
        // Each save adds a new row holding only dbId and title. refreshCollectState then matches
        // rows by dbId, ignoring case.
        VideoEntityVo entityVo = new VideoEntityVo();
        entityVo.setDbId(currentItem.getDbId());
        entityVo.setTitle(currentItem.getTitle());
        entityVo.save();
        showTip(list,"收藏成功");
    }

    /**
     * 视频列表根据开头的数字排序
     */
    private void sortByNumber(List<VideoItem> list){
        // Compares the integer before the first dot, so "3.x" sorts before "12.x", unlike text
        // order. Equal numbers return 0 and keep their order, since Collections.sort is stable. A
        // key with no digits before the dot makes Integer.valueOf throw NumberFormatException.
        Collections.sort(list, (o1, o2) -> {
            String s1 = o1.getSortKey();
            String s2 = o2.getSortKey();
            String[] arr1=s1.split("\\.");
            String[] arr2=s2.split("\\.");
            Integer v1 = Integer.valueOf(arr1[0]);
            Integer v2 = Integer.valueOf(arr2[0]);
            if(v1>v2){
                return 1;
            }else if(v1<v2){
                return -1;
            }else{
                return 0;
            }
        });
    }

    public static void start(Context context, String tag){
        Intent i = new Intent(context,OssVideosActivity.class);
        // Only the tag is put in the intent, so initData reads the default position 0 and playback
        // starts at the first sorted item.
        i.putExtra("tag",tag);
        context.startActivity(i);
    }

    /**
     * 检查收藏状态
     */
    private void refreshCollectState(){
        // Resets to "not collected" first, so an item whose row was just deleted shows the normal
        // icon. The scan loads every stored row, and the first dbId match wins.
        isCollected=false;
        collectedVideo=null;
        ivShoucang.setBackgroundResource(R.mipmap.video_shoucang_normal);
        for(VideoEntityVo videoEntityVo:LitePal.findAll(VideoEntityVo.class)){
            if(currentItem.getDbId().equalsIgnoreCase(videoEntityVo.getDbId())){
                ivShoucang.setBackgroundResource(R.mipmap.video_shoucang_selected);
                isCollected=true;
                collectedVideo=videoEntityVo;
                break;
            }
        }
    }

    @Override
    protected void handleBackPressed() {
        // In full screen, back only leaves full screen and keeps the activity open.
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            videoPlayer.exitFullScreen();
            return;
        }
        super.handleBackPressed();
    }

    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        // Reads the item at the tapped index, and notifyDataSetChanged redraws the list so the new
        // highlight shows.
        currentItem=adapter.getItem(selectedIndex);
        adapter.selectedPosition=selectedIndex;
        adapter.notifyDataSetChanged();
        playCurrentVideo();
    }

    @Override
    protected void initData() {
        topBar.addLeftBackImageButton().setOnClickListener((view)->onBackClick(view));

        tag=getIntent().getStringExtra("tag");
        position=getIntent().getIntExtra("position",0);
        // A one-column grid, so the items lay out as a vertical list.
        list.setLayoutManager(new GridLayoutManager(this,1));
        list.addItemDecoration(new GridSpacingItemDecoration(1,16,1));

        adapter=new VideoListAdapter();
        // This lambda's position is the tapped row, not the position field.
        adapter.setOnItemClickListener((baseAdapter, view, position) -> {
            onItemClick(baseAdapter,view,position);
        });
        list.setAdapter(adapter);

        loadVideoList();
    }

    @Override
    protected void onDestroy() {
        // Releases the player held by NiceVideoPlayerManager so playback stops when the screen
        // closes.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }

    @OnClick({R.id.layoutShoucang, R.id.layoutJubao})
    public void onViewClick(View view){
        int id = view.getId();
        if(id==R.id.layoutJubao){
            // Only shows a tip; nothing is stored or sent.
            showTip(list,"举报成功");
        }else if(id==R.id.layoutShoucang){
            // Toggles the favourite: it deletes the matched row or saves a new one, then refreshes
            // the icon and state from the database.
            if(isCollected){
                collectedVideo.delete();
            }else{
                saveToCollection();
            }
            refreshCollectState();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ossvideo_ui;
    }
}
