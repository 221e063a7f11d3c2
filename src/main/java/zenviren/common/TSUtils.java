/*
 * Hashes the UTF-8 bytes of a text with the named algorithm and returns lowercase hex, two
 * characters per byte, so SHA-256 gives 64 characters, as TestDB.HASH has.
 */
package zenviren.common;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class TSUtils {

    public static String makeHash(String text, String algorithm) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // For a byte, %02x prints the value unsigned, so -1 becomes ff.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
