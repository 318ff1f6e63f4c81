/*
 * Shows either the privacy policy or the user agreement from bundled HTML assets in a WebView. The
 * choice comes from the type extra that start puts in the intent: 0, which is also the default,
 * gives the privacy policy, and any other value gives the agreement. Each time a page finishes
 * loading, two JavaScript calls pass the app_name and companyname strings into the page.
 */
package com.qx.chinesechess.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qx.chinesechess.base.BaseActivity;

import org.litepal.R;

public class PrivacyActivity extends BaseActivity {


    @BindView(com.ch.chess.R.id.webView)
    WebView webView;

    @BindView(com.ch.chess.R.id.topbar)
    QMUITopBarLayout topBar;

    private void onBackClick(final View view){
        finish();
    }

    /**
     * type 0 opens the privacy policy and 1 opens the user agreement, as MeActivity passes them.
     */
    public static void start(Context context,int type){
        Intent intent=new Intent(context,PrivacyActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // JavaScript must be enabled for the evaluateJavascript calls below to run in the page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished load, and the callbacks ignore the returned value.
                webView.evaluateJavascript("textModify('"+getString(R.string.app_name)+"')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
                webView.evaluateJavascript("setCompany('"+getString(com.ch.chess.R.string.companyname)+"')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            }
        });
        // Only 0 selects the privacy policy, so a missing extra also shows it.
        if(getIntent().getIntExtra("type",0)==0) {
            topBar.setTitle("隐私政策");
            webView.loadUrl("file:///android_asset/privacy_policy.html");
        }else{
            topBar.setTitle("用户协议");
            webView.loadUrl("file:///android_asset/user_agreement.html");
        }
        topBar.addLeftBackImageButton().setOnClickListener((view)->onBackClick(view));
    }

    @Override
    protected int getLayoutId() {
        return com.ch.chess.R.layout.privacy_ui;
    }
}
