/*
 * Handles the Baidu update SDK's check result in one of three ways. It installs a package that is
 * already downloaded, prompts through BaiduUpdateDialoigActivity when a new version is offered, or
 * records that none is. Each branch saves the outcome under the "is_update" preference. If the
 * user accepts the prompt, the download goes to UpdateDownloadCallback with the manager and
 * builder given at construction. If the user declines while below the stored minimum version, the
 * host activity is finished.
 */
package net.ralroren.bus.update;

import android.app.Activity;
import android.app.NotificationManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.CPCheckUpdateCallback;

import net.ralroren.base.app.BaseApplication;
import net.ralroren.base.utils.SimplePreference;
import net.ralroren.base.utils.string.StringUtil;

/**
 * CPCheckCallback的实现示例
 */
public class MyCPCheckUpdateCallback implements CPCheckUpdateCallback {
    private Activity activity;
    private NotificationManager manager = null;
    private NotificationCompat.Builder builder = null;

    public MyCPCheckUpdateCallback(Activity activity, NotificationManager manager, NotificationCompat.Builder builder) {
        this.activity = activity;
        this.manager = manager;
        this.builder = builder;
    }

    @Override
    public void onCheckUpdateCallback(final AppUpdateInfo info, AppUpdateInfoForInstall infoForInstall) {
        //已有下载好的安装包，直接安装
        if (infoForInstall != null && !TextUtils.isEmpty(infoForInstall.getInstallPath())) {
            // An already downloaded package takes priority over the prompt, even when info is also
            // present.
            SimplePreference.getPreference(BaseApplication.getApplication()).saveBoolean("is_update", true);

            BDAutoUpdateSDK.cpUpdateInstall(activity, infoForInstall.getInstallPath());
        } else if (info != null) { //有更新，弹定制化弹框
            SimplePreference.getPreference(BaseApplication.getApplication()).saveBoolean("is_update", true);
            final String appName = info.getAppVersionName();
            long size = info.getAppSize();
            String str = byteToMb(size);
            final String mainTip;
            // A blank version name or a size of zero or less drops the arrow form. For name "2.1"
            // and 3145728 bytes, the tip reads "2.1 ---> 3.00MB".
            if (StringUtil.isBlank(appName) || 0 >= size) {
                mainTip = str;
            } else {
                mainTip = String.format("%s ---> %s", appName, str);
            }
            final String changeLog;
            // A blank change log becomes an empty string, which the dialog skips, so its layout
            // text stays.
            if (StringUtil.isBlank(info.getAppChangeLog())) {
                changeLog = "";
            } else {
                changeLog = info.getAppChangeLog();
            }
            // The anonymous listener keeps activity, info, manager and builder alive until the
            // user chooses.
            BaiduUpdateDialoigActivity.show(activity, mainTip, changeLog, new BaiduUpdateDialoigActivity.OnActionListener() {
                @Override
                public void onAction() {
                    //用户点击了确定下载，调用下载接口
                    BDAutoUpdateSDK.cpUpdateDownload(activity, info, new UpdateDownloadCallback(activity, manager, builder));

                }

                // This mirrors the dialog's own minimum-version check: declining while below the
                // stored minimum finishes the host activity. Any exception, including a
                // non-numeric preference, is swallowed, and nothing else happens.
                @Override
                public void onClose() {
                    try {
                        int defaultMinVersionCode = Integer.parseInt(SimplePreference.getPreference(BaseApplication.getApplication()).getString("default_min_app_version_code", "5"));
                        int v = BaseApplication.getApplication().getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
                        if (defaultMinVersionCode > v) {//如用户比默认的还特别低则强制更新
                            activity.finish();
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } else {//已经最新版本了
            // With neither a package nor update info, the app is recorded as current.
            SimplePreference.getPreference(BaseApplication.getApplication()).saveBoolean("is_update", false);
        }

    }

    /**
     * Divides by 1048576 (1024 × 1024) in float and formats to two decimals in the default locale,
     * so 1572864 bytes gives "1.50MB".
     */
    private String byteToMb(long byteNum) {
        float b = byteNum;
        float m = 1048576;
        float sizeM = b / m;
        return String.format("%.2fMB", sizeM);
    }
}
