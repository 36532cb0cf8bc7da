// Stand-in for the Baidu auto-update SDK's com.baidu.autoupdatesdk.CPCheckUpdateCallback (the SDK
// and its update service can't be had here). Written for this app from its callers.
package com.baidu.autoupdatesdk;

/** The answer of an update check; both null when there is no update. */
public interface CPCheckUpdateCallback {
    void onCheckUpdateCallback(AppUpdateInfo info, AppUpdateInfoForInstall infoForInstall);
}
