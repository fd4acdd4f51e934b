/* One call that the app made to the stand-in servers: method, path, query, headers and body. */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Call {

    static final ObjectMapper JSON = new ObjectMapper();

    public final String method;
    public final String path;
    public final Map<String, String> query;
    public final String body;
    private final HttpExchange exchange;
    /** The XML of an XML protocol request, decrypted (XmlProtocol); null for other calls. */
    String xml;
    /** The session key that an encrypted XML request came with, which its answer is encrypted with. */
    byte[] session;

    Call(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        method = exchange.getRequestMethod();
        path = exchange.getRequestURI().getPath();
        query = form(exchange.getRequestURI().getRawQuery());
        body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** True when the call is this method and its path matches the regular expression. */
    public boolean is(String method, String pathPattern) {
        return this.method.equals(method) && path.matches(pathPattern);
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The body as a form (field=value&...). */
    public Map<String, String> form() {
        return form(body);
    }

    /** The body as JSON. */
    public JsonNode json() throws IOException {
        return JSON.readTree(body.isEmpty() ? "{}" : body);
    }

    /** The XML of an XML protocol request (xml/xmlutf_newcrypt.jsp), decrypted; null for other calls. */
    public String xml() {
        return xml;
    }

    /** The request-type of an XML protocol request (like "get-cross-rates"), or null. */
    public String requestType() {
        Matcher type = Pattern.compile("<request-type>([^<]*)</request-type>").matcher(xml == null ? "" : xml);
        return type.find() ? type.group(1) : null;
    }

    /** The path's segment at the index (0 is the first). */
    public String segment(int index) {
        return path.substring(1).split("/")[index];
    }

    static Map<String, String> form(String text) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return fields;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    @Override
    public String toString() {
        return method + " " + exchange.getRequestURI() + (requestType() == null ? "" : " (" + requestType() + ")");
    }
}
