/*
 * Abstract base for unchecked exceptions built around an intercepted okhttp Response. setResponse
 * keeps the response and its body and records the response in an ErrorAnalyticsData. parseBody and
 * parseBodyOrNull convert that stored body through Retrofit's Jackson converter, so setResponse
 * has to run before either. Subclasses decide cause, retryability and ElmevikError.
 */
package ru.mw.qiwiwallet.networking.network;

import app.errors.analytics.ErrorAnalyticsData;

import java.lang.annotation.Annotation;

import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.converter.jackson.JacksonConverterFactory;

import ru.mw.jalvanex.ElmevikError;
import ru.mw.jalvanex.UnknownRetrofitException;
import ru.mw.utils.Utils;

/**
 * Base for exceptions built from intercepted responses; each subclass decides cause, retryability
 * and ElmevikError.
 */
public abstract class InterceptedException extends RuntimeException {
    /**
     * Package-private so subclasses in this package can record a parse failure here.
     */
    UnknownRetrofitException unknownRetrofitException;

    private ResponseBody body;
    private Response response;
    /**
     * Created eagerly, so getErrorDetails returns an object even when no response was ever set.
     */
    private ErrorAnalyticsData errorDetails = new ErrorAnalyticsData();

    public InterceptedException(Throwable e) {
        super(e);
    }

    /**
     * Conversion errors propagate to the caller. A new converter factory is built per call, and
     * the empty annotation array means no annotation-based options.
     */
    public <T> T parseBody(Class<T> clazz) throws Exception {
        final JacksonConverterFactory instance = JacksonConverterFactory.create();
        final Converter<ResponseBody, T> converter =
                (Converter<ResponseBody, T>) instance.responseBodyConverter(clazz, new Annotation[0], null);

        return clazz.cast(converter.convert(body));
    }

    /**
     * Same conversion as parseBody, but any failure is logged and turned into a null result.
     */
    public <T> T parseBodyOrNull(Class<T> clazz) {
        try {
            final JacksonConverterFactory instance = JacksonConverterFactory.create();
            final Converter<ResponseBody, T> converter =
                    (Converter<ResponseBody, T>) instance.responseBodyConverter(clazz, new Annotation[0], null);
            return clazz.cast(converter.convert(body));
        } catch (Exception e) {
            Utils.logThrowable(e);

        }
        return null;
    }

    protected void setResponse(Response response) {
        this.body = response.body();
        this.response = response;
        // The analytics snapshot is taken from the same response whose body is stored above.
        errorDetails.captureResponse(response);
    }

    public abstract ElmevikError getElmevikError();

    public abstract boolean isRetryable();

    /**
     * True both when no response was set and when the response carried no body.
     */
    public boolean isBodyMissing() {
        return body == null;
    }

    public InterceptedException(String msg) {
        super(msg);
    }

    public InterceptedException(String s, Throwable cause) {
        super(s, cause);
    }

    public InterceptedException() {
    }

    public ErrorAnalyticsData getErrorDetails() {
        return errorDetails;
    }

    public Response getResponse() {
        return response;
    }

    /**
     * Redeclared abstract so each subclass must define its cause, instead of inheriting the one
     * passed to Throwable's constructor.
     */
    @Override
    public abstract Throwable getCause();
}
