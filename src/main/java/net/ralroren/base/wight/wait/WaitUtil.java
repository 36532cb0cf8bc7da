package net.ralroren.base.wight.wait;

import android.app.Activity;
import android.app.ProgressDialog;

import net.ralroren.base.app.BaseApplication;

/**
 * One wait dialog over the activity in front.
 */
public class WaitUtil {

    private static ProgressDialog dialog;

    /**
     * Skipped when no activity is in front, it is finishing, or the dialog already shows.
     */
    public static void showWaitDialog() {
        Activity activity = BaseApplication.getApplication().mActivity;
        if (activity == null || activity.isFinishing() || (dialog != null && dialog.isShowing())) {
            return;
        }
        dialog = new ProgressDialog(activity);
        dialog.setMessage("加载中...");
        dialog.show();
    }

    public static void dismissDlg() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
