/*
 * Shows a screen with a text value and a copy button. Pressing the button opens a confirmation
 * dialog whose second callback copies that text to the system clipboard and shows a toast with the
 * outcome.
 */
package net.ralroren.bus.ui.activity.setting;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import net.ralroren.base.page.NewBaseActivity;
import net.ralroren.base.utils.title.TitleBar;
import net.ralroren.base.wight.ToastUtil;
import net.ralroren.base.wight.dialog.NewConfirmDialog;
import net.ralroren.bus.suzhoubus.R;

public class WeixinInfoActivity extends NewBaseActivity  implements View.OnClickListener {


    private TextView weiXinName;
    private Activity mActivity;
    private TextView mCopyBut;
    private TitleBar mTitle;

    @Override
    protected int getLayoutId() {
        mActivity=this;
        return R.layout.activity_weixin_info;
    }

    @Override
    protected void initView() {
        mTitle=findViewById(com.lll0.base.R.id.title);
        mTitle.setLeftClickFinish(mActivity);
        mCopyBut=findViewById(R.id.copy_but);
        weiXinName=findViewById(R.id.wei_xin_name);
        mCopyBut.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        int id=view.getId();
        if (R.id.copy_but==id){
            // The first callback does nothing; only the second one copies.
            new NewConfirmDialog(mActivity, "温馨提醒", "请在微信中粘贴搜索添加好友,并备注苏州公交", "", "知道了", view1 -> {

            }, view1 -> {
                // The text is trimmed first, so leading or trailing spaces are not copied.
                String text = weiXinName.getText().toString().trim();
                // Any exception while getting the clipboard service or setting the clip is caught
                // and shown as a failure toast instead of crashing the screen.
                try {
                    ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText(null, text));
                    ToastUtil.showShortToast("复制成功");
                } catch (Exception e) {
                    ToastUtil.showShortToast("复制失败");
                }
            }).show();
        }
    }
}
