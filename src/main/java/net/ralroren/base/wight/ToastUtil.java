/*
 * Static short and long toast calls that pass the text straight to ToastUtils. The one-argument
 * form uses the application, so it needs no context from its caller.
 */
package net.ralroren.base.wight;

import android.content.Context;

import net.ralroren.base.app.BaseApplication;
import net.ralroren.bus.utils.wight.ToastUtils;

/**
 * Toasts, through ToastUtils.
 */
public class ToastUtil {

    public static void showShortToast(Context context, String msg) {
        ToastUtils.showShort(context, msg);
    }

    /**
     * Shown with the application context.
     */
    public static void showShortToast(String msg) {
        ToastUtils.showShort(BaseApplication.getApplication(), msg);
    }

    public static void showLongToast(Context context, String msg) {
        ToastUtils.showLong(context, msg);
    }
}
