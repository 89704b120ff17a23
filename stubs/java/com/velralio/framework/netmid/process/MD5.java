package com.velralio.framework.netmid.process;

import java.security.MessageDigest;

/**
 * Stand-in for the host's network library: the MD5 of some bytes as lower-case hex.
 */
public class MD5 {

    public static String getMD5String(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
