// Stand-in for the Baidu auto-update SDK's com.baidu.autoupdatesdk.CPUpdateDownloadCallback (the SDK
// and its update service can't be had here). Written for this app from its callers.
package com.baidu.autoupdatesdk;

/** The steps of an update download. */
public interface CPUpdateDownloadCallback {
    void onStart();

    void onPercent(int percent, long rcvLen, long fileSize);

    void onFail(Throwable error, String content);

    void onDownloadComplete(String path);

    void onStop();
}
