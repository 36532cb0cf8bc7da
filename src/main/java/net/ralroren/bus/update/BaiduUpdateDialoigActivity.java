/*
 * Shows an update prompt as an activity, filled from two intent extras, with an update-now button
 * and a later button. show() starts it and places the caller's listener in a static field. The
 * click and back handlers report the user's choice through that listener and then finish the
 * activity. A stored minimum version code can hide the later button, which leaves only update or
 * back. Because the listener is static, only the most recent show() caller is notified.
 */
package net.ralroren.bus.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import net.ralroren.base.app.BaseApplication;
import net.ralroren.base.utils.SimplePreference;
import net.ralroren.bus.suzhoubus.R;

public class BaiduUpdateDialoigActivity extends Activity implements View.OnClickListener {
    private String mainTipStr;
    private String minorTipStr;
    private TextView mainTipView;
    private TextView minorTipView;
    /**
     * actionBut01 reports onAction and actionBut02 reports onClose; both finish the activity
     * afterwards.
     */
    private Button actionBut01;
    private Button actionBut02;
    /**
     * Static, so it outlives each instance, and every show() call replaces it; cleared when the
     * dialog finishes.
     */
    private static OnActionListener mListener;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setFinishOnTouchOutside exists from API 11 on. Turning it off means a tap outside the
        // dialog window does not close it, so the choice must come from a button or back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setFinishOnTouchOutside(false);//外部点击关闭  屏蔽掉
        }
        setContentView(R.layout.my_update_activity_confirm_dialog);
        // The extras must be read before initView, which applies them to the text views.
        initIntent();
        initView();
    }

    private void initView() {
        mainTipView = findViewById(R.id.myupdate_txt_main_tip);
        // An empty or missing extra leaves the layout's own text in place.
        if (!TextUtils.isEmpty(mainTipStr)) {
            mainTipView.setText(mainTipStr);
        }
        minorTipView = findViewById(R.id.myupdate_txt_minor_tip);
        if (!TextUtils.isEmpty(minorTipStr)) {
            // The minor tip is parsed as HTML, so markup in a change log is rendered rather than
            // shown as text.
            minorTipView.setText(Html.fromHtml(minorTipStr));
        }
        actionBut01 = findViewById(R.id.myupdate_btn_action_1);
        actionBut01.setOnClickListener(this);
        actionBut02 = findViewById(R.id.myupdate_txt_action_2);
        actionBut02.setOnClickListener(this);

        try {
            // The stored minimum is a string preference and defaults to "5" when unset. For
            // example, a stored "12" with an installed versionCode of 10 hides the later button,
            // while equal values keep it.
            int defaultMinVersionCode = Integer.parseInt(SimplePreference.getPreference(BaseApplication.getApplication()).getString("default_min_app_version_code", "5"));
            int v = BaseApplication.getApplication().getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            if (defaultMinVersionCode > v) {//如用户比默认的还特别低则强制更新
                actionBut02.setVisibility(View.GONE);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void initIntent() {
        if (getIntent() != null) {
            mainTipStr = getIntent().getStringExtra("intent_key_main_tip");
            minorTipStr = getIntent().getStringExtra("intent_key_minor_tip");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A destroy without finishing, as when the system recreates the activity, keeps the
        // listener so the next instance can still report.
        if (isFinishing()) {
            mListener = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // Back counts as declining: the listener gets onClose, then the default handling finishes
        // the activity.
        if (mListener != null) {
            mListener.onClose();
        }
        super.onBackPressed();
    }

    /**
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.myupdate_btn_action_1) {
            if (mListener != null) {//立即更新
                mListener.onAction();
            }
            // finish() leads to onDestroy with isFinishing true, which clears the static listener.
            finish();
        } else if (id == R.id.myupdate_txt_action_2) {//稍后更新
            if (mListener != null) {
                mListener.onClose();
            }
            finish();
        }
    }

    public static void show(Context context, String mainTipStr, String minorTipStr, OnActionListener listener) {
        Intent intent = new Intent(context, BaiduUpdateDialoigActivity.class);
        intent.putExtra("intent_key_main_tip", mainTipStr);
        intent.putExtra("intent_key_minor_tip", minorTipStr);
        // NEW_TASK lets the launch work from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // The listener is stored after the launch request; it is read only by the button and back
        // handlers.
        mListener = listener;
    }

    public interface OnActionListener {
        void onAction();

        void onClose();
    }

}
