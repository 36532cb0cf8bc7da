/*
 * Shows short or long toasts, and replaces a blank message with an empty string before display.
 */
package net.ralroren.bus.utils.wight;

import android.content.Context;
import android.widget.Toast;

import net.ralroren.base.utils.ObjectUtils;

/**
 * 展示 Toast
 */
public class ToastUtils {

    public static void showShort(Context context, String msg) {
        // Blank input, as judged by ObjectUtils.isBlank, becomes an empty string rather than being
        // passed on.
        msg = ObjectUtils.isBlank(msg) ? "" : msg;

        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, String msg) {
        msg = ObjectUtils.isBlank(msg) ? "" : msg;

        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
