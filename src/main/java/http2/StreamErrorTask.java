/*
 * One-shot queued task chosen by id. Id 0 only removes the stream from the connection's map under
 * its lock. Any other id writes a stream reset with the stored code and fails the whole connection
 * if that write throws IOException.
 */
package http2;

import java.io.IOException;

import okhttp3.internal.concurrent.Task;

public final class StreamErrorTask extends Task {
    public final int id;
    public final Http2Connection connection;
    public final int streamId;
    public final int code;

    public StreamErrorTask(String name, Http2Connection connection, int streamId, int code, int id) {
        super(name, true);
        this.id = id;
        this.connection = connection;
        this.streamId = streamId;
        this.code = code;
    }

    @Override
    public final long runOnce() {
        switch (id) {
            case 0:
                synchronized (this.connection) {
                    this.connection.streams.remove(this.streamId);
                    // Returning inside the synchronized block still releases the connection lock.
                    return -1L;
                }
            default:
                try {
                    this.connection.writer.resetStream(this.streamId, this.code);
                } catch (IOException e) {
                    this.connection.failConnection(2, 2, e);
                }

                return -1L;
        }
    }
}
