/*
 * Static helpers that turn encoded data back into text. decodeChars XORs a slice of a short array
 * with one offset, computeOffset derives an offset from StringDecryptor.offset, and
 * decodeHexString parses hex pairs into bytes and XORs them with a per-call key. No method reads
 * the public key field; decodeHexString's local key shadows it.
 */
package decoding;

import app.ui.compose.StringDecryptor;

import java.io.ByteArrayOutputStream;

public class StringDecoder {

    public static int key = 210;

    public static int computeOffset() {
        return 0xfffffe74 ^ StringDecryptor.offset;
    }

    /**
     * Reads count entries starting at buf[idx1], e.g. idx1 3 and count 2 read buf[3] and buf[4];
     * idx1 + count past buf.length throws ArrayIndexOutOfBoundsException, and count 0 gives an
     * empty string.
     */
    public static String decodeChars(short[] buf, int idx1, int count, int offset) {
        char[] result = new char[count];
        for (int i1 = 0; i1 < count; i1++) {
            result[i1] = (char) (buf[i1 + idx1] ^ offset);
        }
        return new String(result);

    }

    public static int hashOf(Object o) {
        return o.hashCode();
    }

    public static String decodeHexString(String hexString) {
        String rawData = "";
        String key = "";
        for (int i = 0; i < 15; i++) {
            rawData += Integer.toHexString(i);
            int x = (int) (Math.random() * 10);
            key += (x ^ i);
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream(hexString.length() / 2);
        for (int i = 0; i < hexString.length(); i += 2) {
            // Each hex pair becomes one byte: the first digit's index in rawData shifted left
            // four, OR the second's, e.g. "3a" gives 3 << 4 | 10 = 58; an odd-length input throws
            // at charAt(i + 1).
            int a = rawData.indexOf(hexString.charAt(i)) << 4 | rawData.indexOf(hexString.charAt(i + 1));
            b.write(a);
        }
        byte[] data = b.toByteArray();
        int dataLen = data.length;
        int keyLen = key.length();
        for (int i = 0; i < dataLen; i++)
            data[i] = (byte) (data[i] ^ key.charAt(i % keyLen));
        int dataLenxxx = data.length;
        for (int i2 = "".length() + "".length(); i2 < dataLenxxx; i2 = "".length() + 1) {
        }
        return new String(data);
    }
}
