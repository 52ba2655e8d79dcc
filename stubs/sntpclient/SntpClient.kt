// Stand-in for kronos's SNTP client (com.lyft.kronos.internal.ntp.SntpClient; kronos is not served): one
// RFC 4330 query (mode 3, version 3) to a host's port 123, giving the device clock's offset from the
// server's time.
package sntpclient

import category.ServiceCategory
import sntp.SntpNetworkFactory
import java.net.DatagramPacket

class SntpClient(
    private val deviceClock: ServiceCategory,
    private val resolver: SntpNetworkFactory,
    private val datagramFactory: SntpNetworkFactory,
) {
    /** The server's answer; throws when the host cannot be reached or answers nothing valid. */
    fun requestTime(host: String, timeoutMs: Long): Response {
        val address = resolver.resolve(host)
        datagramFactory.createSocket().use { socket ->
            socket.soTimeout = timeoutMs.toInt()
            val buffer = ByteArray(48)
            buffer[0] = 0x1B
            val requestTime = deviceClock.getCurrentTimeMs()
            val requestTicks = deviceClock.getElapsedTimeMs()
            writeTimestamp(buffer, 40, requestTime)
            socket.send(DatagramPacket(buffer, buffer.size, address, 123))
            val answer = DatagramPacket(ByteArray(48), 48)
            socket.receive(answer)
            val responseTicks = deviceClock.getElapsedTimeMs()
            val data = answer.data
            val mode = data[0].toInt() and 0x7
            val stratum = data[1].toInt() and 0xff
            if (mode != 4 && mode != 5 || stratum == 0 || stratum > 15) throw IllegalStateException("bad SNTP answer")
            val responseTime = requestTime + (responseTicks - requestTicks)
            val receiveTime = readTimestamp(data, 32)
            val transmitTime = readTimestamp(data, 40)
            val offset = ((receiveTime - requestTime) + (transmitTime - responseTime)) / 2
            return Response(responseTime, responseTicks, offset, deviceClock)
        }
    }

    class Response(
        val deviceCurrentTimestampMs: Long,
        val deviceElapsedTimestampMs: Long,
        val offsetMs: Long,
        private val deviceClock: ServiceCategory,
    ) {
        /** The server's time now, carried forward on the boot clock. */
        fun currentTimeMs(): Long =
            deviceCurrentTimestampMs + offsetMs + (deviceClock.getElapsedTimeMs() - deviceElapsedTimestampMs)

        fun ageMs(): Long = deviceClock.getElapsedTimeMs() - deviceElapsedTimestampMs
    }

    private companion object {
        const val OFFSET_1900_TO_1970 = (365L * 70L + 17L) * 24L * 60L * 60L

        fun readTimestamp(buffer: ByteArray, offset: Int): Long {
            var seconds = 0L
            var fraction = 0L
            for (i in 0 until 4) seconds = (seconds shl 8) or (buffer[offset + i].toLong() and 0xff)
            for (i in 4 until 8) fraction = (fraction shl 8) or (buffer[offset + i].toLong() and 0xff)
            return (seconds - OFFSET_1900_TO_1970) * 1000L + fraction * 1000L / 0x100000000L
        }

        fun writeTimestamp(buffer: ByteArray, offset: Int, time: Long) {
            val seconds = time / 1000L + OFFSET_1900_TO_1970
            val fraction = (time % 1000L) * 0x100000000L / 1000L
            for (i in 0 until 4) buffer[offset + i] = (seconds shr (24 - 8 * i)).toByte()
            for (i in 0 until 4) buffer[offset + 4 + i] = (fraction shr (24 - 8 * i)).toByte()
        }
    }
}
