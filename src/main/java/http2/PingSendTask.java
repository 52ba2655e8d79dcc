package http2;

import java.io.IOException;

import okhttp3.internal.concurrent.Task;

/** Writes the degraded ping (payload 2) that PingTask schedules; a failed write fails the connection. */
public final class PingSendTask extends Task {
    public final Http2Connection connection;

    public PingSendTask(String name, Http2Connection connection) {
        super(name, true);
        this.connection = connection;
    }

    @Override
    public long runOnce() {
        try {
            connection.writer.ping(false, 2, 0);
        } catch (IOException e) {
            connection.failConnection(2, 2, e);
        }
        return -1L;
    }
}
