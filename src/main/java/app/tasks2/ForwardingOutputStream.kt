/*
 * Sends OutputStream writes to one of two targets, either a MessageWriter or a FileOutputStream,
 * chosen by which public constructor built the stream and recorded in kind. Kind 0 passes every
 * byte write through writeRaw, while kind 1 hands each write, flush and single byte straight to
 * the file stream.
 */
package app.tasks2

import java.io.FileOutputStream
import java.io.OutputStream

class ForwardingOutputStream private constructor(val kind: Int, val target: Any) : OutputStream() {
        constructor(dispatch: MessageWriter) : this(0, dispatch)
        constructor(stream: FileOutputStream) : this(1, stream)
        // The wrapped file stream is left open.
        override fun close() {
            when (kind) {
                0 -> super.close()
            }
        }
        override fun flush() {
            when (kind) {
                0 -> super.flush()
                1 -> (target as FileOutputStream).flush()
            }
        }
        /**
         * For kind 0, the inherited write(b) calls write(b, 0, b.size), so a whole-array write
         * still ends up in writeRaw.
         */
        override fun write(b: ByteArray) {
            when (kind) {
                1 -> (target as FileOutputStream).write(b)
                else -> super.write(b)
            }
        }
        override fun write(b: ByteArray, off: Int, len: Int) {
            when (kind) {
                // writeRaw takes the offset and length before the array, the reverse of
                // OutputStream's order.
                0 -> (target as MessageWriter).writeRaw(off, len, b)
                1 -> (target as FileOutputStream).write(b, off, len)
            }
        }
        override fun write(b: Int) {
            when (kind) {
                // A single byte becomes a one-element array, so it takes the same writeRaw path as
                // bulk writes.
                0 -> write(byteArrayOf(b.toByte()), 0, 1)
                1 -> (target as FileOutputStream).write(b)
            }
        }
    }
