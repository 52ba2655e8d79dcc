package http2;

import java.io.IOException;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Writer;

/**
 * The connection's frame writer as the http2 tasks call it: error codes are ErrorCode ordinals
 * plus one (9 = CANCEL, 2 = PROTOCOL_ERROR), written through OkHttp's own Http2Writer.
 */
public final class FrameWriter {
    public final Http2Writer writer;

    public FrameWriter(Http2Writer writer) {
        this.writer = writer;
    }

    public void resetStream(int streamId, int code) throws IOException {
        writer.rstStream(streamId, ErrorCode.values()[code - 1]);
    }

    public void ping(boolean ack, int payload1, int payload2) throws IOException {
        writer.ping(ack, payload1, payload2);
    }

    public void close() throws IOException {
        writer.close();
    }
}
