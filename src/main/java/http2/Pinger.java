package http2;

/** One stream of a connection (OkHttp's Http2Stream) as PingTask sees it. */
public final class Pinger {
    public final int id;
    public final Http2Connection connection;

    public Pinger(int id, Http2Connection connection) {
        this.id = id;
        this.connection = connection;
    }

    /** Sends the stream's reset with the code on the writer queue, as Http2Stream.closeLater. */
    public void closeLater(int code) {
        connection.taskQueue.schedule(new StreamErrorTask(connection.name + '[' + id + "] writeSynReset", connection, id, code, 1), 0L);
    }
}
