/*
 * Retrofit converter factory backed by one Gson instance. For each requested type it resolves a
 * Gson TypeAdapter through a TypeToken and wraps that adapter in a request-body or response-body
 * converter. Both converter kinds share the same Gson instance, so they use the same naming and
 * serialisation settings.
 */
package app.network.converter;

import com.google.gson.reflect.TypeToken;

import retrofit2.Converter.Factory;
import retrofit2.Converter;
import retrofit2.Retrofit;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import yi.GsonResponseBodyConverter;

public final class GsonConverterFactory extends Factory {
    public final Gson gson;

    public GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public final Converter requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeToken typeToken = TypeToken.get(type);
        Gson gson = this.gson;
        TypeAdapter adapter = gson.getAdapter(typeToken);
        // Annotations and the Retrofit instance are ignored. A converter is returned for every
        // type and never null, so Retrofit will use this factory for any type it offers it.
        return new GsonRequestBodyConverter(gson, adapter);
    }

    @Override
    public final Converter responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofitBuilder) {
        TypeToken typeToken = TypeToken.get(type);
        Gson gson = this.gson;
        TypeAdapter adapter = gson.getAdapter(typeToken);
        return new GsonResponseBodyConverter(gson, adapter);
    }
}
