/*
 * Serialises one value to JSON through a Gson TypeAdapter into an in-memory Okio buffer. The bytes
 * are returned as an OkHttp RequestBody whose media type is application/json with a UTF-8 charset.
 */
package app.network.converter;

import retrofit2.Converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.regex.Pattern;

import com.google.gson.stream.JsonWriter;

import okio.Buffer;
import okio.ByteString;

public final class GsonRequestBodyConverter implements retrofit2.Converter {
    public static final MediaType MEDIA_TYPE;
    public static final Charset UTF_8;
    public final Gson gson;
    public final TypeAdapter adapter;

    static {
        // A fixed media type and charset, shared by all instances; the charset declared in the
        // media type matches the encoding used for the writer.
        MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
        UTF_8 = Charset.forName("UTF-8");
    }

    public GsonRequestBodyConverter(Gson gson, TypeAdapter typeAdapter) {
        this.gson = gson;
        this.adapter = typeAdapter;
    }

    @Override
    public final Object convert(Object obj) throws java.io.IOException {
        Buffer buffer = new Buffer();
        // The writer encodes characters as UTF-8 straight into the buffer, so the body bytes agree
        // with the declared charset.
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, obj);
        // Closing flushes the JSON and writer buffers into the Okio buffer. Without it, trailing
        // bytes could still sit in the writer and the body would come out cut short.
        jsonWriter.close();
        // Reads every byte written so far into an immutable ByteString, which empties the buffer.
        ByteString byteString = buffer.readByteString(buffer.size());
        MediaType mediaType = MEDIA_TYPE;
        return RequestBody.create(mediaType, byteString);
    }
}
