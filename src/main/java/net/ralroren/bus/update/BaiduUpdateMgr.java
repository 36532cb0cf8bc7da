/*
 * Starts a Baidu SDK update check. cpUpdateCheck records the notification manager and builder,
 * then starts the check with MyCPCheckUpdateCallback, which receives the result and carries those
 * objects on to the download.
 */
package net.ralroren.bus.update;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.baidu.autoupdatesdk.BDAutoUpdateSDK;

/**
 * 百度更新管理
 */
public class BaiduUpdateMgr {
    private BaiduUpdateMgr instance = null;

    private NotificationManager manager = null;
    private NotificationCompat.Builder builder = null;

    public interface OnClickListener {
        void onClick(Context context);
    }

    //01 版本检查
    public void cpUpdateCheck(Activity activity, NotificationManager manager, NotificationCompat.Builder builder) {
        this.manager = manager;
        this.builder = builder;
        BDAutoUpdateSDK.cpUpdateCheck(activity, new MyCPCheckUpdateCallback(activity, manager, builder), false);
    }
}
