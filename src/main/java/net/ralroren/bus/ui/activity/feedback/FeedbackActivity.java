/*
 * A feedback screen. initView wires the title bar, the text box and the submit button. Each tap on
 * submit either warns that the text is empty or hands the text to the system share chooser; the
 * app itself neither stores nor sends it.
 */
package net.ralroren.bus.ui.activity.feedback;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import net.ralroren.base.page.NewBaseActivity;
import net.ralroren.base.utils.title.TitleBar;
import net.ralroren.base.wight.ToastUtil;
import net.ralroren.bus.suzhoubus.R;

/**
 * 意见反馈: the typed text goes to the phone's share sheet, so the user sends it by any app.
 */
public class FeedbackActivity extends NewBaseActivity implements View.OnClickListener {

    private EditText mContentEd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        // The title view's id comes from the base library's R class, not from this app's R.
        TitleBar title = findViewById(com.lll0.base.R.id.title);
        title.setTitle("意见反馈");
        title.setLeftClickFinish(this);
        mContentEd = findViewById(R.id.feedback_content_ed);
        findViewById(R.id.feedback_submit_but).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        // Trimming first means input of only spaces counts as empty and gets the toast instead of
        // the chooser.
        String content = mContentEd.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShortToast(this, "请输入反馈内容");
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, content);
        // createChooser shows the app picker on each tap, rather than going straight to a
        // remembered default app.
        startActivity(Intent.createChooser(send, "意见反馈"));
    }
}
