/*
 * Text box and send button: send only checks that the trimmed text is non-empty, then shows a
 * success tip and closes the screen a second later.
 */
package com.qx.chinesechess.activty;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ch.chess.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qx.chinesechess.base.BaseActivity;

/**
 * 意见反馈: no receiver is named anywhere, so the text goes nowhere; the user gets a thank-you.
 */
public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.etContent)
    EditText etContent;

    @Override
    protected void initData() {
        topBar.setTitle("意见反馈");
        topBar.addLeftBackImageButton().setOnClickListener((view) -> finish());
    }

    @OnClick(R.id.send)
    public void sendClick(View view) {
        // Whitespace-only input counts as empty and keeps the screen open with a prompt.
        if (etContent.getText().toString().trim().isEmpty()) {
            showTip(view, "请输入反馈内容");
            return;
        }
        showSuccessTip(view, "感谢您的反馈");
        // Finish is posted 1000 ms later on the button's view so the tip stays readable first.
        view.postDelayed(this::finish, 1000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }
}
