/*
 * Watches HTTP/2 ping timing. On timeout it calls the pinger's closeLater, then starts a new ping
 * unless one is still unanswered. Starting one means bumping the sent count, setting a one-second
 * pong deadline and queuing a PingSendTask on the connection's queue.
 */
package http2;

import java.net.SocketTimeoutException;

import okhttp3.internal.concurrent.TaskQueue;
import text.StringHelpers;
import okio.AsyncTimeout;

public final class PingTask extends AsyncTimeout {
   public final Pinger pinger;

   public PingTask(Pinger pinger) {
      this.pinger = pinger;
   }

   @Override
   public final void timedOut() {
      this.pinger.closeLater(9);
      Http2Connection connection = this.pinger.connection;
      // The check and the increment share one lock on the connection, so two timeouts can't both
      // start a ping while one is outstanding.
      synchronized (connection) {
         long received = connection.pongsReceived;
         long sent = connection.pingsSent;
         // A ping is still awaiting its answer.
         if (received < sent) {
            return;
         }
         connection.pingsSent = sent + 1L;
         // 1,000,000,000 nanoseconds puts the deadline one second from now.
         connection.pongDeadline = System.nanoTime() + 1000000000;
      }
      TaskQueue taskQueue = connection.taskQueue;
      // The task is named after the connection with " ping" appended.
      String name = StringHelpers.concat(new StringBuilder(), connection.name, " ping");
      taskQueue.schedule(new PingSendTask(name, connection), 0L);
   }

   public final void throwIfTimedOut() {
      try {
         // okio's exit returns true when the timeout fired. That becomes a SocketTimeoutException,
         // thrown unchecked through rethrowUnchecked.
         if (exit()) {
            throw new SocketTimeoutException("timeout");
         }
      } catch (Throwable thrown) {
         throw rethrowUnchecked(thrown);
      }
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
