package app.network.converter;

import com.google.gson.reflect.TypeToken;

import gt.ConverterFactory;
import gt.Converter;
import gt.RetrofitBuilder;

import hj.Gson;
import hj.TypeAdapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import yi.GsonResponseBodyConverter;

/**
 * Builds request and response converters that share one Gson instance, so both directions use the
 * same adapters and settings.
 */
public final class GsonConverterFactory extends ConverterFactory {
    public final Gson gson;

    public GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public final Converter requestBodyConverter(Type type) {
        TypeToken typeToken = TypeToken.get(type);
        Gson gson = this.gson;
        // The adapter is resolved once here and then reused for every body this converter handles.
        TypeAdapter adapter = gson.getAdapter(typeToken);
        return new GsonRequestBodyConverter(gson, adapter);
    }

    @Override
    public final Converter responseBodyConverter(Type type, Annotation[] annotations, RetrofitBuilder retrofitBuilder) {
        TypeToken typeToken = TypeToken.get(type);
        Gson gson = this.gson;
        TypeAdapter adapter = gson.getAdapter(typeToken);
        return new GsonResponseBodyConverter(gson, adapter);
    }
}
