package http2;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.internal.concurrent.TaskQueue;

/**
 * The state of one HTTP/2 connection that the http2 tasks read (OkHttp's Http2Connection keeps it
 * private): its streams, the degraded-ping counters, the writer and the writer's task queue.
 */
public final class Http2Connection {
    public final String name;
    public final TaskQueue taskQueue;
    public final FrameWriter writer;
    public final Map<Integer, Pinger> streams = new HashMap<>();
    public long pingsSent;
    public long pongsReceived;
    public long pongDeadline;

    public Http2Connection(String name, TaskQueue taskQueue, FrameWriter writer) {
        this.name = name;
        this.taskQueue = taskQueue;
        this.writer = writer;
    }

    /** Drops every stream and closes the writer, as OkHttp's close(connectionCode, streamCode, cause). */
    public void failConnection(int connectionCode, int streamCode, IOException cause) {
        synchronized (this) {
            streams.clear();
        }
        try {
            writer.close();
        } catch (IOException ignored) {
        }
        taskQueue.shutdown();
    }
}
