package net.ralroren.bus.ui;

import android.content.Context;

import java.math.BigInteger;
import java.security.MessageDigest;

import net.ralroren.base.utils.GetDeviceId;
import net.ralroren.base.utils.SimplePreference;
import net.ralroren.bus.BusTestSupport;
import net.ralroren.bus.ui.activity.bus.utils.DeviceUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** APP.insertDevices keeps one id in the local copy and the preference backup; DeviceUtil sends its MD5. */
public class DeviceIdTest extends BusTestSupport {

    @Test
    public void oneIdKeptInBothCopiesAndSentAsMd5() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SimplePreference pref = SimplePreference.getPreference(app);
        assertEquals("", GetDeviceId.readDeviceID(app));

        // Both empty: one id is made and kept in both.
        APP.getApp().insertDevices();
        waitUntil("a new id", () -> !pref.getString("sp_devices_id", "").isEmpty());
        String id = pref.getString("sp_devices_id", "");
        assertEquals(id, GetDeviceId.readDeviceID(app));
        byte[] md5 = MessageDigest.getInstance("MD5").digest(id.getBytes("UTF-8"));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), DeviceUtil.getDeviceId());

        // The backup is restored from the local copy.
        pref.saveString("sp_devices_id", "");
        APP.getApp().insertDevices();
        waitUntil("the restored backup", () -> id.equals(pref.getString("sp_devices_id", "")));

        // The local copy is restored from the backup.
        GetDeviceId.saveDeviceID("", app);
        pref.saveString("sp_devices_id", "backup-2");
        APP.getApp().insertDevices();
        waitUntil("the restored local copy", () -> "backup-2".equals(GetDeviceId.readDeviceID(app)));
        assertEquals("backup-2", pref.getString("sp_devices_id", ""));
    }
}
