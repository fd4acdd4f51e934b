/*
 * Sits in an OkHttp interceptor chain and turns every response whose isSuccessful() is false into
 * an unchecked exception. Successful responses pass through unchanged. A caller may supply an
 * AdditionalInterceptionException, which maps HTTP status codes to prebuilt
 * CustomResponseException instances and is usually assembled through its Builder. When a failing
 * code is found in that map, the registered exception receives the response through withResponse
 * and is thrown; every other failure becomes an AuthInterceptedException. Whoever catches a
 * CustomResponseException can use convertBody to turn the error body into a typed object with a
 * Jackson converter.
 */
package ru.mw.qiwiwallet.networking.network;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.HashMap;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.converter.jackson.JacksonConverterFactory;

import ru.mw.utils.Utils;

public class AuthErrorInterceptor implements Interceptor{

    /**
     * Null when the no-argument constructor is used; intercept then turns every failure into an
     * AuthInterceptedException.
     */
    private AdditionalInterceptionException interceptionException;

    public AuthErrorInterceptor() {
    }

    public AuthErrorInterceptor(AdditionalInterceptionException additionalInterceptionException) {
        this.interceptionException = additionalInterceptionException;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response originalResponse = null;
        try {
            originalResponse = chain.proceed(chain.request());
        } catch (Exception e) {
            throw (e);
        }

        // isSuccessful is true only for codes 200 to 299, so a 302 and a 401 both land here. For
        // example, a 401 throws the exception mapped to 401 when there is one, and an
        // AuthInterceptedException when there is not.
        if (!originalResponse.isSuccessful()) {
            AdditionalInterceptionException.CustomResponseException responseException;
            if (interceptionException != null && interceptionException.hasCustomResponse(originalResponse.code())){
                responseException = interceptionException.getCustomResponse(originalResponse.code());
                if (responseException != null){
                    // The same exception instance stored in the map is thrown on each match, with
                    // its response replaced by the current one.
                    throw (responseException).withResponse(originalResponse);
                } else {
                    // Reached when the code is mapped to a null value: hasCustomResponse is true
                    // because containsKey matches, but getCustomResponse returns null.
                    throw new AuthInterceptedException(originalResponse);
                }
            } else {
                throw new AuthInterceptedException(originalResponse);
            }
        }

        return originalResponse;

    }


    public static class AdditionalInterceptionException {

        /**
         * May be null; both lookups then report no match.
         */
        private HashMap<Integer, CustomResponseException> customResponses;

        public AdditionalInterceptionException(HashMap<Integer, CustomResponseException> customResponses) {
            this.customResponses = customResponses;
        }

        public boolean hasCustomResponse(Integer code){
            if (customResponses == null)
                return false;
            return customResponses.containsKey(code);
        }

        public CustomResponseException getCustomResponse(Integer code){
            if (customResponses != null && customResponses.containsKey(code))
                    return customResponses.get(code);
            return null;
        }

        public static class CustomResponseException extends RuntimeException{

            protected Response response;

            public CustomResponseException(Response response) {
                this.response = response;
            }

            public CustomResponseException withResponse(Response response){
                this.response = response;
                return this;
            }

            /**
             * Builds a new JacksonConverterFactory converter for resultType on each call and casts
             * its output. Any failure, including a body that does not parse, is logged and yields
             * null, so callers must check for null.
             */
            public <T> T convertBody(Class<T> resultType, ResponseBody responseBody){
                try{
                    Converter<ResponseBody, ?> converter = JacksonConverterFactory.create()
                            .responseBodyConverter(resultType, new Annotation[0], null);
                    return resultType.cast(converter.convert(responseBody));
                } catch (Exception e) {
                    Utils.logException(e);
                    return null;
                }
            }
        }


        public static class Builder{
            private HashMap<Integer, CustomResponseException> responses;

            /**
             * Putting the same code twice keeps only the later exception, because HashMap.put
             * replaces the earlier one.
             */
            public Builder put2(Integer code, CustomResponseException response){
                getResponses().put(code, response);
                return this;
            }

            public static Builder create(){
                return new Builder();
            }

            public AdditionalInterceptionException build(){
                // The built object keeps the Builder's own map rather than a copy, so later puts
                // on the Builder also show up in the built instance.
                return new AdditionalInterceptionException(getResponses());
            }

            public HashMap<Integer, CustomResponseException> getResponses() {
                // The map is created lazily, so build() with no puts still yields an empty map
                // rather than null.
                if (responses == null)
                    responses = new HashMap<>();
                return responses;
            }
        }
    }
}
