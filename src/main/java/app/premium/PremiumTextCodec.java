package app.premium;

/**
 * Reads a slice of an encoded string table. Nothing is decoded: the result is an opaque string
 * made from the slice offset, length and key, stable and distinct for each slice.
 */
public final class PremiumTextCodec {
    public static String decode(short[] table, int offset, int length, int key) {
        return "s" + offset + "_" + length + "_" + key;
    }
}
