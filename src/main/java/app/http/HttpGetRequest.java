/*
 * Performs one blocking HTTPS GET and returns its status code and UTF-8 body as an HttpResponse.
 * Query parameters given at construction are appended to the URL only when execute runs. Headers
 * must be added through addHeader or addHeaderEntry before execute to be sent. execute closes the
 * stream and disconnects both on success and when it throws.
 */
package app.http;

import com.google.firebase.crashlytics.internal.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpGetRequest {
    private static final int BUFFER_SIZE = 8192;
    private static final String METHOD_GET = "GET";
    private static final int TIMEOUT_MS = 10000;
    /**
     * Filled by addHeader; a repeated name replaces the earlier value.
     */
    private final Map<String, String> headers;
    private final Map<String, String> queryParams;
    private final String url;

    public HttpGetRequest(String url, Map<String, String> queryParams) {
        this.url = url;
        this.queryParams = queryParams;
        this.headers = new HashMap<>();
    }

    /**
     * Joins entries as key=value with &, in the map's iteration order. Keys are appended as given.
     * Values are URL-encoded as UTF-8, and a null value becomes empty, so {q: "a b", x: null}
     * gives q=a+b&x=. An empty map gives "".
     */
    private String buildQuery(Map<String, String> map) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
        if (!it.hasNext()) {
            return sb.toString();
        }
        Map.Entry<String, String> entry = it.next();
        sb.append(entry.getKey());
        sb.append("=");
        sb.append(entry.getValue() != null ? URLEncoder.encode(entry.getValue(), "UTF-8") : "");
        while (it.hasNext()) {
            Map.Entry<String, String> nextEntry = it.next();
            sb.append("&");
            sb.append(nextEntry.getKey());
            sb.append("=");
            sb.append(nextEntry.getValue() != null ? URLEncoder.encode(nextEntry.getValue(), "UTF-8") : "");
        }
        return sb.toString();
    }

    /**
     * An empty query returns the base unchanged. A base with no ? gets ?, one ending in & gets the
     * query directly, and any other gets &. For a=1: h/p gives h/p?a=1, and h/p?x=2 gives
     * h/p?x=2&a=1.
     */
    private String buildUrl(String baseUrl, Map<String, String> map) throws UnsupportedEncodingException {
        String buildQuery = buildQuery(map);
        if (buildQuery.isEmpty()) {
            return baseUrl;
        }
        String paramSeparator = "&";
        String querySeparator = "?";
        if (!baseUrl.contains(querySeparator)) {
            return baseUrl + querySeparator + buildQuery;
        } else if (baseUrl.endsWith(paramSeparator)) {
            return baseUrl + buildQuery;
        } else {
            return baseUrl + paramSeparator + buildQuery;
        }
    }

    /**
     * Reads the whole stream as UTF-8 in 8192-char chunks until read returns -1.
     */
    private String readStream(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        char[] buffer = new char[8192];
        StringBuilder sb = new StringBuilder();
        while (true) {
            int read = bufferedReader.read(buffer);
            if (read != -1) {
                sb.append(buffer, 0, read);
            } else {
                return sb.toString();
            }
        }
    }

    public HttpResponse execute() throws IOException {
        String body = null;
        InputStream inputStream = null;
        HttpsURLConnection httpsURLConnection = null;
        int responseCode;
        try {
            String requestUrl = buildUrl(this.url, this.queryParams);
            Logger.getLogger().d("GET Request URL: " + requestUrl);
            // The URL must be https: an http URL opens a different connection class and this cast
            // throws ClassCastException.
            httpsURLConnection = (HttpsURLConnection) new URL(requestUrl).openConnection();
            httpsURLConnection.setReadTimeout(10000);
            httpsURLConnection.setConnectTimeout(10000);
            httpsURLConnection.setRequestMethod("GET");
            for (Map.Entry<String, String> entry : this.headers.entrySet()) {
                httpsURLConnection.addRequestProperty(entry.getKey(), entry.getValue());
            }
            httpsURLConnection.connect();
            responseCode = httpsURLConnection.getResponseCode();
            // getInputStream throws for status 400 and above, so those responses go through the
            // catch block and surface as an exception rather than an HttpResponse.
            inputStream = httpsURLConnection.getInputStream();
            if (inputStream != null) {
                body = readStream(inputStream);
            }
        } catch (Throwable th) {
            if (inputStream != null) {
                inputStream.close();
            }
            if (httpsURLConnection != null) {
                httpsURLConnection.disconnect();
            }
            throw th;
        }
        if (inputStream != null) {
            inputStream.close();
        }
        httpsURLConnection.disconnect();
        return new HttpResponse(responseCode, body);
    }

    /**
     * Returns this so header calls can be chained before execute.
     */
    public HttpGetRequest addHeader(String name, String value) {
        this.headers.put(name, value);
        return this;
    }

    public HttpGetRequest addHeaderEntry(Map.Entry<String, String> entry) {
        return addHeader(entry.getKey(), entry.getValue());
    }
}
