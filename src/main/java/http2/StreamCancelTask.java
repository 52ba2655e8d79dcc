/*
 * One-shot queued task that resets an HTTP/2 stream with code 9 and then drops it from the
 * connection's stream map. Both ids run the same steps.
 */
package http2;

import java.io.IOException;
import java.util.List;

import okhttp3.internal.concurrent.Task;

public final class StreamCancelTask extends Task {
    public final int id;
    public final Http2Connection connection;
    public final int streamId;
    public final List headers;

    public StreamCancelTask(String name, Http2Connection connection, int streamId, List headers) {
        super(name, true);
        this.id = 1;
        this.connection = connection;
        this.streamId = streamId;
        this.headers = headers;
    }

    /**
     * Picking this overload gives id 0, whatever boolean is passed.
     */
    public StreamCancelTask(String name, Http2Connection connection, int streamId, List headers, boolean marker) {
        super(name, true);
        this.id = 0;
        this.connection = connection;
        this.streamId = streamId;
        this.headers = headers;
    }

    @Override
    public final long runOnce() {
        switch (id) {
            case 0:
                try {
                    this.connection.writer.resetStream(this.streamId, 9);
                    // The removal happens under the connection lock. If resetStream throws
                    // IOException, the error is swallowed and the removal is skipped, so the
                    // stream stays in the map.
                    synchronized (this.connection) {
                        this.connection.streams.remove(this.streamId);
                    }
                } catch (IOException ignored) {
                }

                // Returning -1 tells okhttp's task queue not to schedule this task again.
                return -1L;
            default:
                try {
                    this.connection.writer.resetStream(this.streamId, 9);
                    synchronized (this.connection) {
                        this.connection.streams.remove(this.streamId);
                    }
                } catch (IOException ignored) {
                }

                return -1L;
        }
    }
}
