/*
 * OkHttp request body that sends a stored string as UTF-8 under the application/json media type.
 */
package app.network;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * contentLength is not overridden, so OkHttp's default of -1 reports the length as unknown.
 */
public class JsonRequestBody extends RequestBody {

    public static final String CONTENT_TYPE_JSON = "application/json";

    private int statusCode;

    private String message;

    private String body;

    public JsonRequestBody(int statusCode, String message, String body) {
        this.statusCode = statusCode;
        this.message = message;
        this.body = body;
    }

    @Override
    public MediaType contentType() {
        // Parsed from the constant on each call; the type has no charset parameter.
        return MediaType.parse(CONTENT_TYPE_JSON);
    }

    /**
     * Writes the body text; statusCode and message only describe the mocked response.
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.writeUtf8(body);
    }
}
