/*
 * Produces lowercase hexadecimal MD5 digests of strings through one shared MessageDigest. It also
 * makes a signature by hashing that hex digest again with a fixed suffix appended.
 */
package net.ralroren.base.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5HashUtil {
    private static MD5HashUtil md5 = null;

    private MessageDigest md = null;

    private MD5HashUtil() throws NoSuchAlgorithmException {
        if (md == null) {
            md = MessageDigest.getInstance("MD5");
        }
    }

    private byte[] calculateHash(byte[] bytes) {
        md.update(bytes, 0, bytes.length);
        // digest() also resets the shared digest, so the next call starts clean.
        return md.digest();
    }

    public static MD5HashUtil getInstance() throws NoSuchAlgorithmException {
        if (md5 == null)
            md5 = new MD5HashUtil();
        return md5;
    }

    public static String hashCode(String input) {
        try {
            // Bytes come from the platform default charset; a null input or missing MD5 support is
            // caught and yields an empty string.
            return MD5HashUtil.getInstance().hashData(input.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String sign(String input) {
        if(input == null)
            input = "";
        return hashCode(hashCode(input)+"<SIGN_SALT>");
    }

    public String hashData(byte[] bytes) {
        return hexStringFromBytes(calculateHash(bytes)).toLowerCase();
    }

    public String hexStringFromBytes(byte[] bytes) {
        String hex = "";
        int byt;
        for (int i = 0; i < bytes.length; i++) {
            byt = bytes[i] & 0xFF;
            // Each byte is masked to 0–255 and split into its high and low nibbles, so 0x3C gives
            // '3' then 'C', and a 16-byte digest gives 32 characters.
            hex = hex + hexChars[byt / 16] + hexChars[byt % 16];
        }
        return hex;
    }

    private static final char[] hexChars = { '0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
}
