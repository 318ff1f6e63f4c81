/*
 * Sets the top bar title and a back button that finishes, then fills two text views from the app
 * name resource and the installed package's versionName.
 */
package com.qx.chinesechess.activty;

import android.content.pm.PackageManager;
import android.widget.TextView;

import butterknife.BindView;

import com.ch.chess.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qx.chinesechess.base.BaseActivity;

/**
 * 关于我们: the app's name and version.
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.tvName)
    TextView tvName;

    @BindView(R.id.tvVersion)
    TextView tvVersion;

    @Override
    protected void initData() {
        topBar.setTitle("关于我们");
        topBar.addLeftBackImageButton().setOnClickListener((view) -> finish());
        tvName.setText(R.string.app_name);
        try {
            // Looks up this app's own package with no flags; the checked NameNotFoundException has
            // to be caught, and on it the version line is blanked.
            tvVersion.setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            tvVersion.setText("");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }
}
