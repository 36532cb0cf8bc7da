/*
 * Shows one download notification at a time. getInstance builds a single shared object that holds
 * the application context and the NotificationManager; on Android 8 and later it also creates a
 * low-importance channel. downloadNotify is called repeatedly to redraw a progress bar under the
 * fixed id. downloadCompleteNotify then replaces it, under the same id, with a finish notice that
 * opens the file when tapped.
 */
package net.ralroren.bus.update;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import java.io.File;

import net.ralroren.bus.suzhoubus.R;

/**
 * Status-bar notifications of an update download: its progress, then its end with the file to
 * install. Both use one notification id, so the end replaces the progress.
 */
public class MyBDNotificationManager {

    private static final int NOTIFY_ID = 1;
    private static final String CHANNEL_ID = "download";
    private static MyBDNotificationManager instance;
    private final Context context;
    private final NotificationManager manager;

    private MyBDNotificationManager(Context context) {
        // The application context outlives any screen, so the static instance does not hold an
        // Activity.
        this.context = context.getApplicationContext();
        manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; posting there without a registered channel would not
        // show the notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
        }
    }

    /**
     * The method is synchronized, so two threads cannot both build an instance. Only the first
     * caller's context is used; later arguments are ignored.
     */
    public static synchronized MyBDNotificationManager getInstance(Context context) {
        if (instance == null) {
            instance = new MyBDNotificationManager(context);
        }
        return instance;
    }

    public void downloadNotify(String title, String size, int percent) {
        // percent is drawn against a maximum of 100; for example size "12MB" and 45 give the text
        // "12MB  45%" and a bar that is 45% full. Only the first post alerts, and the notice is
        // ongoing, so the user cannot swipe it away mid-download.
        manager.notify(NOTIFY_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(size + "  " + percent + "%")
                .setProgress(100, percent, false)
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .build());
    }

    /**
     * Tapping the notification opens the downloaded file with the system's installer.
     */
    public void downloadCompleteNotify(String title, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_IMMUTABLE stops whoever fires the PendingIntent from altering the intent inside it.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // Reusing NOTIFY_ID replaces the ongoing progress notice. This one is not ongoing, and
        // auto-cancel removes it once tapped.
        manager.notify(NOTIFY_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText("下载完成")
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build());
    }
}
