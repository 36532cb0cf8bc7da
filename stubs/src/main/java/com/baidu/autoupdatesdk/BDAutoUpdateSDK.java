// Stand-in for the Baidu auto-update SDK's com.baidu.autoupdatesdk.BDAutoUpdateSDK (the SDK and its
// update service can't be had here). A plain stand-in written for this app from its callers: no
// update service answers, so a check finds no update and a download fails; install is real.
package com.baidu.autoupdatesdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

public class BDAutoUpdateSDK {

    /** No update service answers here: the check reports no update. */
    public static void cpUpdateCheck(Context context, CPCheckUpdateCallback callback, boolean silence) {
        callback.onCheckUpdateCallback(null, null);
    }

    /** No update server answers here: the download starts, fails and stops. */
    public static void cpUpdateDownload(Context context, AppUpdateInfo info, CPUpdateDownloadCallback callback) {
        callback.onStart();
        callback.onFail(new IOException("no update server"), "no update server");
        callback.onStop();
    }

    /** Hands the package file to the system installer. */
    public static void cpUpdateInstall(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
