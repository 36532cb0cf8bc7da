/*
 * Looks up strings and colors from an activity's resources, and returns fixed fallback values
 * without any lookup when the activity is null.
 */
package net.ralroren.bus.utils;

import android.app.Activity;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;

/**
 * <br> ClassName:   ResourcesUtils
 * <br> Description: 获取资源的辅助类
 */
public class ResourcesUtils {

    /**
     * 获取字符串
     */
    public static String getString(Activity activity, @StringRes int id) {
        if (activity != null) {
            return activity.getResources().getString(id);
        }
        return "";
    }

    /**
     * 获取颜色
     */
    public static int getColor(Activity activity, @ColorRes int id) {
        if (activity != null) {
            return activity.getResources().getColor(id);
        }
        // The fallback is an ARGB literal with full alpha.
        return 0xff333333;
    }

}
