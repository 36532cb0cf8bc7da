package net.ralroren.base.utils.rxutils.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Hands String response bodies on as their raw text. Other types are left to the factories added
 * after this one.
 */
public class ToStringConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return String.class.equals(type) ? (Converter<ResponseBody, String>) ResponseBody::string : null;
    }
}
