package app.tasks2

/**
 * The protobuf message writer that [ForwardingOutputStream] kind 0 forwards raw bytes to (written
 * from that caller: the first commit names it but holds no file of it). Offset and length come
 * before the array.
 */
interface MessageWriter {
    fun writeRaw(offset: Int, length: Int, bytes: ByteArray)
}
