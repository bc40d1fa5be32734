package util;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * md5 加密
 */
public class Md5Utils {
    public static String md5(String string) {
        byte[] hash = null;
        try {
            hash = MessageDigest.getInstance("md5").digest(string.getBytes("utf-8"));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BigInteger bigInteger = new BigInteger(1, hash);
        // Signum 1 keeps the value positive; leading zero digits are kept, so the hex string always
        // has 32 characters.
        return String.format("%032x", bigInteger);
    }

}
