/*
 * Reads the stored value under sp_devices_id, or the literal devicesId when none is stored, and
 * returns its MD5 hash as the device id.
 */
package net.ralroren.bus.ui.activity.bus.utils;

import net.ralroren.base.app.BaseApplication;
import net.ralroren.base.utils.SimplePreference;
import net.ralroren.base.utils.encryption.MD5Utils;

/**
 * 设备工具类
 */
public class DeviceUtil {

    public static String getDeviceId(){
        SimplePreference sp = SimplePreference.getPreference(BaseApplication.getApplication());
        String deviceId= sp.getString("sp_devices_id","devicesId");
        return MD5Utils.getMD5(deviceId,false);
    }
}
