package net.ralroren.bus.mgr;

import android.content.Context;

/**
 * Facts about the installed app.
 */
public class AppInfoManager {

    /**
     * The installed versionName, or "" when it cannot be read.
     */
    public static String getCurrentVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
