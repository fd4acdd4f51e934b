/* The stand-in servers' answer to one call: status, content type and body. */
package standin;

import com.fasterxml.jackson.core.JsonProcessingException;

public final class Answer {

    public final int status;
    public final String contentType;
    public final String body;
    /** The body's bytes: the text's in UTF-8, or a picture's. */
    public final byte[] bytes;

    private Answer(int status, String contentType, String body) {
        this(status, contentType, body, body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private Answer(int status, String contentType, String body, byte[] bytes) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
        this.bytes = bytes;
    }

    public static Answer json(int status, String body) {
        return new Answer(status, "application/json", body);
    }

    /** 200 with the object written as JSON (a Map, List, JsonNode or string of JSON). */
    public static Answer ok(Object value) throws JsonProcessingException {
        return json(200, value instanceof String ? (String) value : Call.JSON.writeValueAsString(value));
    }

    public static Answer xml(String body) {
        return new Answer(200, "text/xml; charset=utf-8", body);
    }

    /** 200 with a PNG picture. */
    public static Answer png(byte[] picture) {
        return new Answer(200, "image/png", "", picture);
    }

    public static Answer of(int status, String contentType, String body) {
        return new Answer(status, contentType, body);
    }
}
