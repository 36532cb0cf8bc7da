// Stand-in for the Baidu auto-update SDK's com.baidu.autoupdatesdk.AppUpdateInfo (the SDK and its
// update service can't be had here). Written for this app from its callers.
package com.baidu.autoupdatesdk;

/**
 * An update on offer: version name, package size in bytes and change log.
 */
public class AppUpdateInfo {
    private final String appVersionName;
    private final long appSize;
    private final String appChangeLog;

    public AppUpdateInfo(String appVersionName, long appSize, String appChangeLog) {
        this.appVersionName = appVersionName;
        this.appSize = appSize;
        this.appChangeLog = appChangeLog;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public long getAppSize() {
        return appSize;
    }

    public String getAppChangeLog() {
        return appChangeLog;
    }
}
