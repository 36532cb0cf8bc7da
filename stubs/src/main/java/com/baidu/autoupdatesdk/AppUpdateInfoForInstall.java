// Stand-in for the Baidu auto-update SDK's com.baidu.autoupdatesdk.AppUpdateInfoForInstall (the SDK
// and its update service can't be had here). Written for this app from its callers.
package com.baidu.autoupdatesdk;

/**
 * An update already downloaded: the path of its package file.
 */
public class AppUpdateInfoForInstall {
    private final String installPath;

    public AppUpdateInfoForInstall(String installPath) {
        this.installPath = installPath;
    }

    public String getInstallPath() {
        return installPath;
    }
}
