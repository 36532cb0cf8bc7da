/*
 * Tests the Baidu update flow. The check callback is handed an update directly, and that starts
 * the update dialog screen. The download callback is then driven with progress and completion to
 * check the notifications and the install intents. Finally, the dialog's later button and back key
 * are checked against the saved minimum version. One caller activity, notification manager and
 * builder are shared by the callbacks, and a new caller takes over once the old one finishes.
 */
package net.ralroren.bus.update;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.TextView;

import com.baidu.autoupdatesdk.AppUpdateInfo;

import net.ralroren.base.utils.SimplePreference;
import net.ralroren.bus.BusTestSupport;
import net.ralroren.bus.suzhoubus.R;
import net.ralroren.bus.ui.activity.feedback.FeedbackActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Baidu update path: check, dialog, download callbacks and notifications. */
public class BaiduUpdateTest extends BusTestSupport {

    /**
     * This is the activity the callbacks start screens from and may close.
     */
    private Activity caller;
    private NotificationManager nm;
    private NotificationCompat.Builder builder;

    /** Hands the app's check callback an update and opens the dialog it starts. */
    private BaiduUpdateDialoigActivity offer() {
        // The offered update is version 1.16 of 3145728 bytes, which is 3 × 1048576 and shows as
        // 3.00MB.
        new MyCPCheckUpdateCallback(caller, nm, builder)
                .onCheckUpdateCallback(new AppUpdateInfo("1.16", 3145728, "<b>新</b>线路"), null);
        Intent shown = shadowOf(caller).getNextStartedActivity();
        assertEquals(BaiduUpdateDialoigActivity.class.getName(), shown.getComponent().getClassName());
        return Robolectric.buildActivity(BaiduUpdateDialoigActivity.class, shown).setup().get();
    }

    private Activity newCaller() {
        // A feedback screen serves as the caller activity.
        return Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    @Test
    public void checkDialogDownloadAndNotifications() {
        Context app = RuntimeEnvironment.getApplication();
        // The update code reads and writes this same preference store, so values saved here are
        // visible to it.
        SimplePreference pref = SimplePreference.getPreference(app);
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(app, "download");
        caller = newCaller();

        // The stand-in SDK finds no update.
        pref.saveBoolean("is_update", true);
        new BaiduUpdateMgr().cpUpdateCheck(caller, nm, builder);
        assertFalse(pref.getBoolean("is_update", true));
        assertNull(shadowOf(caller).getNextStartedActivity());

        BaiduUpdateDialoigActivity dialog = offer();
        // An offered update sets is_update back to true.
        assertTrue(pref.getBoolean("is_update", false));
        assertEquals("1.16 ---> 3.00MB", ((TextView) dialog.findViewById(R.id.myupdate_txt_main_tip)).getText().toString());
        // The note's <b> tags are not shown as text: "<b>新</b>线路" appears as 新线路.
        assertEquals("新线路", ((TextView) dialog.findViewById(R.id.myupdate_txt_minor_tip)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.myupdate_txt_action_2).getVisibility());

        // 立即更新: the stand-in's download fails at once, so nothing is notified.
        dialog.findViewById(R.id.myupdate_btn_action_1).performClick();
        assertTrue(dialog.isFinishing());
        // shadowOf(nm).size() counts posted notifications; zero means the failed download posted
        // none.
        assertEquals(0, shadowOf(nm).size());

        UpdateDownloadCallback download = new UpdateDownloadCallback(caller, nm, builder);
        // 1258291 of 3145728 bytes is 40%, so the text reads the 3.00MB total plus 40%, and the
        // progress extra is 40.
        download.onPercent(40, 1258291, 3145728);
        Notification progress = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("3.00MB  40%", progress.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(40, progress.extras.getInt(Notification.EXTRA_PROGRESS));
        String apk = app.getCacheDir() + "/bus.apk";
        download.onDownloadComplete(apk);
        // There is still one notification, so completion replaces the progress notification rather
        // than adding a second.
        assertEquals(1, shadowOf(nm).size());
        Notification done = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("下载完成", done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification's tap intent and the intent started right away on the caller must both
        // view the apk path as a package archive.
        Intent open = shadowOf(done.contentIntent).getSavedIntent();
        Intent install = shadowOf(caller).getNextStartedActivity();
        for (Intent i : new Intent[]{open, install}) {
            assertEquals(Intent.ACTION_VIEW, i.getAction());
            assertEquals("application/vnd.android.package-archive", i.getType());
            assertEquals(apk, i.getData().getPath());
        }

        // 稍后更新 calls onClose, which closes the caller once the minimum version is above 15.
        dialog = offer();
        // The minimum is saved after this dialog is built, so 稍后更新 is still visible on it.
        pref.saveString("default_min_app_version_code", "16");
        dialog.findViewById(R.id.myupdate_txt_action_2).performClick();
        assertTrue(dialog.isFinishing());
        assertTrue(caller.isFinishing());

        // Below the minimum, 稍后更新 is hidden and back calls onClose.
        caller = newCaller();
        // The "16" saved above is still in place when this dialog is built, which is why 稍后更新 is
        // hidden now.
        dialog = offer();
        assertEquals(View.GONE, dialog.findViewById(R.id.myupdate_txt_action_2).getVisibility());
        assertFalse(caller.isFinishing());
        dialog.onBackPressed();
        assertTrue(caller.isFinishing());
    }
}
