package app.network;

import okhttp3.RequestBody;

public class JsonRequestBody extends RequestBody {

    public static final String CONTENT_TYPE_JSON = "application/json";

    private int statusCode;

    private String message;

    private String body;

    /**
     * Stores all three values as passed; none is checked or parsed.
     */
    public JsonRequestBody(int statusCode, String message, String body) {
        this.statusCode = statusCode;
        this.message = message;
        this.body = body;
    }

}
