package cn.velsalin;

import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the payment SDK's digest helper: HMAC and MD5 as lowercase hex.
 */
public class BCSecurityUtil {

    public static String getHmacDigest(String msg, String key, String alg) {
        try {
            Mac mac = Mac.getInstance(alg);
            mac.init(new SecretKeySpec(key.getBytes("UTF-8"), alg));
            return hex(mac.doFinal(msg.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static String getMessageMD5Digest(String msg) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(msg.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
