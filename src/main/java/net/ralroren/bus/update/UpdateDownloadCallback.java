/*
 * Receives download events from the Baidu update SDK after the user accepts the prompt in
 * MyCPCheckUpdateCallback. Progress and completion are shown through MyBDNotificationManager
 * notifications, and a finished file is passed to the SDK to install. Start, failure and stop
 * events do nothing.
 */
package net.ralroren.bus.update;

import android.app.Activity;
import android.app.NotificationManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.CPUpdateDownloadCallback;

/**
 * 更新下载监听
 * 此处仅写文本和进度百分比
 */
public class UpdateDownloadCallback implements CPUpdateDownloadCallback {
    private Activity activity;
    private int notifyId;
    private NotificationManager manager = null;
    private NotificationCompat.Builder builder = null;

    public UpdateDownloadCallback(Activity activity, NotificationManager manager, NotificationCompat.Builder builder) {
        this.activity = activity;
        this.manager = manager;
        this.builder = builder;

        // The key depends only on the package name, so every instance in one app computes the same
        // notifyId.
        String notifyKey = activity.getPackageName() + "com.baidu.autoupdatesdk";
        notifyId = (notifyKey).hashCode();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPercent(int percent, long rcvLen, long fileSize) {
        // Each progress event reposts the shared MyBDNotificationManager notification with a fixed
        // title, the total size in MB and the percent.
        MyBDNotificationManager.getInstance(activity).downloadNotify("\u62db\u624d\u8fdb\u5b9d", byteToMb(fileSize), percent);
    }

    @Override
    public void onFail(Throwable error, String content) {
    }

    /**
     * 下载完成后交由百度SDK安装。
     */
    @Override
    public void onDownloadComplete(String path) {
        Log.e("baidu", path);
        // The completion notification is posted first, then the downloaded path is handed to the
        // SDK installer.
        MyBDNotificationManager.getInstance(activity).downloadCompleteNotify("\u62db\u624d\u8fdb\u5b9d", path);
        BDAutoUpdateSDK.cpUpdateInstall(activity.getApplicationContext(), path);
    }

    @Override
    public void onStop() {
    }

    /**
     * Same conversion as in MyCPCheckUpdateCallback: 1048576 bytes per MB, two decimals, so
     * 5242880 bytes gives "5.00MB".
     */
    private String byteToMb(long byteNum) {
        float b = byteNum;
        float m = 1048576;
        float sizeM = b / m;
        return String.format("%.2fMB", sizeM);
    }

}
