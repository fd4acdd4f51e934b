/*
 * Exposes a given buffered source as an OkHttp response body, taking content type and length from
 * the given headers rather than from the source.
 */
package ru.mw.qiwiwallet.networking.network;

import org.jetbrains.annotations.NotNull;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;

/**
 * A response body backed by the given headers and raw source.
 */
public final class RawResponseBody extends ResponseBody {

    private final BufferedSource source;
    private final Headers headers;

    public RawResponseBody(
            Headers headers,
            BufferedSource source
    ) {
        this.headers = headers;
        this.source = source;
    }

    @Override
    public MediaType contentType() {
        // Null when the header is absent.
        String contentType = headers.get("Content-Type");
        return contentType != null ? MediaType.parse(contentType) : null;
    }

    /**
     * Example: "512" gives 512; a missing header or "abc" gives -1, OkHttp's value for an unknown
     * length.
     */
    private long parseLength(String header) {
        if (header == null) {
            return -1L;
        } else {
            try {
                return Long.parseLong(header);
            } catch (NumberFormatException e) {
                return -1;
            }
        }
    }

    @Override
    public long contentLength() {
        return contentLengthOf(headers);
    }

    @NotNull
    @Override
    public BufferedSource source() {
        // Returns the same source each time, so reading the body consumes it.
        return source;
    }

    public long contentLengthOf(Headers headers) {
        return parseLength(headers.get("Content-Length"));
    }
}
