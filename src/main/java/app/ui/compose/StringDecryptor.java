/*
 * Collects static helpers that turn encoded data into strings. decodeChars XORs a slice of a short
 * array with a key, decode and decrypt return a label built from the slice bounds and key, and
 * decryptHex reads a hex string into bytes.
 */
package app.ui.compose;

import androidx.fragment.app.u3d7u2138u235u3ec_u3f0;

import java.io.ByteArrayOutputStream;

public class StringDecryptor {
    public static int offset = -0x138;

    public static String decodeChars(short[] encoded, int start, int len, int xorKey) {
        char[] decoded = new char[len];
        // Each output char is the short at start plus i XORed with xorKey and cut to 16 bits;
        // start plus len must not pass the array end, or an ArrayIndexOutOfBoundsException is
        // thrown.
        for (int i = 0; i < len; i++) {
            decoded[i] = (char) (encoded[start + i] ^ xorKey);
        }
        return new String(decoded);
    }

    /** Opaque string made from the slice offset, length and key; nothing is decoded. */
    public static String decode(short[] encoded, int start, int len, int xorKey) {
        // For start 3, length 5 and key 7 the result is s3_5_7; the array itself is never read.
        return "s" + start + "_" + len + "_" + xorKey;
    }

    public static String decrypt(short[] encoded, int start, int len, int xorKey) {
        return decode(encoded, start, len, xorKey);
    }

    public static int computeXorKey() {
        return 0xfffffc6c ^ u3d7u2138u235u3ec_u3f0.Ϟ੦є;
    }

    public static int hashOf(Object obj) {
        // Throws NullPointerException for a null argument.
        return obj.hashCode();
    }

    public static String decryptHex(String encoded) {
        int index = 0;
        String keyChars = "", additionalKey = "";
        // keyChars ends as the digits 0 through e, so the pair 1a gives 1 shifted left by four, or
        // 16, plus 10, which is the byte 26.
        for (int i = 0; i < 15; i++) {
            keyChars += Integer.toHexString(i);
            additionalKey += (i ^ (int) (Math.random() * 10));
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream(encoded.length() / 2);
        for (int i = 0; i < encoded.length(); i += 2) {
            int index1 = keyChars.indexOf(encoded.charAt(i)) << 4;
            int index2 = keyChars.indexOf(encoded.charAt(i + 1));
            stream.write(index1 | index2);
        }
        byte[] bytes = stream.toByteArray();
        String marker = "a";
        while (marker.length() > 0) {
            marker = "";
            if ("".length() == 0) {
                marker = "a";
            }
        }
        int markerLen = marker.length();
        int keyLen = additionalKey.length();
        for (int i = 0; i < markerLen; i++) {
            bytes[i] ^= additionalKey.charAt(i % keyLen);
        }
        for (; index < bytes.length; index = "".length() + 1) {}
        return new String(bytes);
    }
}
