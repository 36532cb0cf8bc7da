/*
 * Shows a dialog-styled prompt for an app upgrade and drives a Bugly Beta download from it.
 * onCreate registers a download listener, reads the upgrade info into fields in initIntent, and
 * then applies them to the views in initView; initIntent must run first or the tips and the force
 * flag are not yet set. updateBtn turns a DownloadTask status into the confirm button's label. It
 * is called once with the current strategy task and again from every listener callback. The
 * listener stays registered until onDestroy.
 */
package net.ralroren.bus.ui.activity.update;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;

import net.ralroren.bus.mgr.AppInfoManager;
import net.ralroren.bus.suzhoubus.R;

public class BaiduUpdateDialoigActivityDemo extends Activity implements View.OnClickListener {
    private Button actionUpdate;
    private Button actionCancel;

    private String minorTipStr;
    private TextView minorTipView;

    private String mainTipStr;
    private TextView mainTipView;

    /**
     * Holds Beta's upgradeType once initIntent runs and starts at 1; only the value 2 hides the
     * cancel button in initView.
     */
    private int force = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setFinishOnTouchOutside exists only from API 11 (HONEYCOMB), hence the guard; with
        // false, a touch outside the dialog window does not close it.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setFinishOnTouchOutside(false);
        }
        updateCallBack();
        setContentView(R.layout.my_update_activity_confirm_dialog_demo);
        initIntent();
        initView();

        // Sets the first label before any download callback arrives; for example, a strategy task
        // that is already PAUSED shows 继续下载 straight away.
        updateBtn(Beta.getStrategyTask());

    }

    private void updateCallBack() {
        // Every callback refreshes the button from the task it receives, so the label follows the
        // download's status while this activity is alive.
        Beta.registerDownloadListener(new DownloadListener() {
            @Override
            public void onReceive(DownloadTask downloadTask) {
                updateBtn(downloadTask);
            }

            @Override
            public void onCompleted(DownloadTask downloadTask) {
                // COMPLETE is the status updateBtn labels 安装; completing in that state calls
                // Beta.startDownload again before the label is refreshed.
                if (DownloadTask.COMPLETE == downloadTask.getStatus()) {
                    Beta.startDownload();
                }
                updateBtn(downloadTask);
            }

            @Override
            public void onFailed(DownloadTask downloadTask, int i, String s) {
                updateBtn(downloadTask);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops Beta callbacks from reaching updateBtn and this activity's buttons after
        // destruction.
        Beta.unregisterDownloadListener();

    }

    private void initView() {
        mainTipView = findViewById(R.id.myupdate_txt_main_tip);
        // A null or empty tip keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(mainTipStr)) {
            mainTipView.setText(mainTipStr);
        }
        minorTipView = findViewById(R.id.myupdate_txt_minor_tip);
        if (!TextUtils.isEmpty(minorTipStr)) {
            minorTipView.setText(minorTipStr);
        }
        actionUpdate = findViewById(R.id.update_confim);
        actionUpdate.setOnClickListener(this);
        actionCancel = findViewById(R.id.update_cancal);
        actionCancel.setOnClickListener(this);

        // Only upgradeType 2 removes cancel; any other value, including the default 1, keeps both
        // buttons.
        if (force == 2) {
            actionCancel.setVisibility(View.GONE);
        }
    }

    public void updateBtn(DownloadTask downloadTask) {
        // INIT, DELETED and FAILED share the 开始下载 label; any other value leaves the button text
        // unchanged.
        switch (downloadTask.getStatus()) {
            case DownloadTask.COMPLETE:
                actionUpdate.setText("安装");
                break;
            case DownloadTask.INIT:
            case DownloadTask.FAILED:
            case DownloadTask.DELETED:
                actionUpdate.setText("开始下载");
                break;
            case DownloadTask.DOWNLOADING:
                actionUpdate.setText("暂停");
                break;
            case DownloadTask.PAUSED:
                actionUpdate.setText("继续下载");
                break;
        }
    }

    /**
     * The caller's target type decides T, and a mismatch throws ClassCastException
     * at the assignment.
     */
    public <T extends View> T getView(int resId) {
        return findViewById(resId);
    }

    private void initIntent() {
        // The three fields are filled only when an intent is present; otherwise the tips stay null
        // and force stays 1.
        if (getIntent() != null) {
            // Joins the installed version and the upgrade's version name with an arrow, e.g. 1.0
            // and 1.1 give "1.0-->1.1".
            mainTipStr = AppInfoManager.getCurrentVersion(this) + "-->" + Beta.getUpgradeInfo().versionName;
            minorTipStr = Beta.getUpgradeInfo().newFeature;
            force = Beta.getUpgradeInfo().upgradeType;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_confim:
                // The task returned by startDownload sets the label, and then the dialog closes at
                // once.
                updateBtn(Beta.startDownload());
                finish();
                break;
            case R.id.update_cancal:
                // Cancel stops the Beta download and closes the dialog.
                Beta.cancelDownload();
                finish();
                break;
        }

    }

}
