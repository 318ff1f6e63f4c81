/*
 * Shows the "me" screen: a top bar titled 我的 with a back button that closes it, and five rows.
 * Taps on the rows arrive through onViewClick, and each opens another screen.
 */
package com.qx.chinesechess.activty;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.ch.chess.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qx.chinesechess.base.BaseActivity;

/**
 * 我的
 */
public class MeActivity extends BaseActivity {


    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;


    private void onBackClick(final View view){
        finish();
    }

    @Override
    protected void initData() {
        topBar.setTitle("我的");
        // The back button closes only this activity.
        topBar.addLeftBackImageButton().setOnClickListener((view)->onBackClick(view));
    }

    @OnClick({R.id.layoutFeedback, R.id.layoutCollect, R.id.layoutAbout, R.id.layoutPrivacy, R.id.layoutAgreement})
    public void onViewClick(View view) {
        // Routes each row by view id. Privacy and agreement both open PrivacyActivity, with type 0
        // for the privacy policy and 1 for the user agreement. Any other id matches no case and
        // does nothing.
        switch (view.getId()){
            case R.id.layoutAbout:
                startActivity(new Intent(context, AboutActivity.class));
                break;
            case R.id.layoutAgreement:
                PrivacyActivity.start(context,1);
                break;
            case R.id.layoutCollect:
                startActivity(new Intent(context, CollectActivity.class));
                break;
            case R.id.layoutFeedback:
                startActivity(new Intent(context, FeedbackActivity.class));
                break;
            case R.id.layoutPrivacy:
                PrivacyActivity.start(context,0);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me;
    }
}
