/*
 * Retrofit converter factory that looks up the converter following it for the requested type and
 * wraps it, cutting short only bodies that report zero length.
 */
package com.teldetro.mobile.incidentchatmodule.net;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

import okhttp3.ResponseBody;

public class EmptyStringConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        final Converter<ResponseBody, ?> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
        // An empty body yields null instead of being handed to the next converter.
        return value -> {
            // An unknown length of -1 isn't zero, so such bodies still reach the delegate.
            if (value.contentLength() == 0) {
                return null;
            }
            return delegate.convert(value);
        };
    }
}
