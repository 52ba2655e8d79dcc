/*
 * Writes each number as a LiteralElement stored in the owner TreeWriter under key, reading signed
 * short, byte, int and long values as unsigned and writing them in decimal.
 */
package app.remove.ui

import com.facebook.f_2
import element.LiteralElement
import encoding.ValueWriter

/**
 * Writes unsigned numbers as unquoted literal elements stored under [key] in [owner].
 */
class NumberWriter(
    val owner: TreeWriter,
    val key: String
) : ValueWriter() {

    /**
     * Read once from owner.format.module when the writer is constructed, and returned by
     * getEncoder.
     */
    @JvmField
    val encoder: f_2 = owner.format.module

    override fun getEncoder(): f_2 = encoder

    override fun writeShort(i: Short) {
        // Masking with 0xFFFF reads the short as unsigned, so -1 is written as 65535.
        writeText(i.toInt().and(0xFFFF).toString())
    }

    override fun writeByte(b: Byte) {
        // Masking with 0xFF turns -1 into 255.
        writeText(b.toInt().and(0xFF).toString())
    }

    fun writeText(str: String) {
        owner.putElement(LiteralElement(str, false), key)
    }

    override fun writeLong(l: Long) {
        // A negative value is written as its unsigned decimal form.
        val result = if (l == 0L) {
            "0"
        } else if (l > 0L) {
            l.toString()
        } else {
            val chars = CharArray(64)
            var cursor = 64
            // Shifting right by one halves the bits as unsigned, and dividing by 5 then gives the
            // unsigned value divided by 10; for -1 (18446744073709551615) value becomes
            // 1844674407370955161 and the wrapped subtraction gives the last digit 5.
            var value = (l ushr 1) / 5L
            val digit = (l - (value * 10L)).toInt()
            
            cursor--
            chars[cursor] = Character.forDigit(digit, 10)
            
            // The remaining digits of value, now positive, are filled from right to left.
            while (value > 0) {
                cursor--
                chars[cursor] = Character.forDigit((value % 10L).toInt(), 10)
                value /= 10L
            }
            // The largest unsigned long has 20 digits, so the 64-character buffer always has room.
            String(chars, cursor, 64 - cursor)
        }
        writeText(result)
    }

    override fun writeUnsignedInt(i: Int) {
        // Widening to Long and masking with 0xFFFFFFFF turns -1 into 4294967295.
        writeText(i.toLong().and(0xFFFFFFFFL).toString())
    }
}
