/*
 * Checks whether a string's MD5, written as 32 lowercase hex digits, appears in the list that
 * createStringList returns. That list is built new and empty on every call, so contains2 returns
 * false.
 */
package yx.parrot.im.setting.myself.aboutme;

import java.security.MessageDigest;
import java.util.ArrayList;

public class Md5Checker {

    private static ArrayList<String> createStringList() {
        return new ArrayList<String>();
    }

    private static String md5Hex(String str) {
        char hexDigits[] = {
                '0', '1', '2', '3', '4',
                '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e',
                'f'};
        try {
            // getBytes uses the platform default charset.
            byte[] strTemp = str.getBytes();
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char strs[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The byte is sign-extended to an int, so the mask after >>> 4 keeps only the high
                // nibble. Example: byte -1 (0xff) gives 0xf, then the low nibble is also 0xf, so
                // each of the 16 digest bytes becomes two characters.
                strs[k++] = hexDigits[byte0 >>> 4 & 0xf];
                strs[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(strs);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean contains2(String key) {
        return createStringList().contains(md5Hex(key));
    }
}
