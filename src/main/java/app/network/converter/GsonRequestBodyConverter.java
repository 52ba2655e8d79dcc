package app.network.converter;

import gt.Converter;

import hj.Gson;
import hj.TypeAdapter;

import hr.MediaType;
import hr.MediaTypeCompanion;
import hr.RequestBody;

import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.regex.Pattern;

import nj.JsonWriter;

import wr.Buffer;
import wr.BufferOutputStream;
import wr.ByteString;

/**
 * Serialises an object to a JSON request body with the content type "application/json;
 * charset=UTF-8".
 */
public final class GsonRequestBodyConverter implements gt.Converter {
    public static final MediaType MEDIA_TYPE;
    public static final Charset UTF_8;
    public final Gson gson;
    public final TypeAdapter adapter;

    static {
        Pattern pattern = MediaType.PATTERN;
        MEDIA_TYPE = MediaTypeCompanion.get("application/json; charset=UTF-8");
        UTF_8 = Charset.forName("UTF-8");
    }

    public GsonRequestBodyConverter(Gson gson, TypeAdapter typeAdapter) {
        this.gson = gson;
        this.adapter = typeAdapter;
    }

    @Override
    public final Object convert(Object obj) {
        Buffer buffer = new Buffer();
        // The writer encodes as UTF-8, matching the charset declared in MEDIA_TYPE; changing one
        // without the other mislabels the body.
        OutputStreamWriter writer = new OutputStreamWriter(new BufferOutputStream(buffer), UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, obj);
        // Closing flushes the writer into the buffer, so it must come before the bytes are read
        // out.
        jsonWriter.close();
        // Reads the whole buffer, since size is the count of bytes written so far.
        ByteString byteString = buffer.readByteString(buffer.size);
        MediaType mediaType = MEDIA_TYPE;
        return RequestBody.create(mediaType, byteString);
    }
}
