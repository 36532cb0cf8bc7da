package net.ralroren.base.framwork.permission;

import java.util.List;

/**
 * Outcome of PermissionUtil.requestPermissions.
 */
public interface PermissionListener {
    /** Every permission asked for is granted. */
    void onGranted();

    /** These permissions were refused (and the system will not explain them again). */
    void onDenied(List<String> deniedPermissions);

    /** These permissions were refused before and asked again: the app should explain them. */
    void onShouldShowRationale(List<String> deniedPermissions);
}
