/*
 * Collects error details from an OkHttp Response for analytics: the HTTP status, the parsed error
 * body and a trace id. Until captureResponse runs with a non-null response, every getter returns
 * null.
 */
package app.errors.analytics;

import android.text.TextUtils;

import java.io.Serializable;
import java.nio.charset.Charset;

import okhttp3.Headers;
import okhttp3.Response;

import okio.BufferedSource;

import ru.mw.error.Errors.ErrorBody;
import ru.mw.utils.testing.JsonResourceLoader;

public class ErrorAnalyticsData implements Serializable {
    private String traceId;
    private Integer statusCode;
    private ErrorBody error;

    public void captureResponse(Response response) {
        if (response != null) {
            statusCode = response.code();
            error = parseErrorBody(response);
            // A non-empty trace id from the body wins; otherwise the first header whose
            // lower-cased name contains "traceid" is used, so "X-TraceId" matches but "Trace-Id"
            // does not.
            traceId = !TextUtils.isEmpty(extractTraceId(error)) ? extractTraceId(error) : findTraceIdHeader(response
                    .headers());
        }
    }

    private String extractTraceId(ErrorBody error) {
        return error != null ? error.getTraceId() : null;
    }

    private String findTraceIdHeader(Headers headers) {
        for (String headerName: headers.names()) {
            if (headerName.toLowerCase().contains("traceid"))
                return headers.get(headerName);
        }
        return null;
    }

    private ErrorBody parseErrorBody(Response response) {
        BufferedSource source = response.body().source();
        try {
            // Buffers the whole body, then reads from a clone so that later code consuming the
            // response still finds every byte.
            source.request(Long.MAX_VALUE);
            String bodyString = source
                    .getBuffer().clone()
                    .readString(Charset.forName("UTF-8"));
            return new JsonResourceLoader<ErrorBody>().load(bodyString, ErrorBody.class);
        } catch (Exception ex) {
            return null;
        }
    }

    public ErrorBody getError() {
        return error;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getTraceId() {
        return traceId;
    }
}
