package net.ralroren.base.utils.encryption;

import net.ralroren.base.utils.MD5HashUtil;

/**
 * MD5 of a text as hex, through MD5HashUtil (lower-case), upper-cased when asked.
 */
public class MD5Utils {

    public static String getMD5(String input, boolean upperCase) {
        String md5 = MD5HashUtil.hashCode(input);
        return upperCase ? md5.toUpperCase() : md5;
    }
}
