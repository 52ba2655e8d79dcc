/*
 * Turns a Retrofit response body into an object. A JsonReader over the body's character stream is
 * read by the adapter, and then peeked to require the end of the document. The body is closed in
 * finally, whether reading succeeds or throws.
 */
package yi;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/** Reads a response body as JSON with the given adapter; trailing content is an error. */
public final class GsonResponseBodyConverter implements Converter<ResponseBody, Object> {
    private final Gson gson;
    private final TypeAdapter adapter;

    public GsonResponseBodyConverter(Gson gson, TypeAdapter adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public Object convert(ResponseBody value) throws IOException {
        JsonReader jsonReader = gson.newJsonReader(value.charStream());
        try {
            Object result = adapter.read(jsonReader);
            // Example: for the body {"a":1}{"b":2} the adapter reads the first object, peek then
            // sees BEGIN_OBJECT, and the call throws.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            value.close();
        }
    }
}
