package net.ralroren.base.utils;

import android.content.Context;
import android.provider.Settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import net.ralroren.base.utils.string.StringUtil;

/**
 * Keeps the device id in a small file in the app's files folder.
 */
public class GetDeviceId {

    private static final String FILE_NAME = "device_id";

    /**
     * The saved id, or "" when none is saved.
     */
    public static String readDeviceID(Context context) {
        File file = new File(context.getFilesDir(), FILE_NAME);
        if (!file.exists()) {
            return "";
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int n = in.read(data);
            return n > 0 ? new String(data, 0, n, "UTF-8").trim() : "";
        } catch (IOException e) {
            return "";
        }
    }

    public static void saveDeviceID(String id, Context context) {
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), FILE_NAME))) {
            out.write(id.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes a new id (ANDROID_ID when the system has one, else a random UUID) and saves it.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (StringUtil.isBlank(id)) {
            id = UUID.randomUUID().toString();
        }
        saveDeviceID(id, context);
        return id;
    }
}
