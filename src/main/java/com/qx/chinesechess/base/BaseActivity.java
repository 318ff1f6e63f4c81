/*
 * Base for the app's screens. onCreate registers the activity on the EventBus, applies the enter
 * animation, inflates the subclass layout, binds views, and then calls the initViews and initData
 * hooks in that order; onDestroy undoes the registration and cancels any dialog still referenced.
 * It shows short-lived tip dialogs and a loading dialog. It requests reward or interstitial ads
 * through the shared AdManager, and when the matching close event arrives on the bus, only the
 * activity that asked for the ad runs onAdClosed or onDialogAdClosed.
 */
package com.qx.chinesechess.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.ch.chess.R;
import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qx.chinesechess.ads.AdManager;
import com.qx.chinesechess.ads.InterstitialAdEvent;
import com.qx.chinesechess.ads.RewardAdEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends QMUIActivity {

    /**
     * context and activity are both set to this in onCreate, so they are null until it runs.
     */
    protected Context context;
    protected Activity activity;
    private QMUITipDialog tipDialog;
    private QMUITipDialog loadingDialog;

    /**
     * 是否激励视频广告已下发
     */
    protected boolean adPending = false;
    /**
     * 是否插屏广告已下发
     */
    protected boolean dialogAdPending = false;

    protected   void initViews(){

    }

    protected abstract int getLayoutId();

    protected void initData(){

    }

    /**
     * 激励视频广告关闭后回调
     */
    protected  void onAdClosed(){

    }
    /**
     * 对话框广告关闭后回调
     */
    protected  void onDialogAdClosed(){

    }

    @Override
    public void finish() {
        // super.finish runs first, then the default exit transition is replaced with the back
        // animations.
        super.finish();
        //添加动画
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every live subclass instance is registered, so each one receives every posted ad close
        // event; the pending flags below decide which one reacts.
        EventBus.getDefault().register(this);
        //指定进入动画
        context = this;
        activity=this;
        overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
        setContentView(getLayoutId());
        // Binding has to come after setContentView, because the annotated views exist only once
        // the layout is inflated.
        ButterKnife.bind(this);
        // initViews runs before initData, so data loading can rely on views that are already bound
        // and set up.
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling here keeps a dialog that is still open from outliving the activity.
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    public void showSuccessTip(final View view, String content) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
        builder.setTipWord(content);
        // Each tip call overwrites tipDialog, and the delayed task dismisses whichever tip dialog
        // is current after 1000 ms, which is not necessarily the one created here.
        tipDialog = builder.create();
        tipDialog.show();
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissTipDialog();
            }
        }, 1000);
    }

    public void showErrorTip(final View view, String content) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL);
        builder.setTipWord(content);
        tipDialog = builder.create();
        tipDialog.show();
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissTipDialog();
            }
        }, 1000);
    }

    public void showTip(final View view, String content) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO);
        builder.setTipWord(content);
        tipDialog = builder.create();
        tipDialog.show();
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissTipDialog();
            }
        }, 1000);
    }

    public void showLoadingDialog(String content) {
        loadingDialog = null;
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(content);
        loadingDialog = builder.create();
        loadingDialog.show();
    }

    /**
     * Dismisses but keeps the reference, so onDestroy can still cancel it; calling this before
     * showLoadingDialog does nothing.
     */
    public void dismissLoadingDialog(){
        if (loadingDialog!=null){
            loadingDialog.dismiss();
        }
    }

    private void dismissTipDialog() {
        // The isShowing check skips a dialog that has already been dismissed.
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    protected void showDialogAd() {
        // The flag is set before the ad is requested, so the close event that arrives later on the
        // main thread can be matched to this activity.
        dialogAdPending = true;
        AdManager adManager = AdManager.getInstance();
        // AdManager is a shared instance, so the current activity is handed to it on every request
        // before showing.
        adManager.setActivity(activity);
        adManager.showInterstitialAd();
    }


    protected void showAd(){
        adPending = true;
        AdManager adManager = AdManager.getInstance();
        adManager.setActivity(activity);
        adManager.showRewardVideoAd();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(RewardAdEvent event) {
        // Only the activity that set adPending reacts, and clearing the flag first turns a
        // repeated event into a no-op.
        if (adPending) {
            adPending = false;
            onAdClosed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(InterstitialAdEvent event) {
        // Same matching as for reward ads, but keyed on dialogAdPending.
        if (dialogAdPending) {
            dialogAdPending = false;
            onDialogAdClosed();
        }
    }
}
