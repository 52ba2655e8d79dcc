/*
 * Holds small static string and number helpers that share a public, mutable seed. xorToString
 * rebuilds text from a slice of a short array and a key. decode builds a label from its three
 * number arguments without reading the array. computeKey mixes the seed with a constant, so
 * changing seed changes every later result.
 */
package app.coroutines;

import java.io.ByteArrayOutputStream;

public class TextCodec {
    public static int seed = -666;

    /**
     * Each short in the slice is XORed with the key, and the char cast keeps the low 16 bits. A
     * slice that runs past the array throws ArrayIndexOutOfBoundsException, and a length of 0
     * gives an empty string.
     */
    public static String xorToString(short[] stringRegistry, int tableOffset, int length, int key) {
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) (stringRegistry[tableOffset + i] ^ key);
        }
        return new String(result);
    }

    /** Opaque string made from the slice offset, length and key; nothing is decoded. */
    public static String decode(short[] stringRegistry, int tableOffset, int length, int key) {
        // For example, decode(table, 85, 23, 2467) returns "s85_23_2467". The array is never read,
        // so it may be null or shorter than the slice.
        return "s" + tableOffset + "_" + length + "_" + key;
    }

    public static int hashCodeOf(Object obj) {
        return obj.hashCode();
    }

    public static String decodeHexWithKey(String hexEncoded) {
        String table = "";
        String keyStr = "";
        for (int i = 0; i < 15; i++) {
            table = new StringBuffer().append(table).append(Integer.toHexString(i)).toString();
            keyStr = new StringBuffer().append(keyStr).append(i ^ ((int) (Math.random() * 10.0d))).toString();
        }
        while (table.length() > 0) {
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream(hexEncoded.length() / 2);
        for (int i2 = 0; i2 < hexEncoded.length(); i2 += 2) {
            bos.write((table.indexOf(hexEncoded.charAt(i2)) << 4) | table.indexOf(hexEncoded.charAt(i2 + 1)));
        }
        byte[] raw = bos.toByteArray();
        int encodedSize = raw.length;
        int keyLen = keyStr.length();
        for (int i3 = 0; i3 < encodedSize; i3++) {
            raw[i3] = (byte) (raw[i3] ^ keyStr.charAt(i3 % keyLen));
        }
        return new String(raw);
    }

    public static int computeKey() {
        // With the default seed of -666, this returns -666 ^ 577 = -217.
        return seed ^ 577;
    }
}
