/*
 * Builds the JSON requests a payment client sends to its server, sends them, and turns the replies
 * into response objects. Each feature method (payment, reversal, schedule, report, linked card,
 * balance, notification, account) fills a params map with a method Name, an Args object and any
 * binary parts, then hands it to sendSigned or sendSingleRequest, and both of these run
 * executeWithTimeout on a one-thread executor. That worker writes a multipart body through
 * MultipartRequest, whose HTTPS connections use HostPinning's certificate checks, or posts a
 * URL-encoded form through postForm, depending on the shared static requestFormat. The reply text
 * goes through ResponseParser, and the first entry of its Method array is wrapped in the caller's
 * result type. When a session has no server URL yet, DispatchApi first asks the dispatch hosts for
 * one and hands it to the SessionConfig for later calls.
 */
package ibox.pro.sdk.external;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ibox.pro.sdk.external.PaymentController.InputType;
import ibox.pro.sdk.external.PaymentController.RequestEncoding;
import ibox.pro.sdk.external.entities.ApiResponse;
import ibox.pro.sdk.external.entities.CardLink;
import ibox.pro.sdk.external.entities.CardLinkResult;
import ibox.pro.sdk.external.entities.LinkedCardsResponse;
import ibox.pro.sdk.external.entities.MerchantProfile;
import ibox.pro.sdk.external.entities.PreparedFieldsResponse;
import ibox.pro.sdk.external.entities.TransactionListResponse;
import ibox.pro.sdk.external.entities.TransactionResponse;
import ibox.pro.sdk.external.entities.TransactionResult;
import ibox.pro.sdk.external.hardware.reader.DeviceInfo;
import ibox.pro.sdk.external.hardware.reader.ReaderListener;

/**
 * All members are static and the shown code never creates an instance; the only mutable
 * class-level field is requestFormat, while per-session state such as the server URL lives in the
 * SessionConfig objects that callers pass in.
 */
final class ServerApi {

    // --- HTTP timeouts ---
    private static final int DEFAULT_TIMEOUT_MS = 30 * 1000; // Default timeout
    private static final int READ_TIMEOUT_MS = 30000;
    private static final int LONG_TIMEOUT_MS = 60 * 1000; // Timeout for fiscal and status requests

    // --- Server status codes ---
    private static final int HOST_LOOKUP_STATUS = 126; // Server status that may still carry a host list in the getServer response

    private static final String LOG_TAG = "ibox.pro.sdk";

    // --- Formatters ---
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    /**
     * Formats a moment as year-month-day, a literal T, then 24-hour hours:minutes:seconds in the
     * device's local zone with no offset suffix. It is used for the detailed fiscal time and the
     * offline Paid time, while DATE_FORMAT above keeps only the date part for schedule fields.
     */
    private static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);

    /**
     * Encoding used for every request that starts after setRequestFormat changes it.
     * executeWithTimeout reads it on the worker thread when the task begins, not when the caller
     * enters, and MULTIPART is the value until something sets it.
     */
    private static RequestEncoding requestFormat = RequestEncoding.MULTIPART;

    /**
     * Returns a stream over the resource body, or null on a non-200 reply or on any exception.
     * URLs whose host is outside the pinned patterns are read with a plain URL.openStream and
     * carry no login or signature, while pinned ones go through a MultipartRequest that carries
     * both. The caller owns the returned stream and must close it, because on success the
     * connection stays open behind it.
     */
    static InputStream openResource(Context context, SessionConfig config, String url) {
        MultipartRequest request = null;
        try {
            if (!HostPinning.isTrustedHost(url)) {
                // Untrusted hosts are opened without signing
                URL connection = new URL(url);
                // No timeouts or request properties are set on this plain stream, so it uses the
                // platform defaults for both.
                return connection.openStream();
            }

            // Constructing the request opens the output stream, which connects, and it throws for
            // a non-HTTPS URL; either failure lands in the catch below, and the method then
            // returns null.
            request = new MultipartRequest(url, "UTF-8");
            request.setTimeout(DEFAULT_TIMEOUT_MS);

            request.addHeader(ApiKeys.AuthHeaderKeys.LOGIN_HEADER, config.getPrimaryKey());

            String uri = url.substring(url.indexOf("?")).toLowerCase();
            String signatureString = uri + config.getEndpoint();
            String signature = sha256Hex(signatureString);

            request.addHeader(ApiKeys.AuthHeaderKeys.SIGNATURE_HEADER, signature);

            // A returned stream still reads from the connection, so it is disconnected only when
            // no stream comes back.
            InputStream stream = request.executeForStream();
            if (stream == null)
                request.disconnect();
            return stream;
        } catch (Exception e) {
            // Any failure, whether the non-HTTPS rejection, a missing '?', or an I/O error while
            // sending, releases the connection before null is returned.
            if (request != null)
                request.disconnect();
            if (PaymentController.printStackTraces)
                e.printStackTrace();
        }
        return null;
    }

    /**
     * Fills the Params object that goes with every request with app, device, clock, locale and
     * optional location data. The device ID comes from ANDROID_ID and the device type from screen
     * size, both through getDeviceValue. A product code is added only when PaymentController has
     * one. An exception from any put propagates into executeWithTimeout's task, so the request is
     * not sent and the caller gets null.
     */
    private static void addCommonParams(Context context, JSONObject post) throws JSONException, NullPointerException, PackageManager.NameNotFoundException {
        post.put(ApiKeys.DeviceInfoKeys.APP_ID_KEY, ApiKeys.DeviceInfoKeys.APP_NAME);
        post.put(ApiKeys.DeviceInfoKeys.DEVICE_ID_KEY, ApiKeys.DeviceInfoKeys.getDeviceValue(context, ApiKeys.DeviceInfoKeys.DEVICE_ID_SOURCE));
        post.put(ApiKeys.DeviceInfoKeys.DEVICE_TYPE_KEY, ApiKeys.DeviceInfoKeys.getDeviceValue(context, ApiKeys.DeviceInfoKeys.DEVICE_TYPE_KEY));
        // A new formatter per call, in the default locale, gives local time as fourteen digits run
        // together: four for the year, then two each for month, day, hour, minute and second.
        post.put(ApiKeys.DeviceInfoKeys.DATETIME_KEY, new SimpleDateFormat(ApiKeys.DeviceInfoKeys.DATETIME_PATTERN).format(new Date()));
        post.put(ApiKeys.DeviceInfoKeys.BUILD_NUMBER_KEY, "1.8.11-light");

        post.put(ApiKeys.DeviceInfoKeys.LANG_KEY, context.getResources().getConfiguration().locale.getLanguage());
        post.put(ApiKeys.DeviceInfoKeys.OS_KEY, ApiKeys.DeviceInfoKeys.OS_NAME);
        post.put(ApiKeys.DeviceInfoKeys.OS_VERSION_KEY, Build.VERSION.RELEASE);
        post.put(ApiKeys.DeviceInfoKeys.PHONE_MANUFACTURER_KEY, Build.MANUFACTURER);
        post.put(ApiKeys.DeviceInfoKeys.PHONE_MODEL_KEY, Build.MODEL);
        post.put(ApiKeys.DeviceInfoKeys.APP_FRAMEWORK_KEY, ApiKeys.DeviceInfoKeys.FRAMEWORK_NAME);
        post.put(ApiKeys.DeviceInfoKeys.LANG_KEY, ApiKeys.DeviceInfoKeys.getLanguage2());
        if (PaymentController.getProductCode() != null)
            post.put(ApiKeys.DeviceInfoKeys.CLIENT_PRODUCT_CODE_KEY, PaymentController.getProductCode());
        // Offset from UTC in hours, including daylight saving. ZONE_OFFSET and DST_OFFSET are in
        // milliseconds, so UTC+3 gives 10,800,000 / 3,600,000 = 3.0 and UTC+5:30 gives 5.5. Java's
        // % keeps the sign, so UTC-5 stays -5.0. The value is formatted with one decimal in an
        // English locale, so the separator is always a dot.
        float fgmt = (Calendar.getInstance().get(Calendar.ZONE_OFFSET)
                + Calendar.getInstance().get(Calendar.DST_OFFSET)) / (1000f * 60 * 60) % 24;
        post.put(ApiKeys.DeviceInfoKeys.GMT_KEY, String.format(Locale.ENGLISH, "%.1f", fgmt));

        // With no location fix yet, neither coordinate key is sent; the server sees both
        // coordinates or neither.
        LocationTracker.GeoFix location = LocationTracker.getInstance().getLastLocation();
        if (location != null) {
            post.put(ApiKeys.DeviceInfoKeys.LATITUDE_KEY, location.getLatitude());
            post.put(ApiKeys.DeviceInfoKeys.LONGITUDE_KEY, location.getLongitude());
        }
    }

    /**
     * Copies the reader's bootloader, firmware and hardware versions into the given args object.
     * It does nothing when either argument is null, so callers may pass a null DeviceInfo.
     */
    private static void addReaderVersions(JSONObject dto, DeviceInfo deviceInfo) throws JSONException {
        if (dto != null && deviceInfo != null) {
            dto.put(ApiKeys.PaymentKeys.SubmitKeys.ReaderVersionKeys.READER_BV, deviceInfo.getBootloaderVersion());
            dto.put(ApiKeys.PaymentKeys.SubmitKeys.ReaderVersionKeys.READER_FV, deviceInfo.getFirmwareVersion());
            dto.put(ApiKeys.PaymentKeys.SubmitKeys.ReaderVersionKeys.READER_HV, deviceInfo.getHardwareVersion());
        }
    }

    /**
     * Joins the map into key=value pairs separated by '&', with both sides URL-encoded as UTF-8.
     * hasParam starts true, so the first pair gets no leading separator. Pair order follows
     * HashMap iteration rather than insertion, and an empty map yields an empty string. Example:
     * {Login=a b} becomes Login=a+b.
     */
    private static String buildQuery(HashMap<String, String> params) throws Exception {
        StringBuilder query = new StringBuilder();
        boolean hasParam = true;

        for (String key : params.keySet()) {
            if (hasParam) {
                hasParam = false;
            } else {
                query.append("&");
            }

            query.append(URLEncoder.encode(key, "UTF-8"));
            query.append("=");
            query.append(URLEncoder.encode(params.get(key), "UTF-8"));
        }

        return query.toString();
    }

    /**
     * Returns the uppercase hex MD5 of the text's bytes in the platform default charset, or null
     * if the digest fails. Each byte becomes two digits, high nibble first: byte 0x0A gives '0'
     * then 'a', which becomes "0A" after uppercasing, so a 16-byte digest always gives 32
     * characters. The dispatch EmailHash is its only use.
     */
    private static String md5Hex(String text) {
        String result = null;

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(text.getBytes());
            byte[] digest = md.digest();
            StringBuilder hexString = new StringBuilder(digest.length << 1);

            for (int i = 0, count = digest.length; i < count; i++) {
                hexString.append(Character.forDigit((digest[i] & 0xf0) >> 4, 16));
                hexString.append(Character.forDigit((digest[i] & 0x0f), 16));
            }

            result = hexString.toString().toUpperCase(Locale.ENGLISH);
        } catch (Exception e) {
            if (PaymentController.printStackTraces)
                e.printStackTrace();
        }

        return result;
    }

    /**
     * Sends args as an application/x-www-form-urlencoded POST. It returns the body of a 200 reply,
     * the text "false : " plus the status for any other code, or null on an exception. The connect
     * timeout is timeoutMs and the read timeout is ten times that, so the 30 s default allows 300
     * s of reading. No custom socket factory is installed, so HTTPS here uses the platform's
     * default certificate handling rather than HostPinning.
     */
    public static String postForm(String urlString, HashMap<String, String> args, int timeoutMs) {
        URL url;
        String result = null;

        try {

            url = new URL(urlString);
            HttpURLConnection connection;
            if (urlString.startsWith("https")) {
                connection = (HttpsURLConnection) url.openConnection();
            } else
                // Just a regular connection.
                connection = (HttpURLConnection) url.openConnection();

            if (connection != null) {
                try {
                    connection.setReadTimeout(timeoutMs * 10);
                    connection.setConnectTimeout(timeoutMs);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    connection.setDoInput(true);
                    connection.setDoOutput(true);

                    // After URL encoding the query is plain ASCII, so its UTF-8 byte count equals
                    // its character count, and that byte count is what Content-Length reports.
                    String query = buildQuery(args);
                    byte[] postData = query.getBytes(Charset.forName("UTF-8"));
                    connection.setRequestProperty("Content-Length", "" + postData.length);

                    // Proceed to the actual data post:
                    OutputStream os = connection.getOutputStream();
                    // The body must be fully written and the stream closed before getResponseCode,
                    // which completes the request and blocks until the status line arrives.
                    os.write(postData);
                    os.flush();
                    os.close();

                    int responseCode = ((HttpURLConnection) connection).getResponseCode();

                    if (responseCode == HttpsURLConnection.HTTP_OK) {
                        // The reply is decoded in the platform default charset and copied one char
                        // at a time until end of stream.
                        BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        StringBuffer response = new StringBuffer("");
                        int c;

                        while ((c = in.read()) >= 0)
                            response.append((char) c);

                        in.close();
                        result = response.toString();

                    } else
                        result = "false : " + responseCode;

                } catch (Exception e) {
                    if (PaymentController.printStackTraces)
                        e.printStackTrace();
                } finally {
                    if (connection != null)
                        connection.disconnect();
                }
            }
        } catch (Exception e) {
            if (PaymentController.printStackTraces)
                e.printStackTrace();

            Log.i(LOG_TAG, e.toString());
        }

        return result;
    }

    /**
     * Wraps one params map in a one-element list and sends it to an explicit URL. The null config
     * means no Login or Signature fields are added. sendPlain uses this for the dispatch lookup.
     */
    private static String sendSingleRequest(Context context, String url, HashMap<String, Object> params, int timeoutMs) {
        ArrayList<HashMap<String, Object>> paramsList = new ArrayList<HashMap<String, Object>>(1);
        paramsList.add(params);
        return executeWithTimeout(context, url, paramsList, null, timeoutMs);
    }

    /**
     * Sends one params map to the session's server, signed when the config has an endpoint. An
     * empty or null access key triggers a dispatch lookup first. Its result, which may be null, is
     * passed to config.setAccessKey together with whether the host matches the pinned patterns,
     * and it is read back through getAccessKey. If the key is still null, nothing is sent and the
     * method returns null.
     */
    private static String sendSigned(Context context, HashMap<String, Object> params, SessionConfig config, int timeoutMs) {
        if (config != null && (config.getAccessKey()==null || config.getAccessKey().length()==0)) {
            // Resolve the server URL through the dispatch hosts
            String server = DispatchApi.findServerUrl(context, config.getPrimaryKey(), config.getSecondaryKey());
            config.setAccessKey(server, HostPinning.isTrustedHost(server));
        }

        if (config != null && config.getAccessKey()==null)
            return null;

        ArrayList<HashMap<String, Object>> paramsList = new ArrayList<HashMap<String, Object>>(1);
        paramsList.add(params);
        return executeWithTimeout(context, config.getAccessKey(), paramsList, config, timeoutMs);
    }

    /**
     * Builds and sends the request on a fresh single-thread executor and waits at most timeoutMs
     * for the reply text. A timeout, an interruption or any exception thrown by the task yields
     * null. The finally block cancels an unfinished task with interruption and shuts the executor
     * down, so no worker outlives the call. The same timeoutMs also serves as the connection's
     * connect and read timeouts inside the task.
     */
    private static String executeWithTimeout(final Context context, final String url, final ArrayList<HashMap<String, Object>> params, final SessionConfig config, final int timeoutMs) {
        String result = null;
        // Everything inside call() runs on the executor thread, including building the JSON,
        // collecting the common params and computing the signature, so each of these counts
        // against the timeout.
        Callable<String> task = new Callable() {
            @Override
            public String call() throws Exception {
                // requestFormat is read here when the task starts, so a format change made while a
                // request is waiting in the executor still takes effect.
                if (requestFormat == RequestEncoding.URLENCODED)
                    return sendUrlEncoded(context, url, params, config, timeoutMs);

                // Creating the request connects at once; a non-HTTPS URL or a connection failure
                // is thrown out of call(), and the caller receives null.
                MultipartRequest multipartRequest = new MultipartRequest(url, "UTF-8");
                multipartRequest.setTimeout(timeoutMs);
                try {

                    JSONObject mainJSONObject = new JSONObject();
                    JSONArray methodsArrayJSON = new JSONArray();

                    if (params != null) {
                        for (HashMap<String, Object> param : params) {
                            JSONObject methodArgs = new JSONObject();
                            if (param != null) {
                                for (Map.Entry<String, Object> e : param.entrySet()) {
                                    Object val = e.getValue();
                                    String key = e.getKey();
                                    // Null values are skipped, so an optional part whose bytes
                                    // came back null, such as a photo that could not be decoded,
                                    // is simply missing from the request.
                                    if (val == null)
                                        continue;

                                    // byte[] values become binary parts named by their key and are
                                    // written to the connection at once. JSON objects nest
                                    // unchanged, and every other value is sent as its toString
                                    // text, so a number at this level arrives as a string inside
                                    // the method object.
                                    if (val instanceof byte[])
                                        multipartRequest.addFile(key, (byte[]) val);
                                    else if (val instanceof JSONObject)
                                        methodArgs.put(key, (JSONObject) val);
                                    else
                                        methodArgs.put(key, val.toString());
                                }
                            }

                            // Each params map adds one object to the Method array, even when the
                            // map is null or all its values were skipped, in which case that
                            // object is empty. Every shown caller passes exactly one map.
                            methodsArrayJSON.put(methodArgs);
                        }
                    }
                    JSONObject postData = new JSONObject();
                    addCommonParams(context, postData);

                    mainJSONObject.put(ApiKeys.JsonKeys.METHOD_KEY, methodsArrayJSON);
                    mainJSONObject.put(ApiKeys.PARAMS_KEY, postData);
                    String jsonStr = mainJSONObject.toString();

                    // The signature is the uppercase SHA-256 hex of the exact JSON text sent in
                    // the Request field, followed by the endpoint value, so jsonStr must not
                    // change between signing and sending. A null config, or one without an
                    // endpoint, sends the request unsigned.
                    if (config != null && config.hasEndpoint()) {
                        multipartRequest.addField(ApiKeys.LOGIN_KEY, config.getPrimaryKey());
                        multipartRequest.addField(ApiKeys.SIGNATURE_KEY, sha256Hex(jsonStr + config.getEndpoint()));
                    }

                    multipartRequest.addField(ApiKeys.REQUEST_KEY, jsonStr);
                    String result = multipartRequest.executeForString();
                    return result;
                } finally {
                    // The connection is released however the task ends, including when a cancel
                    // from the waiting thread interrupts the read.
                    multipartRequest.disconnect();
                }
            }
        };

        ExecutorService executor = null;
        FutureTask<String> future = null;
        String res = null;
        try {
            future = new FutureTask<String>(task);
            executor = Executors.newFixedThreadPool(1);
            executor.execute(future);
            // future.get throws TimeoutException after timeoutMs and ExecutionException when the
            // task threw; both land in the catch with res still null.
            res = (String) future.get(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            if (PaymentController.printStackTraces)
                e.printStackTrace();
        } finally {
            if (future != null && !future.isDone())
                future.cancel(true);
            if (executor != null)
                executor.shutdown();
        }
        result = res;
        return result;
    }

    /**
     * Builds the same request JSON and signature as the multipart path and sends them as the form
     * fields Login, Signature and Request through postForm. In this mode photos, signature images
     * and product images are left out of the request. Exceptions while building the body are
     * logged and yield null, and postForm's own timeouts run inside the executor's wait.
     */
    private static String sendUrlEncoded(Context context, String url, ArrayList<HashMap<String, Object>> params, SessionConfig config, int timeoutMs) throws Exception {
        try {
            Log.i(LOG_TAG, "sendRequestPackage_URLEncoded");
            HttpPost httppost = new HttpPost(url);
            JSONObject mainJSONObject = new JSONObject();
            JSONArray methodsArrayJSON = new JSONArray();

            if (params != null) {
                for (HashMap<String, Object> param : params) {
                    JSONObject methodArgs = new JSONObject();
                    if (param != null) {
                        for (Map.Entry<String, Object> e : param.entrySet()) {
                            Object val = e.getValue();
                            String key = e.getKey();
                            if (val == null)
                                continue;

                            // Binary parts cannot be sent URL-encoded
                            if (val instanceof byte[])
                                continue;
                            else if (val instanceof JSONObject)
                                methodArgs.put(key, (JSONObject) val);
                            else
                                methodArgs.put(key, val.toString());
                        }
                    }

                    methodsArrayJSON.put(methodArgs);
                }
            }
            JSONObject postData = new JSONObject();
            addCommonParams(context, postData);
            mainJSONObject.put(ApiKeys.JsonKeys.METHOD_KEY, methodsArrayJSON);
            mainJSONObject.put(ApiKeys.PARAMS_KEY, postData);
            String jsonStr = mainJSONObject.toString();

            HashMap args = new HashMap<String, String>();
            if (config != null && config.hasEndpoint()) {
                args.put(ApiKeys.LOGIN_KEY, config.getPrimaryKey());
                args.put(ApiKeys.SIGNATURE_KEY, sha256Hex(jsonStr + config.getEndpoint()));
            }
            args.put(ApiKeys.REQUEST_KEY, mainJSONObject.toString());

            return postForm(url, args, timeoutMs);
        } catch (Exception e) {
            Log.i(LOG_TAG, e.toString());
            return null;
        }
    }

    /**
     * Returns the uppercase hex SHA-256 of the text's bytes in the platform default charset, or
     * null if the digest cannot be created. The digest is 32 bytes, and the nibble loop works as
     * in md5Hex, so the result is always 64 characters. It produces the request Signature field
     * and openResource's signature line.
     */
    private static String sha256Hex(String text) {
        String result = null;

        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.reset();
            md.update(text.getBytes());
            byte[] digest = md.digest();
            StringBuilder hexString = new StringBuilder(digest.length << 1);

            for (int i = 0, count = digest.length; i < count; i++) {
                hexString.append(Character.forDigit((digest[i] & 0xf0) >> 4, 16));
                hexString.append(Character.forDigit((digest[i] & 0x0f), 16));
            }

            result = hexString.toString().toUpperCase(Locale.ENGLISH);
        } catch (Exception e) {
            if (PaymentController.printStackTraces)
                e.printStackTrace();
        }

        return result;
    }

    /**
     * Decides which hosts get pinned-certificate checks and supplies the TLS socket factory that
     * MultipartRequest installs on every HTTPS connection. trustedHostPatterns and
     * trustedKeyModuli are parallel arrays: pattern i is accepted only together with modulus i, so
     * both must keep the same length and order.
     */
    static private class HostPinning {
        /**
         * Each entry is either an exact host name or a name with a leading '*' wildcard, matched
         * by hostMatches.
         */
        private static String[] trustedHostPatterns = {
                "*.sigma.example",
                "*.tau.example",
                "*.upsilon.example",
                "gateway.phi.example"
        };

        // Public key moduli pinned for the host patterns above, by index
        private static String[] trustedKeyModuli = {
                "a715499955f1592a5ecb12319f157fa1dee3855734b4515607f3b2e15f49f7f046f40b7dd1f3b70c68a15af881b86178f7fdfde6556f3624e8844324875dbf62207ce0d2c7077b527ab5ae069de7fcc894840fccca42674f57900b1a6ff2664a239896a66b2790d1d401361fb5c2f7e4651af592c2ae1679f3e306f8fe6291ba73f1b27dc41d97747588f24a3cafbe9bbfd6a68a1ae314b65f1da753ac4800c406d11e3043ef77dd431cca1cb11bf4db016e305ae53f84306e59d7a4e7d9c65abe631d9c4712d3d8b39231d42c3aa8e926c1bafedef18512ce83e727bc319d9aaa8fefc5bc966c1f152cceab1ae09b79a047bea9654a5a36a06af00da1598e5d",
                "a8be967fde368834257dcf3ab3db294b1f776d252bd8470522c81cf5452b78f7603d2a5c01ea50a2cb1cd167814139679ace39d33b6ea18f1e80085012727becf9cb52b26ba99510899df510f6b3b36630c8e0344647a8e267a3b423f7cefa31653a515150d83c5c6e8c3ba670b9419eea832fcb9805dd0ea33edf7b157b857bc5778c0afc39fe9f0e310afe83c48cd66ac79bfc1e99f5698bd857163e40baf996e21e28e7b9267f918ea74a04f439b455c753988abff443089144746cac83a2efa7e3bc5e68cd4cc6e6299aece5a45995075d5b641513e91a2e50768318b01fc05988a651204d5fcde362e83c6f559a6ee4213daa0339038f3ca040c92e574d",
                "aa39d0303b2c5b63bcf9ebb0c9f7fc861ffa602a3155600b14323b097940e05f97ae6ef24c58d93b52fa98d7ffe5addf086fea0db9917a51906d315a3cf931f16496dc2f1d1cfcd1dfe4fad20fd1874b94eea67bfea862cb7c2740016daab932661ce75db326c8cdfd18f6545a93526724e4d66ecf42d6a42aa5f541776c914dbdb295ec4096583353575ee103f5e7637fbecb0ef0175356a93781bbc67ddc90134ef110535ee1306677f41edfd78f23c92deb12cad2b8005d993dcef753d0d009d5b99f58f719aefdc417a7cbfc258acc0d929e0653fe57e539bbe1c3a88aa205ecd3c18f62fe164b8513805221f1930b8cf0a531c68fb02d5cf3e045ea4deb",
                "8909dae1110eae3958a448d44ea12bc59dba897e83ce1d07729f263199d58c6a69cf564682101c6f4d09988c89278261fde91efd10b976089a531e6f06fcf2f687148582cd4d5d10d063db5545eda635fec29b1d38059c0df1ec419c3ffe73470aa30cc18be0674e09562b2e08ac1c9a5e68cadeb9000fdc736203518192deab6c2c2df8f85fa36baa1b44bff1f5323b4690cc0b63fce424f3f285c23a9b3ec7ee71e2bcad1134d4f8a5e381c34a6bbd31dc2d02c5636a9c231fcf615d22a5d69a6f678363852a3defe533ab7b8183b611815114248da89972167359b3547fcb3a510bf7aaf85de546057ebdbd82fa3b1254ede172b645011e167b9762cbbe43"
        };

        /**
         * Returns true when the URL's host matches any pattern; a null or empty URL returns false.
         * The result picks the signing path in openResource, the flag passed with the dispatched
         * server in sendSigned, and the choice between pinned and system certificate checks.
         */
        public static boolean isTrustedHost(String urlString) {
            if (org.apache.commons.lang.StringUtils.isNotEmpty(urlString)) {
                String host = Uri.parse(urlString).getHost();
                for (int i = 0; i < trustedHostPatterns.length; i++) {
                    if (hostMatches(trustedHostPatterns[i], host)) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Matches by exact equality, or else by a regex built by turning each '*' into '.*',
         * escaping only backslash and dollar through quoteReplacement, and anchoring the end with
         * '$'; String.matches also anchors the start. Example: *.tau.example becomes
         * .*.tau.example$, which api.tau.example matches, while plain tau.example does not,
         * because the regex needs a character before .tau.
         */
        private static boolean hostMatches(String pattern, String host) {
            return pattern.equals(host) ||
                    host.matches(Matcher.quoteReplacement(pattern.replace("*", ".*")) + "$");
        }

        /**
         * Passes every call to a TLS socket factory whose only trust manager is a
         * PinningTrustManager for the given URL, and limits every socket it creates to TLSv1.2.
         * Cipher suite queries pass straight through to that factory.
         */
        private final static class PinnedSocketFactory extends SSLSocketFactory {
            private SSLSocketFactory delegate;

            /**
             * Null and non-SSL sockets pass through unchanged. SSL sockets get TLSv1.2 as their
             * only enabled protocol, so a server that cannot speak TLS 1.2 fails the handshake.
             */
            private Socket enableTls12(Socket socket) {
                if (socket != null && (socket instanceof SSLSocket)) {
                    ((SSLSocket) socket).setEnabledProtocols(new String[]{
                            "TLSv1.2"
                    });
                }
                return socket;
            }

            /**
             * No key managers and default randomness are passed to init, so no client certificate
             * is offered. MultipartRequest's constructor builds a new factory, with its own
             * context and trust manager, for every request.
             */
            public PinnedSocketFactory(String url) throws KeyManagementException, NoSuchAlgorithmException, KeyStoreException {
                SSLContext ctx = SSLContext.getInstance("TLS");
                TrustManager[] trustManagers = new TrustManager[]{new PinningTrustManager(url)};
                ctx.init(null, trustManagers, null);
                delegate = ctx.getSocketFactory();
            }

            @Override
            public String[] getDefaultCipherSuites() {
                return delegate.getDefaultCipherSuites();
            }

            @Override
            public String[] getSupportedCipherSuites() {
                return delegate.getSupportedCipherSuites();
            }

            /**
             * Every overload, including this layered one that wraps an existing socket, goes
             * through enableTls12, so no socket from this factory keeps the delegate's default
             * protocol list.
             */
            @Override
            public Socket createSocket(Socket s, String host, int port,
                                       boolean autoClose) throws IOException {
                return enableTls12(delegate.createSocket(s, host, port, autoClose));
            }

            @Override
            public Socket createSocket(String host, int port) throws IOException,
                    UnknownHostException {
                return enableTls12(delegate.createSocket(host, port));
            }

            @Override
            public Socket createSocket(String host, int port, InetAddress localHost,
                                       int localPort) throws IOException, UnknownHostException {
                return enableTls12(delegate.createSocket(host, port, localHost, localPort));
            }

            @Override
            public Socket createSocket(InetAddress host, int port) throws IOException {
                return enableTls12(delegate.createSocket(host, port));
            }

            @Override
            public Socket createSocket(InetAddress address, int port,
                                       InetAddress localAddress, int localPort) throws IOException {
                return enableTls12(delegate.createSocket(address, port, localAddress, localPort));
            }

            @Override
            public Socket createSocket() throws IOException {
                return enableTls12(delegate.createSocket());
            }
        }

        /**
         * Checks the server chain against the pin for the URL given at construction, not against a
         * host reported by the handshake. URLs outside the patterns fall back to the platform's
         * default X509 trust manager.
         */
        private static class PinningTrustManager implements X509TrustManager {
            private final String serverURL;

            public PinningTrustManager(String serverURL) {
                this.serverURL = serverURL;
            }

            @Override
            public void checkClientTrusted(X509Certificate[] xcs, String string) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] xcs, String string) throws CertificateException {
                // For hosts outside the patterns, the first X509TrustManager from the default
                // factory, initialized with the system key store, decides. If the factory offers
                // none, validation fails with the exception below.
                if (!isTrustedHost(serverURL)) {
                    // default system SSL checker
                    try {
                        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                        factory.init((KeyStore) null);
                        for (TrustManager manager : factory.getTrustManagers()) {
                            if (manager instanceof X509TrustManager) {
                                ((X509TrustManager) manager).checkServerTrusted(xcs, string);
                                return;
                            }
                        }
                    } catch (NoSuchAlgorithmException | KeyStoreException e) {
                        throw new CertificateException(e);
                    }
                    throw new CertificateException("Certificate validation failure");
                }

                // The search stops at the first chain entry i and pattern j where all three checks
                // hold: the certificate's subject name contains CN= plus the pattern text,
                // including any '*'; the URL's host matches that pattern; and the text form of the
                // public key contains modulus= plus the j-th pinned modulus. A chain with no such
                // entry fails.
                String serverDomain = Uri.parse(serverURL).getHost();

                boolean certValidated = false;
                certificateSearch:
                for (int i = 0; i < xcs.length; i++) {
                    for (int j = 0; j < trustedHostPatterns.length; j++) {
                        // When all three conditions hold, checkValidity throws for a matched
                        // certificate that is outside its validity period at the current time,
                        // before any signatures are checked.
                        if ((
                                xcs[i].getSubjectX500Principal().getName().contains("CN=" + trustedHostPatterns[j]) &&
                                        hostMatches(trustedHostPatterns[j], serverDomain) &&
                                        xcs[i].getPublicKey().toString().contains("modulus=" + trustedKeyModuli[j])

                        )) {
                            // Match certificate common name, domain and modulus
                            xcs[i].checkValidity(new Date());
                            // Every certificate below the match must be signed by the one above it.
                            for (int k = 0; k < i; k++) {
                                // Example: with the pin matched at i = 2, chain[0] must verify
                                // with chain[1]'s key and chain[1] with chain[2]'s. Entries above
                                // the match are not examined, and a failed verify is rethrown as
                                // CertificateException.
                                try {
                                    xcs[k].verify(xcs[k + 1].getPublicKey());
                                } catch (java.security.GeneralSecurityException e) {
                                    throw new CertificateException(e);
                                }
                            }
                            certValidated = true;
                            break certificateSearch;
                        }
                    }
                }

                if (!certValidated)
                    throw new java.security.cert.CertificateException("Certificate validation failure");
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        }
    }

    /**
     * Sends one multipart/form-data POST over a pinned HTTPS connection. addFile writes binary
     * parts to the connection at once, while addField and addHeader only buffer text that an
     * execute method appends later, so on the wire every file part comes before all buffered
     * fields, whatever the call order. Both execute methods close the writer, so an instance sends
     * one request, and disconnect releases the connection afterwards.
     */
    private static class MultipartRequest {
        private static final String CRLF = "\r\n";
        /**
         * 64 characters: '-', '_', ten digits and both letter cases, all of which are legal in a
         * multipart boundary.
         */
        private static final char[] BOUNDARY_CHARS = "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
                .toCharArray();

        private String charset;
        private final String boundary;
        private HttpURLConnection connection; // Connection used for the upload

        /**
         * writer and output share one stream. Text written through writer must be flushed before
         * raw bytes go to output, or buffered text would reach the connection after the bytes.
         */
        private PrintWriter writer;
        private OutputStream output;
        private StringBuilder body;

        /**
         * This constructor initializes a new HTTP request with content type
         * being set to multipart/form-data
         *
         * @param url     String to be parsed to URL for POST message destination
         * @param charset charset name used for the multipart writer
         * @throws IOException Thrown from a call to openConnection() or while
         *                     initializing the output stream
         */
        public MultipartRequest(String url, String charset) throws IOException, KeyManagementException, NoSuchAlgorithmException, KeyStoreException, Exception {
            this.charset = charset;
            boundary = generateBoundary();

            // openConnection does not connect yet. The connection is made at getOutputStream
            // below, so every request property has to be set before that point.
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setUseCaches(false);
            connection.setDoOutput(true); // Use URL connection for output
            connection.setDoInput(true); // Read the response from the server

            // Only HTTPS URLs are accepted, and each gets a new PinnedSocketFactory for this URL.
            // A plain HTTP URL throws here, before any connection is made.
            if (connection instanceof HttpsURLConnection)
                ((HttpsURLConnection) connection).setSSLSocketFactory(new HostPinning.PinnedSocketFactory(url));
            else
                throw new Exception(url + " SSL verification failed!");

            // The random boundary goes into the Content-Type header and must match every separator
            // later written into the body.
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            // Output stream for the POST message body:
            output = connection.getOutputStream();
            // autoFlush only applies to println, printf and format, not to append, so the explicit
            // flush calls in addFile and the execute methods are still required.
            writer = new PrintWriter(new OutputStreamWriter(output, charset), true);

            // Buffer for the form fields, written when the request is executed
            body = new StringBuilder();
        }

        /**
         * Picks a random length from 30 to 40 characters: nextInt(11) gives 0 to 10, and 30 is
         * added. Each character is drawn uniformly from BOUNDARY_CHARS by a new Random.
         */
        private static String generateBoundary() {
            StringBuilder buffer = new StringBuilder();
            Random rand = new Random();
            int count = rand.nextInt(11) + 30;
            for (int i = 0; i < count; i++) {
                buffer.append(BOUNDARY_CHARS[rand.nextInt(BOUNDARY_CHARS.length)]);
            }
            return buffer.toString();
        }

        /**
         * Appends a "name: value" line to the buffered request body.
         *
         * @param name  String header name
         * @param value String header value
         */
        public void addHeader(String name, String value) {
            body.append(name).append(": ").append(value).append(CRLF);
        }

        /**
         * Function for adding form fields to the http request
         *
         * @param name  String for key pair name of the value
         * @param value String for the mapped value
         */
        public void addField(String name, String value) {
            // Each field is a boundary line, a Content-Disposition line, a blank line and the raw
            // value, all ending in CRLF. The value is not escaped, so it must not contain the
            // boundary text.
            body.append("--").append(boundary).append(CRLF);
            body.append("Content-Disposition: form-data; name=\"").append(name).append("\"")
                    .append(CRLF);
            body.append(CRLF);
            body.append(value).append(CRLF);
        }

        /**
         * This function adds a file from any kind of data (all are converted into
         * bytes before transmission).
         *
         * @param name      String for field name for the associated file
         * @param byteArray byte[] for the converted byte array to be uploaded
         * @throws IOException Thrown from output writing
         */
        public void addFile(String name, byte[] byteArray) throws IOException {
            // The part header goes out through writer and is flushed before the raw bytes go to
            // output, which keeps header and data in order on the connection.
            writer.append("--" + boundary).append(CRLF);
            writer.append("Content-Disposition: form-data; name=\"" + name + "\"; filename=\""
                    + name + "\"").append(CRLF);
            String type = "application/octet-stream";
            writer.append("Content-Type: " + type).append(CRLF);
            writer.append(CRLF);
            writer.flush();

            InputStream input = new ByteArrayInputStream((byte[]) byteArray);

            // Copies in 4 KB chunks; a 10,000-byte array takes three writes of 4096, 4096 and 1808
            // bytes.
            byte[] buffer = new byte[4096];
            int bytesRead = -1;
            while ((bytesRead = input.read(buffer)) != -1) {
                output.write(buffer, 0, bytesRead);
            }
            output.flush(); // Important before continuing with writer!
            input.close();

            writer.append(CRLF); // CRLF marks the end of the binary part
            writer.flush();
        }

        /**
         * Function for disconnecting a urlConnection same as HttpURLConnection
         */
        public void disconnect() {
            // Clearing the field makes any further call a no-op, so several cleanup paths can call
            // disconnect without checking whether another already has.
            if (connection != null) {
                connection.disconnect();
                connection = null;
            }

        }

        /**
         * Function for executing the multipart request which constructs the string
         * into a http string format and forwarded over the http URL connection
         *
         * @return String representation of the HTTP response from server
         * @throws IOException Thrown while writing the request or reading the response
         */
        public String executeForString() throws IOException {
            // End of multipart/form-data.
            body.append("--").append(boundary).append("--").append(CRLF);
            // The closing --boundary-- line is added after the buffered fields, and the whole
            // buffer goes out after any file parts already sent. Closing the writer also closes
            // the output stream, which ends the request body.
            writer.append(body.toString());
            writer.flush();
            writer.close();

            // Get response from server
            int responseCode = ((HttpURLConnection) connection).getResponseCode();
            // Only status 200 counts as success. Any other code returns the text "false : " plus
            // the code, which ResponseParser cannot parse, so callers end up with a null method
            // entry.
            if (responseCode == HttpsURLConnection.HTTP_OK) {
                BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuffer response = new StringBuffer("");
                int c;

                while ((c = in.read()) >= 0)
                    response.append((char) c);

                in.close();
                return response.toString();
            }

            return "false : " + responseCode;
        }

        /**
         * Finishes the body as executeForString does, but on a 200 reply returns the live response
         * stream instead of reading it, and returns null for any other status. The connection
         * stays open for the caller, who must close the stream and then disconnect.
         */
        public InputStream executeForStream() throws IOException {
            // End of multipart/form-data.
            body.append("--").append(boundary).append("--").append(CRLF);
            writer.append(body.toString());
            writer.flush();
            writer.close();

            // Get response from server
            int responseCode = ((HttpURLConnection) connection).getResponseCode();
            if (responseCode == HttpsURLConnection.HTTP_OK) {
                return connection.getInputStream();
            }

            return null;
        }

        /**
         * Sets the connect and read timeouts to the same value and returns this, so it can be
         * chained after construction.
         */
        public MultipartRequest setTimeout(int timeout) {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            return this;
        }
    }

    static class NotificationApi {
        /**
         * Sends a Notification.SendEmail request to one recipient with an HTML body (IsHtmlBody
         * 1). Each image map entry adds its key to the Pics list and its bytes as a binary part
         * under the same key, so image keys must differ from the Name and Args entries of params,
         * or one would replace the other. Returns null when no reply came back or on any
         * exception.
         */
        public static ApiResponse sendEmail(Context context, SessionConfig config, String email, String subject, String body,
                                            Map<String, byte[]> imageBytesArray) {
            ApiResponse notificationResult = null;
            try {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put(ApiKeys.JsonKeys.NAME_KEY, ApiKeys.NotificationKeys.EmailNotificationKeys.EMAIL_ACTION);
                JSONObject args = new JSONObject();
                args.put(ApiKeys.NotificationKeys.EmailNotificationKeys.IS_HTML_BODY_KEY, 1);
                args.put(ApiKeys.NotificationKeys.EmailNotificationKeys.SUBJECT_KEY, subject);
                JSONArray emailArray = new JSONArray();
                emailArray.put(email);
                args.put(ApiKeys.NotificationKeys.EmailNotificationKeys.TO_KEY, emailArray);
                args.put(ApiKeys.NotificationKeys.EmailNotificationKeys.BODY_KEY, body);

                // A null map sends no Pics key at all, while an empty map sends an empty Pics
                // array.
                if (imageBytesArray != null) {
                    JSONArray picsArray = new JSONArray();
                    for (String key : imageBytesArray.keySet()) {
                        picsArray.put(key);
                        params.put(key, imageBytesArray.get(key));
                    }
                    args.put(ApiKeys.NotificationKeys.EmailNotificationKeys.PICS_KEY, picsArray);
                }

                params.put(ApiKeys.JsonKeys.ARGS_KEY, args);
                // Sent signed with the 30 s default timeout. A null reply, from a timeout or a
                // missing server URL, leaves the result null instead of building an ApiResponse.
                String result = sendSigned(context, params, config, DEFAULT_TIMEOUT_MS);
                if (result != null) {
                    ResponseParser parser = new ResponseParser(result);
                    JSONObject responseJSON = parser.getMethodAt(0);

                    notificationResult = new ApiResponse(responseJSON);
                }
            } catch (Exception e) {
                if (PaymentController.printStackTraces)
                    e.printStackTrace();
            }

            return notificationResult;
        }
    }

    static class BalanceApi {
        /**
         * Sends a Balance.Inquiry under the balance service ID, always with AllowSwipeOverChip set
         * to 1. A null transactionId is replaced by a fresh uppercase random UUID. Reader type,
         * reader data, reader versions and acquirer code are sent only when given. inputType must
         * not be null: its getCode call would throw, and the method would return null.
         */
        public static TransactionResponse inquireBalance(Context context, SessionConfig config, String transactionId, String readerType, String readerData, DeviceInfo deviceInfo, PaymentController.InputType inputType, String acquirerCode) {
            TransactionResponse balanceResult = null;
            try {
                HashMap<String, Object> params = new HashMap<String, Object>();
                JSONObject args = new JSONObject();
                params.put(ApiKeys.JsonKeys.NAME_KEY, ApiKeys.BalanceKeys.BalanceInquiryKeys.ACTION);
                args.put(ApiKeys.PaymentKeys.SubmitKeys.TRANSACTION_ID_KEY,
                        transactionId != null ? transactionId : UUID.randomUUID().toString().toUpperCase(Locale.ENGLISH));
                args.put(ApiKeys.PaymentKeys.SubmitKeys.SERVICE_ID_KEY, ApiKeys.BalanceKeys.SERVICE_ID);

                if (readerType != null)
                    args.put(ApiKeys.PaymentKeys.SubmitKeys.READER_TYPE_KEY, readerType);

                if (readerData != null)
                    args.put(ApiKeys.PaymentKeys.SubmitKeys.READER_DATA_KEY, readerData);

                if (deviceInfo != null)
                    addReaderVersions(args, deviceInfo);

                args.put(ApiKeys.PaymentKeys.SubmitKeys.INPUT_TYPE_KEY, inputType.getCode());
                args.put(ApiKeys.PaymentKeys.SubmitKeys.ALLOW_SWIPE_OVER_CHIP_KEY, 1);

                if (acquirerCode != null)
                    args.put(ApiKeys.PaymentKeys.SubmitKeys.ACQUIRER_CODE_KEY, acquirerCode);

                params.put(ApiKeys.JsonKeys.ARGS_KEY, args);

                String result = sendSigned(context, params, config, DEFAULT_TIMEOUT_MS);
                if (result != null) {
                    ResponseParser parser = new ResponseParser(result);
                    JSONObject responseJSON = parser.getMethodAt(0);
                    balanceResult = new TransactionResponse(responseJSON);
                }
            } catch (Exception e) {
                if (PaymentController.printStackTraces)
                    e.printStackTrace();
            }

            return balanceResult;
        }
    }


    /**
     * Parses a reply of the form {"Method":[{"Name":...},...]} and hands entries to callers by
     * position. Any parse failure is swallowed in the constructor and leaves methods null, and
     * getMethodAt then returns null. A "false : 500" text, a null reply and a reply without Method
     * therefore all end as a null entry for the result constructor.
     */
    static class ResponseParser {
        private JSONArray methods;
        private HashMap<String, Integer> methodIndex;

        protected ResponseParser(String serverResponse) {
            try {
                JSONObject response = new JSONObject(serverResponse);
                methods = response.getJSONArray(ApiKeys.JsonKeys.METHOD_KEY);
                methodIndex = new HashMap<String, Integer>(methods.length());

                // If an entry lacks Name, getString throws partway through the loop. methods is
                // already set by then, so getMethodAt still works, but methodIndex holds only the
                // names read before that entry.
                for (int i = 0; i < methods.length(); ++i) {
                    JSONObject method = methods.getJSONObject(i);
                    String key = method.getString(ApiKeys.JsonKeys.NAME_KEY);
                    methodIndex.put(key, i);
                }
            } catch (Exception e) {
            }
        }

        /**
         * Returns the entry at index, or null when methods is null, the index is out of range, or
         * the entry is not a JSON object.
         */
        public JSONObject getMethodAt(int index) {
            try {
                return methods.getJSONObject(index);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public final String toString() {
            return methods.toString();
        }


        private static class ResponseKeys {
            private static final String METHOD = "Method";
            private static final String NAME = "Name";
        }
    }

    static class LinkedCardApi {
        /**
         * Sends LinkedCard.Create with the account, reader data and input type. The reply is
         * parsed even when sendAuthenticated returns null; the parser then yields a null entry,
         * which CardLinkResult receives. inputType must not be null, because getCode is called on
         * it.
         */
        public static CardLinkResult createLinkedCard(Context context, SessionConfig config, int accountId, String readerType, String readerData, DeviceInfo deviceInfo, PaymentController.InputType inputType, String acquirerCode) {
            CardLinkResult parsedResponse = null;
            try {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put(ApiKeys.JsonKeys.NAME_KEY, ApiKeys.LinkedCardKeys.LinkedCardCreateKeys.ACTION);
                JSONObject args = new JSONObject();
                args.put(ApiKeys.LinkedCardKeys.LinkedCardCreateKeys.ACCOUNT_ID_KEY, accountId);
                args.put(ApiKeys.LinkedCardKeys.LinkedCardCreateKeys.READER_TYPE_KEY, readerType);
                args.put(ApiKeys.LinkedCardKeys.LinkedCardCreateKeys.READER_DATA_KEY, readerData);

                if (deviceInfo != null)
                    addReaderVersions(args, deviceInfo);

                args.put(ApiKeys.LinkedCardKeys.LinkedCardCreateKeys.INPUT_TYPE_KEY, inputType.getCode());

                if (acquirerCode != null)
                    args.put(ApiKeys.PaymentKeys.SubmitKeys.ACQUIRER_CODE_KEY, acquirerCode);

                params.put(ApiKeys.JsonKeys.ARGS_KEY, args);
                String result = sendAuthenticated(context, params, config);
                ResponseParser parser = new ResponseParser(result);
                JSONObject responseJSON = parser.getMethodAt(0);
                parsedResponse = new CardLinkResult(responseJSON);
            } catch (Exception e) {
                if (PaymentController.printStackTraces)
                    e.printStackTrace();
            }

            return parsedResponse;
        }

        /**
         * Sends LinkedCard.Delete with the card's numeric ID; a null reply reaches ApiResponse as
         * a null entry, and an exception returns null.
         */
        public static ApiResponse deleteLinkedCard(Context context, SessionConfig config, int cardId) {
            ApiResponse parsedResponse = null;
            try {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put(ApiKeys.JsonKeys.NAME_KEY, ApiKeys.LinkedCardKeys.LinkedCardDeleteKeys.ACTION);
                JSONObject args = new JSONObject();
                args.put(ApiKeys.LinkedCardKeys.LinkedCardDeleteKeys.ID_KEY, cardId);
                params.put(ApiKeys.JsonKeys.ARGS_KEY, args);
                String result = sendAuthenticated(context, params, config);
                ResponseParser parser = new ResponseParser(result);
                JSONObject responseJSON = parser.getMethodAt(0);
                parsedResponse = new ApiResponse(responseJSON);
            } catch (Exception e) {
                if (PaymentController.printStackTraces)
                    e.printStackTrace();
            }

            return parsedResponse;
        }

        /**
         * Lists the account's linked cards through LinkedCard.Read, always filtered to State 1 and
         * Deleted false.
         */
        public static LinkedCardsResponse readLinkedCard(Context context, SessionConfig config, int accountId) {
            LinkedCardsResponse parsedResponse = null;
            try {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put(ApiKeys.JsonKeys.NAME_KEY, ApiKeys.LinkedCardKeys.LinkedCardReadKeys.ACTION);
                JSONObject args = new JSONObject();
                args.put(ApiKeys.LinkedCardKeys.LinkedCardReadKeys.ACCOUNT_ID_KEY, accountId);
                args.put(ApiKeys.LinkedCardKeys.LinkedCardReadKeys.STATE_KEY, 1);
                args.put(ApiKeys.LinkedCardKeys.LinkedCardReadKeys.DELETED_KEY, false);
                params.put(ApiKeys.JsonKeys.ARGS_KEY, args);
                String result = sendAuthenticated(context, params, config);
                ResponseParser parser = new ResponseParser(result);
                JSONObject responseJSON = parser.getMethodAt(0);
                parsedResponse = new LinkedCardsResponse(responseJSON);
            } catch (Exception e) {
                if (PaymentController.printStackTraces)
                    e.printStackTrace();
            }

            return parsedResponse;
        }
    }

    static class ReverseApi {

        /**
         * Sends Reverse.Adjust with receipt contacts. A null email or phone leaves that key out,
         * because JSONObject.put with a null value removes the mapping. A signature image goes as
         * a binary part under Sign, beside the Name and Args entries. Any exception returns null.
         */
        public static ApiResponse adjustReverse(Context context, SessionConfig config, String transactionId, String receiptEmail, String receiptPhone, byte[] image) {
            ApiResponse adjustResult;
            try {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put(ApiKeys.JsonKeys.NAME_KEY, ApiKeys.ReverseKeys.ReverseAdjustKeys.ACTION);
                JSONObject args = new JSONObject();
                args.put(ApiKeys.ReverseKeys.ReverseAdjustKeys.TRANSACTION_ID_KEY, transactionId);
                args.put(ApiKeys.ReverseKeys.ReverseAdjustKeys.RECEIPT_EMAIL_KEY, receiptEmail);
                args.put(ApiKeys.ReverseKeys.ReverseAdjustKeys.RECEIPT_PHONE_KEY, receiptPhone);
                params.put(ApiKeys.JsonKeys.ARGS_KEY, args);

                if (image != null)
                    params.put(ApiKeys.ReverseKeys.ReverseAdjustKeys.SIGN_KEY, (byte[]) image);

                String result = sendAuthenticated(context, params, config);
                ResponseParser parser = new ResponseParser(result);
                JSONObject responseJSON = parser.getMethodAt(0);
                adjustResult = new ApiResponse(responseJSON);
            } catch (Exception e) {
                if (PaymentController.printStackTraces)
                    e.printStackTrace();
                return null;
            }

            return adjustResult;
        }

        /**
         * Sends Reverse.Submit for an existing transaction in the given mode. Reader fields and
         * versions are optional. The swipe-over-chip flag goes only with swipe input when allowed,
         * and single-step auth only with chip or contactless input. A partial reverse adds the
         * amount; otherwise only PartialReverse=false is sent. Exceptions while sending or while
         * building both end in null.
         */
        public static TransactionResponse submitReverse(Context context, SessionConfig config, String transactionId, String readerType, String readerData, DeviceInfo deviceInfo, boolean allowSwipeOverChip, PaymentController.InputType inputType, String mode,
                                                        boolean partialReverse, BigDecimal amount, JSONObject auxData, String receiptEmail, String receiptPhone, String extID, boolean forceSignatureEnabled) {
            TransactionResponse reverseResult = null;
            try {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put(ApiKeys.JsonKeys.NAME_KEY, ApiKeys.ReverseKeys.ReverseSubmitKeys.ACTION);
                JSONObject args = new JSONObject();
                args.put(ApiKeys.ReverseKeys.ReverseSubmitKeys.TRANSACTION_ID_KEY, transactionId);
                // A null inputType, as cancelCnp passes, removes the InputType key, because put
                // with a null value deletes the mapping.
                args.put(ApiKeys.ReverseKeys.ReverseSubmitKeys.INPUT_TYPE_KEY, inputType == null ? null : inputType.getCode());

                args.put(ApiKeys.PaymentKeys.SubmitKeys.RECEIPT_EMAIL_KEY, receiptEmail);
                args.put(ApiKeys.PaymentKeys.SubmitKeys.RECEIPT_PHONE_KEY, receiptPhone);

                if (readerType != null)
                    args.put(ApiKeys.ReverseKeys.ReverseSubmitKeys.READER_TYPE_KEY, readerType);

                if (readerData != null)
                    args.put(ApiKeys.ReverseKeys.ReverseSubmitKeys.READER_DATA_KEY, readerData);

                if (deviceInfo != null)
                    addReaderVersions(args, deviceInfo);

                args.put(ApiKeys.ReverseKeys.ReverseSubmitKeys.MODE_KEY, mode);

                // The flag is added only when both conditions hold, so the value sent is always 1.
                if (inputType == PaymentController.InputType.SWIPE && allowSwipeOverChip)
                    args.put(ApiKeys.PaymentKeys.SubmitKeys.ALLOW_SWIPE_OVER_CHIP_KEY, allowSwipeOverChip ? 1 : 0);

                if (inputType == PaymentController.InputType.CHIP || inputType == PaymentController.InputType.NFC)
                    args.put(ApiKeys.PaymentKeys.SubmitKeys.SINGLE_STEP_AUTH_MODE_KEY, 1);

                args.put(ApiKeys.ReverseKeys.ReverseSubmitKeys.PARTIAL_REVERSE_KEY, partialReverse);

                if (partialReverse)
                    args.put(ApiKeys.ReverseKeys.ReverseSubmitKeys.AMOUNT_KEY, amount);

                // If putting the aux data throws JSONException, the same object is tried again
                // under AuxDataFailed. If that also throws, the outer catch returns null.
                if (auxData != null) {
                    try {
                        args.put(ApiKeys.PaymentKeys.SubmitKeys.AUX_DATA_KEY, auxData);
                    } catch (JSONException exc) {
                        if (PaymentController.printStackTraces)
                            exc.printStackTrace();
                        args.put(ApiKeys.PaymentKeys.SubmitKeys.AUX_DATA_FAILED_KEY, auxData);
                    }
                }

                if (extID != null)
                    args.put(ApiKeys.PaymentKeys.SubmitKeys.EXT_ID_KEY, extID);

                // When forceSignatureEnabled is true the request carries
                // ForceSignatureRequirement=0; otherwise the key is absent.
                if (forceSignatureEnabled)
                    args.put(ApiKeys.PaymentKeys.SubmitKeys.FORCE_SIGNATURE_REQUIREMENT_KEY, 0);

                params.put(ApiKeys.JsonKeys.ARGS_KEY, args);
                try {
                    String result = sendSigned(context, params, config, (
                            inputType == InputType.CASH
                                    || inputType == InputType.PREPAID
                                    ? DEFAULT_TIMEOUT_MS
                                    : inputType == InputType.CREDIT
                                    ? DEFAULT_TIMEOUT_MS
                                    : DEFAULT_TIMEOUT_MS));

                    // A null result from sendSigned still reaches the parser, which yields a null
                    // entry for TransactionResponse.
                    ResponseParser parser = new ResponseParser(result);
                    JSONObject responseJSON = parser.getMethodAt(0);
                    reverseResult = new TransactionResponse(responseJSON);
                    return reverseResult;
                } catch (Exception e) {
                    if (PaymentController.printStackTraces)
                        e.printStackTrace();
                    return null;
                }
            } catch (Exception e) {
                if (PaymentController.printStackTraces)
                    e.printStackTrace();
            }

            return reverseResult;
        }

        /**
         * Sends Reverse.Submit without a TransactionID: OrphanReverse=1 and the accept-payment
         * service ID go instead, and the amount is always included. Mode comes from
         * reversalType.getLabel(), so a null reversalType throws and the method returns null.
         * Input type, acquirer code, reader fields and reader versions are sent only when given.
         */
        public static TransactionResponse submitOrphanReverse(Context context, SessionConfig config, String readerType, String readerData, DeviceInfo deviceInfo, boolean allowSwipeOverChip, PaymentController.InputType inputType, PaymentController.ReversalType reversalType, BigDecimal amount, String acquirerCode, JSONObject auxData, String receiptEmail, String receiptPhone, String extID, boolean forceSignatureEnabled) {
            TransactionResponse reverseResult = null;
            try {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put(ApiKeys.JsonKeys.NAME_KEY, ApiKeys.ReverseKeys.ReverseSubmitKeys.ACTION);
                JSONObject args = new JSONObject();
                args.put(ApiKeys.ReverseKeys.ReverseSubmitKeys.ORPHAN_REVERSE_KEY, 1);
                args.put(ApiKeys.PaymentKeys.SubmitKeys.SERVICE_ID_KEY, ApiKeys.ACCEPT_PAYMENT_SERVICE_ID);

                if (inputType != null)
                    args.put(ApiKeys.ReverseKeys.ReverseSubmitKeys.INPUT_TYPE_KEY, inputType.getCode());

                if (acquirerCode != null)
                    args.put(ApiKeys.PaymentKeys.SubmitKeys.ACQUIRER_CODE_KEY, acquirerCode);

                if (readerType != null)
                    args.put(ApiKeys.ReverseKeys.ReverseSubmitKeys.READER_TYPE_KEY, readerType);

                if (readerData != null)
                    args.put(ApiKeys.ReverseKeys.ReverseSubmitKeys.READER_DATA_KEY, readerData);

                if (deviceInfo != null)
                    addReaderVersions(args, deviceInfo);

                args.put(ApiKeys.ReverseKeys.ReverseSubmitKeys.MODE_KEY, reversalType.getLabel());

                if (inputType == PaymentController.InputType.SWIPE && allowSwipeOverChip)
                    args.put(ApiKeys.PaymentKeys.SubmitKeys.ALLOW_SWIPE_OVER_CHIP_KEY, allowSwipeOverChip ? 1 : 0);

                if (inputType == PaymentController.InputType.CHIP || inputType == PaymentController.InputType.NFC)
                    args.put(ApiKeys.PaymentKeys.SubmitKeys.SINGLE_STEP_AUTH_MODE_KEY, 1);

                // A null amount removes the key, as with any null put, so the request then carries
                // no Amount.
                args.put(ApiKeys.ReverseKeys.ReverseSubmitKeys.AMOUNT_KEY, amount);

                if (auxData != null) {
                    try {
                        args.put(ApiKeys.PaymentKeys.SubmitKeys.AUX_DATA_KEY, auxData);
                    } catch (JSONException exc) {
                        if (PaymentController.printStackTraces)
                            exc.printStackTrace();
                        args.put(ApiKeys.PaymentKeys.SubmitKeys.AUX_DATA_FAILED_KEY, auxData);
                    }
                }

                args.put(ApiKeys.PaymentKeys.SubmitKeys.RECEIPT_EMAIL_KEY, receiptEmail);
                args.put(ApiKeys.PaymentKeys.SubmitKeys.RECEIPT_PHONE_KEY, receiptPhone);

                if (extID != null)
                    args.put(ApiKeys.PaymentKeys.SubmitKeys.EXT_ID_KEY, extID);

                if (!forceSignatureEnabled)
                    args.put(ApiKeys.PaymentKeys.SubmitKeys.FORCE_SIGNATURE_REQUIREMENT_KEY, 0);

                params.put(ApiKeys.JsonKeys.ARGS_KEY, args);
                String result = sendAuthenticated(context, params, config);
                ResponseParser parser = new ResponseParser(result);
                JSONObject responseJSON = parser.getMethodAt(0);
                reverseResult = new TransactionResponse(responseJSON);
            } catch (Exception e) {
                if (PaymentController.printStackTraces)
                    e.printStackTrace();
            }

            return reverseResult;
        }

        /**
         * Calls submitReverse with no reader data, no input type, swipe-over-chip off and mode
         * CancelCNP, and passes through the caller's partial flag, amount, aux data, receipt
         * contacts, external ID and signature flag.
         */
        public static TransactionResponse cancelCnp(Context context, SessionConfig config, String transactionId, boolean partialReverse, BigDecimal amount, JSONObject auxData, String receiptEmail, String receiptPhone, String extID, boolean forceSignatureEnabled) {
            return submitReverse(context, config, transactionId, null, null, null, false, null, ApiKeys.ReverseKeys.CANCEL_CNP, partialReverse, amount, auxData, receiptEmail, receiptPhone, extID, forceSignatureEnabled);
        }
    }

    static class ReportApi {
        /**
         * Requests one page of Report.History, optionally narrowed by search text. The three
         * methods below use the same action with a single ID, Invoice or RRN filter in place of a
         * page. Each returns null when no reply came back or on any exception.
         */
        public static TransactionListResponse getHistoryByPage(Context context, SessionConfig config, int pageNumber, String search) {
            TransactionListResponse parsedResponse = null;
            try {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put(ApiKeys.JsonKeys.NAME_KEY, ApiKeys.ReportKeys.ReportHistoryKeys.ACTION);
                JSONObject args = new JSONObject();
                args.put(ApiKeys.ReportKeys.ReportHistoryKeys.PAGE_KEY, pageNumber);
                if (search != null)
                    args.put(ApiKeys.ReportKeys.ReportHistoryKeys.SEARCH_KEY, search);
                params.put(ApiKeys.JsonKeys.ARGS_KEY, args);

                String result = sendAuthenticated(context, params, config);
                if (result != null) {
                    ResponseParser parser = new ResponseParser(result);
                    JSONObject responseJSON = parser.getMethodAt(0);
                    parsedResponse = new TransactionListResponse(responseJSON);
                }
            } catch (Exception e) {
                if (PaymentController.printStackTraces)
                    e.printStackTrace();
            }

            return parsedResponse;
        }

        public static TransactionListResponse getHistoryById(Context context, SessionConfig config, String id) {
            TransactionListResponse parsedResponse = null;
            try {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put(ApiKeys.JsonKeys.NAME_KEY, ApiKeys.ReportKeys.ReportHistoryKeys.ACTION);

                JSONObject args = new JSONObject();
                // Only the ID filter is sent, with no page number or search text.
                args.put(ApiKeys.ReportKeys.ReportHistoryKeys.ID_KEY, id);

                params.put(ApiKeys.JsonKeys.ARGS_KEY, args);

                String result = sendAuthenticated(context, params, config);
                if (result != null) {
                    ResponseParser parser = new ResponseParser(result);
                    JSONObject responseJSON = parser.getMethodAt(0);
                    parsedResponse = new TransactionListResponse(responseJSON);
                }
            } catch (Exception e) {
                if (PaymentController.printStackTraces)
                    e.printStackTrace();
            }

            return parsedResponse;
        }

        public static TransactionListResponse getHistoryByInvoice(Context context, SessionConfig config, String invoice) {
            TransactionListResponse parsedResponse = null;
            try {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put(ApiKeys.JsonKeys.NAME_KEY, ApiKeys.ReportKeys.ReportHistoryKeys.ACTION);

                JSONObject args = new JSONObject();
                args.put(ApiKeys.ReportKeys.ReportHistoryKeys.INVOICE_KEY, invoice);

                params.put(ApiKeys.JsonKeys.ARGS_KEY, args);

                String result = sendAuthenticated(context, params, config);
                if (result != null) {
                    ResponseParser parser = new ResponseParser(result);
                    JSONObject responseJSON = parser.getMethodAt(0);
                    parsedResponse = new TransactionListResponse(responseJSON);
                }
            } catch (Exception e) {
                if (PaymentController.printStackTraces)
                    e.printStackTrace();
            }

            return parsedResponse;
        }

        public static TransactionListResponse getHistoryByRrn(Context context, SessionConfig config, String rrn) {
            TransactionListResponse parsedResponse = null;
            try {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put(ApiKeys.JsonKeys.NAME_KEY, ApiKeys.ReportKeys.ReportHistoryKeys.ACTION);

                JSONObject args = new JSONObject();
                args.put(ApiKeys.ReportKeys.ReportHistoryKeys.RRN_KEY, rrn);

                params.put(ApiKeys.JsonKeys.ARGS_KEY, args);

                String result = sendAuthenticated(context, params, config);
                if (result != null) {
                    ResponseParser parser = new ResponseParser(result);
                    JSONObject responseJSON = parser.getMethodAt(0);
                    parsedResponse = new TransactionListResponse(responseJSON);
                }
            } catch (Exception e) {
                if (PaymentController.printStackTraces)
                    e.printStackTrace();
            }

            return parsedResponse;
        }
    }

    static class ScheduleApi {
        public static class ScheduleStepApi {
            /**
             * Sends ScheduleStep.Get with the same schedule fields that submitSchedule sends and
             * wraps the reply in a SteppedResult, whose Steps list holds one date and amount per
             * entry. A null recurrenceType or itemizationMode throws while the args are built, and
             * the method returns null.
             */
            public static SteppedResult getScheduleStep(Context context, SessionConfig config, PaymentController.RecurrenceType recurrenceType, double amount, int monthNumber, int month, int day, int hour, int minute, Date start, Date end, int dayOfWeek, List<Date> runs, int count, PaymentController.ItemizationMode itemizationMode) {
                SteppedResult result = null;
                try {
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put(ApiKeys.JsonKeys.NAME_KEY, ApiKeys.ScheduleKeys.ScheduleStepKeysHolder.ScheduleStepGetKeys.ACTION);
                    JSONObject args = new JSONObject();
                    // recurrenceType must not be null: getLabel would throw here and the whole
                    // call would return null.
                    args.put(ApiKeys.ScheduleKeys.ScheduleStepKeysHolder.ScheduleStepGetKeys.TYPE_KEY, recurrenceType.getLabel());
                    args.put(ApiKeys.ScheduleKeys.ScheduleStepKeysHolder.ScheduleStepGetKeys.AMOUNT_KEY, amount);

                    // Only Quarterly sends MonthNumber, and only Annual sends Month. Day carries
                    // the given value for Quarterly, Annual and Monthly and 0 for every other
                    // type; Weekly with day 15, for example, sends Day 0.
                    if (recurrenceType == PaymentController.RecurrenceType.Quarterly)
                        args.put(ApiKeys.ScheduleKeys.ScheduleStepKeysHolder.ScheduleStepGetKeys.MONTH_NUMBER_KEY, monthNumber);

                    if (recurrenceType == PaymentController.RecurrenceType.Annual)
                        args.put(ApiKeys.ScheduleKeys.ScheduleStepKeysHolder.ScheduleStepGetKeys.MONTH_KEY, month);

                    args.put(ApiKeys.ScheduleKeys.ScheduleStepKeysHolder.ScheduleStepGetKeys.DAY_KEY,
                            recurrenceType == PaymentController.RecurrenceType.Quarterly || recurrenceType == PaymentController.RecurrenceType.Annual
                                    || recurrenceType == PaymentController.RecurrenceType.Monthly ? day : 0);

                    // A negative hour or minute means no time of day, and both keys are then left
                    // out together, so hour 9 with minute -1 sends neither.
                    if (hour >= 0 && minute >= 0) {
                        args.put(ApiKeys.ScheduleKeys.ScheduleStepKeysHolder.ScheduleStepGetKeys.HOUR_KEY, hour);
                        args.put(ApiKeys.ScheduleKeys.ScheduleStepKeysHolder.ScheduleStepGetKeys.MINUTE_KEY, minute);
                    }

                    args.put(ApiKeys.ScheduleKeys.ScheduleStepKeysHolder.ScheduleStepGetKeys.AMOUNT_KEY, amount);

                    // Dates are sent as year-month-day in the local zone, without a time. For the
                    // Never type the start date is also sent as the single Run date.
                    if (start != null) {
                        args.put(ApiKeys.ScheduleKeys.ScheduleStepKeysHolder.ScheduleStepGetKeys.START_KEY, DATE_FORMAT.format(start));

                        if (recurrenceType == PaymentController.RecurrenceType.Never)
                            args.put(ApiKeys.ScheduleKeys.ScheduleStepKeysHolder.ScheduleStepGetKeys.RUN_KEY, DATE_FORMAT.format(start));
                    }

                    if (end != null)
                        args.put(ApiKeys.ScheduleKeys.ScheduleStepKeysHolder.ScheduleStepGetKeys.END_KEY, DATE_FORMAT.format(end));

                    // DayOfWeek goes only with Weekly and only when it is not negative. Runs goes
                    // only with ArbitraryDates and a non-empty list, one formatted date per entry
                    // in list order.
                    if (recurrenceType == PaymentController.RecurrenceType.Weekly && dayOfWeek >= 0)
                        args.put(ApiKeys.ScheduleKeys.ScheduleStepKeysHolder.ScheduleStepGetKeys.DAY_OF_WEEK_KEY, dayOfWeek);

                    if (recurrenceType == PaymentController.RecurrenceType.ArbitraryDates && runs != null && runs.size() > 0) {
                        JSONArray runsArray = new JSONArray();
                        for (Date run : runs)
                            runsArray.put(DATE_FORMAT.format(run));

                        args.put(ApiKeys.ScheduleKeys.ScheduleStepKeysHolder.ScheduleStepGetKeys.RUNS_KEY, runsArray);
                    }

                    // EndType is the enum's ordinal, so the declaration order of ItemizationMode
                    // is part of the request, and reordering its constants changes what the server
                    // receives. Count is always sent.
                    args.put(ApiKeys.ScheduleKeys.ScheduleStepKeysHolder.ScheduleStepGetKeys.COUNT_KEY, count);
                    args.put(ApiKeys.ScheduleKeys.ScheduleStepKeysHolder.ScheduleStepGetKeys.END_TYPE_KEY, itemizationMode.ordinal());

                    params.put(ApiKeys.JsonKeys.ARGS_KEY, args);
                    String resultString = sendAuthenticated(context, params, config);

                    // A null reply still goes through the parser, so SteppedResult then receives a
                    // null object.
                    ResponseParser parser = new ResponseParser(resultString);
                    JSONObject responseJSON = parser.getMethodAt(0);
                    result = new SteppedResult(responseJSON);
                } catch (Exception e) {
                    if (PaymentController.printStackTraces)
                        e.printStackTrace();
                }

                return result;
            }
        }

        private static final int DEFAULT_FLAG = 1;

        /**
         * Sends Schedule.Adjust for the schedule ID. A signature image goes as a binary part under
         * the same Sign key name that Reverse.Adjust uses.
         */
        public static ApiResponse adjustSchedule(Context context, SessionConfig config, int scheduleId, byte[] image) {
            ApiResponse adjustResult = null;
            try {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put(ApiKeys.JsonKeys.NAME_KEY, ApiKeys.ScheduleKeys.ScheduleAdjustKeys.ACTION);
                JSONObject args = new JSONObject();
                args.put(ApiKeys.ScheduleKeys.ScheduleAdjustKeys.ID_KEY, scheduleId);
                params.put(ApiKeys.JsonKeys.ARGS_KEY, args);

                if (image != null)
                    params.put(ApiKeys.ReverseKeys.ReverseAdjustKeys.SIGN_KEY, (byte[]) image);

                String result = sendAuthenticated(context, params, config);
                if (result != null) {
                    ResponseParser parser = new ResponseParser(result);
                    JSONObject responseJSON = parser.getMethodAt(0);
                    adjustResult = new ApiResponse(responseJSON);
                }
            } catch (Exception e) {
                if (PaymentController.printStackTraces)
                    e.printStackTrace();
            }

            return adjustResult;
        }

        /**
         * Creates a schedule through Schedule.Submit under the accept-payment service and always
         * asks for the step list (WithSteps 1). Recurrence fields follow the same rules as
         * getScheduleStep, except that DayOfWeek is checked for null instead of for a negative
         * value. The merchant photo and product images are read from file paths and compressed to
         * JPEG. Returns null when no reply came back or on any exception, including a null
         * recurrence, inputType or itemizationMode.
         */
        public static ScheduleResult submitSchedule(Context context, SessionConfig config, double amount, String clientOrder, PaymentController.InputType inputType, String readerType, String readerData, DeviceInfo deviceInfo, String receiptEmail, String receiptPhone, String merchantPhoto, PaymentController.RecurrenceType recurrence, int monthNumber, int month, int day, int hour, int minute, Date start, Date end, Integer dayOfWeek, List<Date> runs,
                                                    int count, PaymentController.ItemizationMode itemizationMode, String productCode, Map<String, String> productFields, Map<String, String> productImages, String extID) {
            ScheduleResult result = null;
            try {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put(ApiKeys.JsonKeys.NAME_KEY, ApiKeys.ScheduleKeys.ScheduleSubmitKeys.ACTION);
                JSONObject args = new JSONObject();
                args.put(ApiKeys.ScheduleKeys.ScheduleSubmitKeys.SERVICE_ID_KEY, ApiKeys.ACCEPT_PAYMENT_SERVICE_ID);
                args.put(ApiKeys.ScheduleKeys.ScheduleSubmitKeys.AMOUNT_KEY, amount);
                args.put(ApiKeys.ScheduleKeys.ScheduleSubmitKeys.DESCRIPTION_KEY, clientOrder);
                args.put(ApiKeys.ScheduleKeys.ScheduleSubmitKeys.READER_TYPE_KEY, readerType);
                args.put(ApiKeys.ScheduleKeys.ScheduleSubmitKeys.READER_DATA_KEY, readerData);

                if (deviceInfo != null)
                    addReaderVersions(args, deviceInfo);

                args.put(ApiKeys.ScheduleKeys.ScheduleSubmitKeys.INPUT_TYPE_KEY, inputType.getCode());
                args.put(ApiKeys.ScheduleKeys.ScheduleSubmitKeys.RECEIPT_EMAIL_KEY, receiptEmail);
                args.put(ApiKeys.ScheduleKeys.ScheduleSubmitKeys.RECEIPT_PHONE_KEY, receiptPhone);

                args.put(ApiKeys.ScheduleKeys.ScheduleSubmitKeys.WITH_STEPS_KEY, 1);

                args.put(ApiKeys.ScheduleKeys.ScheduleSubmitKeys.TYPE_KEY, recurrence.getLabel());

                if (recurrence != PaymentController.RecurrenceType.Never && recurrence != PaymentController.RecurrenceType.ArbitraryDates && recurrence != PaymentController.RecurrenceType.Weekly) {
                    if (recurrence == PaymentController.RecurrenceType.Quarterly)
                        args.put(ApiKeys.ScheduleKeys.ScheduleSubmitKeys.MONTH_NUMBER_KEY, monthNumber);

                    if (recurrence == PaymentController.RecurrenceType.Annual)
                        args.put(ApiKeys.ScheduleKeys.ScheduleSubmitKeys.MONTH_KEY, month);
                }

                args.put(ApiKeys.ScheduleKeys.ScheduleSubmitKeys.DAY_KEY,
                        recurrence == PaymentController.RecurrenceType.Quarterly || recurrence == PaymentController.RecurrenceType.Annual
                                || recurrence == PaymentController.RecurrenceType.Monthly ? day : 0);

                if (hour >= 0 && minute >= 0) {
                    args.put(ApiKeys.ScheduleKeys.ScheduleSubmitKeys.HOUR_KEY, hour);
                    args.put(ApiKeys.ScheduleKeys.ScheduleSubmitKeys.MINUTE_KEY, minute);
                }

                args.put(ApiKeys.ScheduleKeys.ScheduleSubmitKeys.COUNT_KEY, count);
                args.put(ApiKeys.ScheduleKeys.ScheduleSubmitKeys.END_TYPE_KEY, itemizationMode.ordinal());

                if (start != null) {
                    args.put(ApiKeys.ScheduleKeys.ScheduleSubmitKeys.START_KEY, DATE_FORMAT.format(start));

                    if (recurrence == PaymentController.RecurrenceType.Never)
                        args.put(ApiKeys.ScheduleKeys.ScheduleSubmitKeys.RUN_KEY, DATE_FORMAT.format(start));
                }

                if (end != null)
                    args.put(ApiKeys.ScheduleKeys.ScheduleSubmitKeys.END_KEY, DATE_FORMAT.format(end));

                if (recurrence == PaymentController.RecurrenceType.Weekly && dayOfWeek != null)
                    args.put(ApiKeys.ScheduleKeys.ScheduleSubmitKeys.DAY_OF_WEEK_KEY, dayOfWeek);

                if (recurrence == PaymentController.RecurrenceType.ArbitraryDates && runs != null && runs.size() > 0) {
                    JSONArray runsArray = new JSONArray();
                    for (Date run : runs)
                        runsArray.put(DATE_FORMAT.format(run));

                    args.put(ApiKeys.ScheduleKeys.ScheduleSubmitKeys.RUNS_KEY, runsArray);
                }

                if (extID != null)
                    args.put(ApiKeys.ScheduleKeys.ScheduleSubmitKeys.EXT_ID_KEY, extID);

                // A photo that cannot be decoded compresses to null, and null values are skipped
                // when the request is built, so the Photo part is then missing.
                if (merchantPhoto != null)
                    params.put(ApiKeys.ScheduleKeys.ScheduleSubmitKeys.PHOTO_KEY, ImageUtils.compressImageToBytes(merchantPhoto));

                // Products is a one-element array holding the product code and a Fields list of
                // text and image fields. Text values must not be null, because length() would
                // throw and the call would return null; empty strings are skipped.
                if (productCode != null) {
                    JSONArray products = new JSONArray();
                    JSONObject jsonProduct = new JSONObject();
                    jsonProduct.put(ApiKeys.ScheduleKeys.ScheduleSubmitKeys.ScheduleProductKeys.PRODUCT_CODE_KEY, productCode);
                    if (productFields != null || productImages != null) {
                        JSONArray jsonFields = new JSONArray();
                        if (productFields != null) {
                            for (Map.Entry<String, String> re : productFields.entrySet()) {
                                if (re != null && re.getValue().length() > 0) {
                                    JSONObject jsonField = new JSONObject();
                                    jsonField.put(ApiKeys.ScheduleKeys.ScheduleSubmitKeys.ScheduleProductKeys.FIELD_CODE_KEY, re.getKey());
                                    jsonField.put(ApiKeys.ScheduleKeys.ScheduleSubmitKeys.ScheduleProductKeys.TEXT_VAL_KEY, re.getValue());
                                    jsonFields.put(jsonField);
                                }
                            }

                        }

                        // Each image gets a fresh uppercase UUID. The JSON field carries it as
                        // ImageBytesGuid, and the compressed bytes go as a binary part named by
                        // the same UUID, which links the field to its part. If compression fails,
                        // the JSON reference stays but the part is absent.
                        if (productImages != null) {
                            for (Map.Entry<String, String> re : productImages.entrySet()) {
                                if (re != null && re.getValue() != null) {
                                    JSONObject jsonField = new JSONObject();
                                    String guidStr = UUID.randomUUID().toString().toUpperCase(Locale.ENGLISH);
                                    jsonField.put(ApiKeys.ScheduleKeys.ScheduleSubmitKeys.ScheduleProductKeys.FIELD_CODE_KEY, re.getKey());
                                    jsonField.put(ApiKeys.ScheduleKeys.ScheduleSubmitKeys.ScheduleProductKeys.IMAGE_BYTES_GUID_KEY, guidStr);
                                    params.put(guidStr, ImageUtils.compressImageToBytes(re.getValue()));
                                    jsonFields.put(jsonField);
                                }
                            }
                        }

                        jsonProduct.put(ApiKeys.ScheduleKeys.ScheduleSubmitKeys.ScheduleProductKeys.FIELDS_KEY, jsonFields);
                    }

                    products.put(jsonProduct);
                    args.put(ApiKeys.ScheduleKeys.ScheduleSubmitKeys.PRODUCTS_KEY, products);
                }

                params.put(ApiKeys.JsonKeys.ARGS_KEY, args);


                String resultString = sendAuthenticated(context, params, config);
                if (resultString != null) {
                    ResponseParser parser = new ResponseParser(resultString);
                    JSONObject responseJSON = parser.getMethodAt(0);
                    result = new ScheduleResult(responseJSON);
                }
            } catch (Exception e) {
                if (PaymentController.printStackTraces)
                    e.printStackTrace();
            }

            return result;
        }
    }

    /**
     * Read-only view over one entry of a SteppedResult's Steps array; it keeps the JSON object and
     * parses fields on each call.
     */
    static class ScheduleStep {
        private JSONObject json;

        public ScheduleStep(JSONObject json) {
            this.json = json;
        }

        /**
         * Parses DateTry as year-month-day with the shared DATE_FORMAT. A missing, JSON-null or
         * unparseable value returns null.
         */
        public Date getDateTry() {
            try {
                if (json.has(ScheduleStepKeys.DATE_TRY) && !json.isNull(ScheduleStepKeys.DATE_TRY))
                    return DATE_FORMAT.parse(json.getString(ScheduleStepKeys.DATE_TRY));

                return null;
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * Returns 0.0 when Amount is missing or not numeric.
         */
        public double getAmount() {
            try {
                return json.getDouble(ScheduleStepKeys.AMOUNT);
            } catch (Exception e) {
                return 0.0f;
            }
        }


        private static class ScheduleStepKeys {
            private static final String DATE_TRY = "DateTry";
            private static final String AMOUNT = "Amount";
        }
    }

    static class PaymentApi {
        /**
         * Sends Payment.Adjust to add receipt contacts and, when given, a signature image as a
         * binary Sign part to an existing transaction. Null contacts remove their keys. Returns
         * null when no reply came back or on any exception.
         */
        public static ApiResponse adjustPayment(Context context, SessionConfig config, String transactionId, String receiptEmail, String receiptPhone,  byte[] image) {
            ApiResponse adjustResult = null;
            try {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put(ApiKeys.JsonKeys.NAME_KEY, ApiKeys.PaymentKeys.AdjustKeys.ACTION);
                JSONObject args = new JSONObject();
                args.put(ApiKeys.PaymentKeys.AdjustKeys.TRANSACTION_ID_KEY, transactionId);
                args.put(ApiKeys.PaymentKeys.AdjustKeys.RECEIPT_EMAIL_KEY, receiptEmail);
                args.put(ApiKeys.PaymentKeys.AdjustKeys.RECEIPT_PHONE_KEY, receiptPhone);

                params.put(ApiKeys.JsonKeys.ARGS_KEY, args);

                if (image != null)
                    params.put(ApiKeys.PaymentKeys.AdjustKeys.SIGN_KEY, image);

                String result = sendAuthenticated(context, params, config);
                if (result != null) {
                    ResponseParser parser = new ResponseParser(result);
                    JSONObject responseJSON = parser.getMethodAt(0);
                    adjustResult = new ApiResponse(responseJSON);
                }
            } catch (Exception e) {
                if (PaymentController.printStackTraces)
                    e.printStackTrace();
            }

            return adjustResult;
        }

        /**
         * Sends Payment.EMVConfirm with the reader's result code for the transaction and returns
         * an EmvResult. A null result code sends the literal text "null" under EMVResultCode, and
         * batchData carries the payment response only when one is given.
         */
        public static EmvResult emvConfirm(Context context, SessionConfig config, String transactionId, ReaderListener.ResultCode hostResultCode, String paymentResponse) {
            EmvResult parsedResponse = null;
            try {
                HashMap<String, Object> params = new HashMap<String, Object>();
                JSONObject args = new JSONObject();
                params.put(ApiKeys.JsonKeys.NAME_KEY, "Payment.EMVConfirm");
                args.put(ApiKeys.PaymentKeys.EmvMessageKeys.TRANSACTION_ID_KEY, transactionId);

                if (paymentResponse != null)
                    args.put("batchData", paymentResponse);

                args.put("EMVResultCode", hostResultCode == null ? "null" : hostResultCode.getCode());
                params.put(ApiKeys.JsonKeys.ARGS_KEY, args);

                String result = sendAuthenticated(context, params, config);
                if (result != null) {
                    ResponseParser parser = new ResponseParser(result);
                    JSONObject responseJSON = parser.getMethodAt(0);
                    parsedResponse = new EmvResult(responseJSON);
                }
            } catch (Exception e) {
                if (PaymentController.printStackTraces)
                    e.printStackTrace();
            }

            return parsedResponse;
        }

        /**
         * Sends Payment.Fiscalize with LONG_TIMEOUT_MS (60 s) instead of the 30 s default. Returns
         * null on any exception, and otherwise whatever TransactionResult builds from the parsed
         * entry, which is null when no reply came back.
         */
        public static TransactionResult fiscalize(Context context, SessionConfig config, String tranasctionID) {
            TransactionResult parsedResponse;
            try {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put(ApiKeys.JsonKeys.NAME_KEY, ApiKeys.PaymentKeys.FiscalizeKeys.ACTION);
                JSONObject args = new JSONObject();
                args.put(ApiKeys.PaymentKeys.FiscalizeKeys.TRANSACTION_ID_KEY, tranasctionID);
                params.put(ApiKeys.JsonKeys.ARGS_KEY, args);

                String result = sendSigned(context, params, config, LONG_TIMEOUT_MS);
                ResponseParser parser = new ResponseParser(result);
                JSONObject responseJSON = parser.getMethodAt(0);
                parsedResponse = new TransactionResult(responseJSON);
            } catch (Exception e) {
                if (PaymentController.printStackTraces)
                    e.printStackTrace();

                return null;
            }

            return parsedResponse;
        }

        /**
         * Sends Payment.Prepare with the prepare IDs copied into one JSON object under the same
         * keys, plus the product code. A null map throws in the loop, and the method returns null.
         */
        public static PreparedFieldsResponse prepare(Context context, SessionConfig config, String productCode, Map<String, String> prepareIDs) {
            try {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put(ApiKeys.JsonKeys.NAME_KEY, ApiKeys.PaymentKeys.PrepareKeys.ACTION);
                JSONObject args = new JSONObject();
                JSONObject array = new JSONObject();

                for (Map.Entry<String, String> re : prepareIDs.entrySet())
                    array.put(re.getKey(), re.getValue());

                args.put(ApiKeys.PaymentKeys.PrepareKeys.PREPARE_IDS_KEY, array);
                args.put(ApiKeys.PaymentKeys.PrepareKeys.PRODUCT_CODE_KEY, productCode);
                params.put(ApiKeys.JsonKeys.ARGS_KEY, args);

                String result = sendAuthenticated(context, params, config);
                ResponseParser parser = new ResponseParser(result);
                JSONObject responseJSON = parser.getMethodAt(0);
                return new PreparedFieldsResponse(responseJSON);
            } catch (Exception e) {
                if (PaymentController.printStackTraces)
                    e.printStackTrace();

                return null;
            }
        }

        /**
         * Sends Payment.ReSubmit for an earlier payment found by RRN or by transaction ID,
         * depending on mode. The args hold an empty nested Args object, receipt contacts, optional
         * aux data and external ID, and the same product structure that submitPayment builds; the
         * merchant photo goes as a binary part. Returns null when no reply came back or on any
         * exception.
         */
        private static TransactionResponse reSubmit(Context context, SessionConfig config, ApiKeys.PaymentKeys.ReSubmitKeys.ReSubmitMode mode, String searchParam,
                                                    String productCode, Map<String, String> productFields, Map<String, String> productImages,
                                                    JSONObject auxData, String merchantPhoto, String receiptEmail, String receiptPhone, String extID, boolean forceSignatureEnabled) {
            TransactionResponse reverseResult = null;

            try {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put(ApiKeys.JsonKeys.NAME_KEY, ApiKeys.PaymentKeys.ReSubmitKeys.ACTION);
                JSONObject args = new JSONObject();
                JSONObject innerargs = new JSONObject();
                args.put(ApiKeys.JsonKeys.ARGS_KEY, innerargs);

                // Only the key for the chosen mode is sent, with searchParam as its value.
                switch (mode) {
                    case RRN:
                        args.put(ApiKeys.PaymentKeys.SubmitKeys.RRN_KEY, searchParam);
                        break;
                    case TRAN_ID:
                        args.put(ApiKeys.PaymentKeys.SubmitKeys.TRANSACTION_ID_KEY, searchParam);
                        break;
                    default:
                        break;
                }

                args.put(ApiKeys.PaymentKeys.SubmitKeys.RECEIPT_EMAIL_KEY, receiptEmail);
                args.put(ApiKeys.PaymentKeys.SubmitKeys.RECEIPT_PHONE_KEY, receiptPhone);

                if (auxData != null) {
                    try {
                        args.put(ApiKeys.PaymentKeys.SubmitKeys.AUX_DATA_KEY, auxData);
                    } catch (JSONException exc) {
                        if (PaymentController.printStackTraces)
                            exc.printStackTrace();
                        args.put(ApiKeys.PaymentKeys.SubmitKeys.AUX_DATA_FAILED_KEY, auxData);
                    }
                }

                if (extID != null)
                    args.put(ApiKeys.PaymentKeys.SubmitKeys.EXT_ID_KEY, extID);

                if (productCode != null) {
                    JSONArray products = new JSONArray();
                    JSONObject jsonProduct = new JSONObject();

                    jsonProduct.put(ApiKeys.PaymentKeys.SubmitKeys.SubmitProductKeys.PRODUCT_CODE_KEY, productCode);

                    if (productFields != null || productImages != null) {
                        JSONArray jsonFields = new JSONArray();

                        if (productFields != null) {
                            for (Map.Entry<String, String> re : productFields.entrySet()) {
                                if (re != null && re.getValue().length() > 0) {
                                    JSONObject jsonField = new JSONObject();
                                    jsonField.put(ApiKeys.PaymentKeys.SubmitKeys.SubmitProductKeys.FIELD_CODE_KEY, re.getKey());
                                    jsonField.put(ApiKeys.PaymentKeys.SubmitKeys.SubmitProductKeys.TEXT_VAL_KEY, re.getValue());
                                    jsonFields.put(jsonField);
                                }
                            }
                        }

                        if (productImages != null) {
                            for (Map.Entry<String, String> re : productImages.entrySet()) {
                                if (re != null && re.getValue() != null) {
                                    JSONObject jsonField = new JSONObject();
                                    String guidStr = UUID.randomUUID().toString().toUpperCase(Locale.ENGLISH);
                                    jsonField.put(ApiKeys.PaymentKeys.SubmitKeys.SubmitProductKeys.FIELD_CODE_KEY, re.getKey());
                                    jsonField.put(ApiKeys.PaymentKeys.SubmitKeys.SubmitProductKeys.IMAGE_BYTES_GUID_KEY, guidStr);
                                    params.put(guidStr, ImageUtils.compressImageToBytes(re.getValue()));
                                    jsonFields.put(jsonField);
                                }
                            }
                        }

                        jsonProduct.put(ApiKeys.PaymentKeys.SubmitKeys.SubmitProductKeys.FIELDS_KEY, jsonFields);
                    }

                    products.put(jsonProduct);
                    args.put(ApiKeys.PaymentKeys.SubmitKeys.PRODUCTS_KEY, products);
                }

                if (forceSignatureEnabled)
                    args.put(ApiKeys.PaymentKeys.SubmitKeys.FORCE_SIGNATURE_REQUIREMENT_KEY, 0);

                params.put(ApiKeys.JsonKeys.ARGS_KEY, args);

                if (merchantPhoto != null) {
                    params.put(ApiKeys.PaymentKeys.SubmitKeys.PHOTO_KEY, ImageUtils.compressImageToBytes(merchantPhoto));
                }

                String resultString = sendAuthenticated(context, params, config);
                if (resultString != null) {
                    ResponseParser parser = new ResponseParser(resultString);
                    JSONObject responseJSON = parser.getMethodAt(0);

                    reverseResult = new TransactionResponse(responseJSON);
                }
            } catch (Exception e) {
                if (PaymentController.printStackTraces)
                    e.printStackTrace();
            }

            return reverseResult;
        }

        /**
         * Sends Payment.Submit for a new payment and returns its TransactionResponse, or null when
         * no reply came back or any step threw. A null transactionId is replaced by a fresh
         * uppercase UUID, so each call without one starts a separate transaction. Swipe-over-chip
         * goes only with swipe input when allowed, single-step auth only with chip or contactless
         * input when requested, and AmountCashGot only with cash. inputType must not be null,
         * because getCode is called on it.
         */
        public static TransactionResponse submitPayment(Context context, SessionConfig config, String transactionId, String currencyId, String clientOrder, BigDecimal amount, BigDecimal amountCashGot, String readerType, String readerData, DeviceInfo deviceInfo, Integer linkedCardID, PaymentController.InputType inputType, boolean allowSwipeOverChip,
                                                        String merchantPhoto, String productCode, Map<String, String> productFields, Map<String, String> productImages,
                                                        boolean singleStepAuth , JSONObject auxData, String acquirerCode, String receiptEmail, String receiptPhone, String extID,
                                                        boolean forceSignatureEnabled) {
            TransactionResponse paymentResult = null;
            try {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put(ApiKeys.JsonKeys.NAME_KEY, ApiKeys.PaymentKeys.SubmitKeys.ACTION);

                JSONObject args = new JSONObject();
                JSONObject methodArgs = new JSONObject();
                // The nested Args entry is an empty JSON object sent inside the method arguments.
                args.put(ApiKeys.PaymentKeys.SubmitKeys.ARGS_KEY, methodArgs);

                args.put(ApiKeys.PaymentKeys.SubmitKeys.CURRENCY_ID_KEY, currencyId);

                args.put(ApiKeys.PaymentKeys.SubmitKeys.TRANSACTION_ID_KEY, transactionId == null ? UUID.randomUUID().toString().toUpperCase(Locale.ENGLISH) : transactionId);
                args.put(ApiKeys.PaymentKeys.SubmitKeys.SERVICE_ID_KEY, ApiKeys.ACCEPT_PAYMENT_SERVICE_ID);
                args.put(ApiKeys.PaymentKeys.SubmitKeys.DESCRIPTION_KEY, clientOrder);
                args.put(ApiKeys.PaymentKeys.SubmitKeys.AMOUNT_KEY, amount);

                args.put(ApiKeys.PaymentKeys.SubmitKeys.RECEIPT_EMAIL_KEY, receiptEmail);
                args.put(ApiKeys.PaymentKeys.SubmitKeys.RECEIPT_PHONE_KEY, receiptPhone);

                if (inputType == InputType.SWIPE && allowSwipeOverChip)
                    args.put(ApiKeys.PaymentKeys.SubmitKeys.ALLOW_SWIPE_OVER_CHIP_KEY, 1);

                // As with swipe-over-chip, the flag is added only when it is true, so the value
                // sent is always 1.
                if ((inputType == InputType.CHIP || inputType == InputType.NFC) && singleStepAuth)
                    args.put(ApiKeys.PaymentKeys.SubmitKeys.SINGLE_STEP_AUTH_MODE_KEY, singleStepAuth ? 1 : 0);

               if(inputType == InputType.CASH)
                    args.put(ApiKeys.PaymentKeys.SubmitKeys.AMOUNT_CASH_GOT_KEY, amountCashGot);

                if (readerType != null)
                    args.put(ApiKeys.PaymentKeys.SubmitKeys.READER_TYPE_KEY, readerType);

                if (readerData != null)
                    args.put(ApiKeys.PaymentKeys.SubmitKeys.READER_DATA_KEY, readerData);

                if (deviceInfo != null)
                    addReaderVersions(args, deviceInfo);

                // Integer lets null mean no linked card; the key is sent only when an ID is given.
                if (linkedCardID != null)
                    args.put(ApiKeys.PaymentKeys.SubmitKeys.LINKED_CARD_ID_KEY, linkedCardID);

                args.put(ApiKeys.PaymentKeys.SubmitKeys.INPUT_TYPE_KEY, inputType.getCode());

                if (auxData != null) {
                    try {
                        args.put(ApiKeys.PaymentKeys.SubmitKeys.AUX_DATA_KEY, auxData);
                    } catch (JSONException exc) {
                        if (PaymentController.printStackTraces)
                            exc.printStackTrace();
                        args.put(ApiKeys.PaymentKeys.SubmitKeys.AUX_DATA_FAILED_KEY, auxData);
                    }
                }

                if (extID != null)
                    args.put(ApiKeys.PaymentKeys.SubmitKeys.EXT_ID_KEY, extID);

                if (acquirerCode != null)
                    args.put(ApiKeys.PaymentKeys.SubmitKeys.ACQUIRER_CODE_KEY, acquirerCode);

                // Builds one product with text fields (non-null values, empty ones skipped) and
                // image fields linked to binary parts by UUID, as submitSchedule does.
                if (productCode != null) {
                    JSONArray products = new JSONArray();
                    JSONObject jsonProduct = new JSONObject();

                    jsonProduct.put(ApiKeys.PaymentKeys.SubmitKeys.SubmitProductKeys.PRODUCT_CODE_KEY, productCode);

                    if (productFields != null || productImages != null) {
                        JSONArray jsonFields = new JSONArray();

                        if (productFields != null) {
                            for (Map.Entry<String, String> re : productFields.entrySet()) {
                                if (re != null && re.getValue().length() > 0) {
                                    JSONObject jsonField = new JSONObject();
                                    jsonField.put(ApiKeys.PaymentKeys.SubmitKeys.SubmitProductKeys.FIELD_CODE_KEY, re.getKey());
                                    jsonField.put(ApiKeys.PaymentKeys.SubmitKeys.SubmitProductKeys.TEXT_VAL_KEY, re.getValue());
                                    jsonFields.put(jsonField);
                                }
                            }
                        }

                        if (productImages != null) {
                            for (Map.Entry<String, String> re : productImages.entrySet()) {
                                if (re != null && re.getValue() != null) {
                                    JSONObject jsonField = new JSONObject();
                                    String guidStr = UUID.randomUUID().toString().toUpperCase(Locale.ENGLISH);
                                    jsonField.put(ApiKeys.PaymentKeys.SubmitKeys.SubmitProductKeys.FIELD_CODE_KEY, re.getKey());
                                    jsonField.put(ApiKeys.PaymentKeys.SubmitKeys.SubmitProductKeys.IMAGE_BYTES_GUID_KEY, guidStr);
                                    params.put(guidStr, ImageUtils.compressImageToBytes(re.getValue()));
                                    jsonFields.put(jsonField);
                                }
                            }
                        }

                        jsonProduct.put(ApiKeys.PaymentKeys.SubmitKeys.SubmitProductKeys.FIELDS_KEY, jsonFields);
                    }

                    products.put(jsonProduct);
                    args.put(ApiKeys.PaymentKeys.SubmitKeys.PRODUCTS_KEY, products);
                }

                // When forceSignatureEnabled is true, ForceSignatureRequirement=0 is sent;
                // otherwise the key is absent.
                if (forceSignatureEnabled)
                    args.put(ApiKeys.PaymentKeys.SubmitKeys.FORCE_SIGNATURE_REQUIREMENT_KEY, 0);

                params.put(ApiKeys.JsonKeys.ARGS_KEY, args);

                // The merchant photo file is compressed to JPEG and sent as the Photo binary part.
                // Like the product images, it is not sent when requestFormat is URL-encoded.
                if (merchantPhoto != null) {
                    params.put(ApiKeys.PaymentKeys.SubmitKeys.PHOTO_KEY, ImageUtils.compressImageToBytes(merchantPhoto));
                }

                String result = sendAuthenticated(context, params, config);
                if (result != null) {
                    ResponseParser parser = new ResponseParser(result);
                    JSONObject responseJSON = parser.getMethodAt(0);
                    paymentResult = new TransactionResponse(responseJSON);
                }
            } catch (Exception e) {
                if (PaymentController.printStackTraces)
                    e.printStackTrace();
            }

            return paymentResult;
        }

        /**
         * Sends Payment.SubmitFiscal with the fiscal printer serial, shift, crypto verification
         * code and document serial for the transaction. The reply is parsed even when null, and
         * any exception returns null.
         */
        public static ApiResponse submitFiscal(Context context, SessionConfig config, String transactionId, String printerSerial,
                                               int shift, int cryptoVerifCode, int docSerial) {
            try {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put(ApiKeys.JsonKeys.NAME_KEY, ApiKeys.PaymentKeys.SubmitFiscalKeys.ACTION);
                JSONObject args = new JSONObject();
                args.put(ApiKeys.PaymentKeys.SubmitFiscalKeys.TRANSACTION_ID_KEY, transactionId);
                args.put(ApiKeys.PaymentKeys.SubmitFiscalKeys.FISCAL_PRINTER_SN, printerSerial);
                args.put(ApiKeys.PaymentKeys.SubmitFiscalKeys.FISCAL_SHIFT, shift);
                args.put(ApiKeys.PaymentKeys.SubmitFiscalKeys.FISCAL_CRYPTO_VERIF_CODE, cryptoVerifCode);
                args.put(ApiKeys.PaymentKeys.SubmitFiscalKeys.FISCAL_DOC_SN, docSerial);

                params.put(ApiKeys.JsonKeys.ARGS_KEY, args);

                String result = sendAuthenticated(context, params, config);
                ResponseParser parser = new ResponseParser(result);
                JSONObject responseJSON = parser.getMethodAt(0);

                return new ApiResponse(responseJSON);
            } catch (Exception e) {
                if (PaymentController.printStackTraces)
                    e.printStackTrace();

                return null;
            }
        }

        /**
         * Uses the same Payment.SubmitFiscal action as submitFiscal, but sends the document
         * number, document mark and storage number instead of the crypto verification code, plus
         * an optional time in DATE_TIME_FORMAT's local, zone-less form.
         */
        public static ApiResponse submitFiscalDetailed(Context context, SessionConfig config, String transactionId, String printerSerial, int shift, int docSerial, String documentNumber, String documentMark, String storageNumber, Date time) {
            try {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put(ApiKeys.JsonKeys.NAME_KEY, ApiKeys.PaymentKeys.SubmitFiscalKeys.ACTION);
                JSONObject args = new JSONObject();
                args.put(ApiKeys.PaymentKeys.SubmitFiscalKeys.TRANSACTION_ID_KEY, transactionId);
                args.put(ApiKeys.PaymentKeys.SubmitFiscalKeys.FISCAL_PRINTER_SN, printerSerial);
                args.put(ApiKeys.PaymentKeys.SubmitFiscalKeys.FISCAL_SHIFT, shift);
                args.put(ApiKeys.PaymentKeys.SubmitFiscalKeys.FISCAL_DOC_SN, docSerial);
                args.put(ApiKeys.PaymentKeys.SubmitFiscalKeys.FISCAL_DOCUMENT_NUMBER, documentNumber);
                args.put(ApiKeys.PaymentKeys.SubmitFiscalKeys.FISCAL_DOCUMENT_MARK, documentMark);
                args.put(ApiKeys.PaymentKeys.SubmitFiscalKeys.FISCAL_STORAGE_NUMBER, storageNumber);
                if (time != null)
                    args.put(ApiKeys.PaymentKeys.SubmitFiscalKeys.FISCAL_DATETIME,
                            DATE_TIME_FORMAT.format(time));

                params.put(ApiKeys.JsonKeys.ARGS_KEY, args);

                String result = sendAuthenticated(context, params, config);
                ResponseParser parser = new ResponseParser(result);
                JSONObject responseJSON = parser.getMethodAt(0);

                return new ApiResponse(responseJSON);
            } catch (Exception e) {
                if (PaymentController.printStackTraces)
                    e.printStackTrace();

                return null;
            }
        }

        /**
         * Sends Payment.SubmitOffline, built like submitPayment but without a linked card, with an
         * Invoice added and an optional Paid time in DATE_TIME_FORMAT's local, zone-less form. The
         * same input-type rules, product structure and photo handling apply, and a null inputType
         * makes the method return null.
         */
        public static TransactionResponse submitOffline(Context context, SessionConfig config, String transactionId, String invoice, String currencyId, String clientOrder, BigDecimal amount, BigDecimal amountCashGot, String readerType, String readerData, DeviceInfo deviceInfo, PaymentController.InputType inputType, boolean allowSwipeOverChip,
                                                        String merchantPhoto, String productCode, Map<String, String> productFields, Map<String, String> productImages,
                                                        boolean singleStepAuth , JSONObject auxData, String acquirerCode, String receiptEmail, String receiptPhone, String extID,
                                                        boolean forceSignatureEnabled, Date paid) {
            TransactionResponse paymentResult = null;
            try {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put(ApiKeys.JsonKeys.NAME_KEY, ApiKeys.PaymentKeys.SubmitOfflineKeys.ACTION);

                JSONObject args = new JSONObject();
                JSONObject methodArgs = new JSONObject();
                args.put(ApiKeys.PaymentKeys.SubmitKeys.ARGS_KEY, methodArgs);

                args.put(ApiKeys.PaymentKeys.SubmitKeys.CURRENCY_ID_KEY, currencyId);

                args.put(ApiKeys.PaymentKeys.SubmitKeys.TRANSACTION_ID_KEY, transactionId == null ? UUID.randomUUID().toString().toUpperCase(Locale.ENGLISH) : transactionId);
                args.put(ApiKeys.PaymentKeys.SubmitKeys.SERVICE_ID_KEY, ApiKeys.ACCEPT_PAYMENT_SERVICE_ID);
                args.put(ApiKeys.PaymentKeys.SubmitKeys.DESCRIPTION_KEY, clientOrder);
                args.put(ApiKeys.PaymentKeys.SubmitKeys.AMOUNT_KEY, amount);
                // A null invoice removes the key, as any null put does.
                args.put(ApiKeys.PaymentKeys.SubmitOfflineKeys.INVOICE_KEY, invoice);

                args.put(ApiKeys.PaymentKeys.SubmitKeys.RECEIPT_EMAIL_KEY, receiptEmail);
                args.put(ApiKeys.PaymentKeys.SubmitKeys.RECEIPT_PHONE_KEY, receiptPhone);

                if (inputType == InputType.SWIPE && allowSwipeOverChip)
                    args.put(ApiKeys.PaymentKeys.SubmitKeys.ALLOW_SWIPE_OVER_CHIP_KEY, 1);

                if ((inputType == InputType.CHIP || inputType == InputType.NFC) && singleStepAuth)
                    args.put(ApiKeys.PaymentKeys.SubmitKeys.SINGLE_STEP_AUTH_MODE_KEY, singleStepAuth ? 1 : 0);

                if(inputType == InputType.CASH)
                    args.put(ApiKeys.PaymentKeys.SubmitKeys.AMOUNT_CASH_GOT_KEY, amountCashGot);

                if (readerType != null)
                    args.put(ApiKeys.PaymentKeys.SubmitKeys.READER_TYPE_KEY, readerType);

                if (readerData != null)
                    args.put(ApiKeys.PaymentKeys.SubmitKeys.READER_DATA_KEY, readerData);

                if (deviceInfo != null)
                    addReaderVersions(args, deviceInfo);

                args.put(ApiKeys.PaymentKeys.SubmitKeys.INPUT_TYPE_KEY, inputType.getCode());

                if (auxData != null) {
                    try {
                        args.put(ApiKeys.PaymentKeys.SubmitKeys.AUX_DATA_KEY, auxData);
                    } catch (JSONException exc) {
                        if (PaymentController.printStackTraces)
                            exc.printStackTrace();
                        args.put(ApiKeys.PaymentKeys.SubmitKeys.AUX_DATA_FAILED_KEY, auxData);
                    }
                }

                if (extID != null)
                    args.put(ApiKeys.PaymentKeys.SubmitKeys.EXT_ID_KEY, extID);

                if (acquirerCode != null)
                    args.put(ApiKeys.PaymentKeys.SubmitKeys.ACQUIRER_CODE_KEY, acquirerCode);

                if (productCode != null) {
                    JSONArray products = new JSONArray();
                    JSONObject jsonProduct = new JSONObject();

                    jsonProduct.put(ApiKeys.PaymentKeys.SubmitKeys.SubmitProductKeys.PRODUCT_CODE_KEY, productCode);

                    if (productFields != null || productImages != null) {
                        JSONArray jsonFields = new JSONArray();

                        if (productFields != null) {
                            for (Map.Entry<String, String> re : productFields.entrySet()) {
                                if (re != null && re.getValue().length() > 0) {
                                    JSONObject jsonField = new JSONObject();
                                    jsonField.put(ApiKeys.PaymentKeys.SubmitKeys.SubmitProductKeys.FIELD_CODE_KEY, re.getKey());
                                    jsonField.put(ApiKeys.PaymentKeys.SubmitKeys.SubmitProductKeys.TEXT_VAL_KEY, re.getValue());
                                    jsonFields.put(jsonField);
                                }
                            }
                        }

                        if (productImages != null) {
                            for (Map.Entry<String, String> re : productImages.entrySet()) {
                                if (re != null && re.getValue() != null) {
                                    JSONObject jsonField = new JSONObject();
                                    String guidStr = UUID.randomUUID().toString().toUpperCase(Locale.ENGLISH);
                                    jsonField.put(ApiKeys.PaymentKeys.SubmitKeys.SubmitProductKeys.FIELD_CODE_KEY, re.getKey());
                                    jsonField.put(ApiKeys.PaymentKeys.SubmitKeys.SubmitProductKeys.IMAGE_BYTES_GUID_KEY, guidStr);
                                    params.put(guidStr, ImageUtils.compressImageToBytes(re.getValue()));
                                    jsonFields.put(jsonField);
                                }
                            }
                        }

                        jsonProduct.put(ApiKeys.PaymentKeys.SubmitKeys.SubmitProductKeys.FIELDS_KEY, jsonFields);
                    }

                    products.put(jsonProduct);
                    args.put(ApiKeys.PaymentKeys.SubmitKeys.PRODUCTS_KEY, products);
                }

                if (forceSignatureEnabled)
                    args.put(ApiKeys.PaymentKeys.SubmitKeys.FORCE_SIGNATURE_REQUIREMENT_KEY, 0);

                if (paid != null)
                    args.put(ApiKeys.PaymentKeys.SubmitOfflineKeys.PAID_KEY, DATE_TIME_FORMAT.format(paid));

                params.put(ApiKeys.JsonKeys.ARGS_KEY, args);

                if (merchantPhoto != null) {
                    params.put(ApiKeys.PaymentKeys.SubmitKeys.PHOTO_KEY,
                            ImageUtils.compressImageToBytes(merchantPhoto));
                }

                String result = sendAuthenticated(context, params, config);
                if (result != null) {
                    ResponseParser parser = new ResponseParser(result);
                    JSONObject responseJSON = parser.getMethodAt(0);
                    paymentResult = new TransactionResponse(responseJSON);
                }
            } catch (Exception e) {
                if (PaymentController.printStackTraces)
                    e.printStackTrace();
            }

            return paymentResult;
        }

        /**
         * Sends Payment.TryGetFiscalInfo for the transaction with the 60 s timeout. Returns null
         * on any exception, and otherwise the TransactionResult built from the first method entry.
         */
        public static TransactionResult tryGetFiscalInfo(Context context, SessionConfig config, String tranasctionID) {
            TransactionResult parsedResponse;
            try {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put(ApiKeys.JsonKeys.NAME_KEY, ApiKeys.PaymentKeys.TryFiscalInfoKeys.ACTION);
                JSONObject args = new JSONObject();
                args.put(ApiKeys.PaymentKeys.TryFiscalInfoKeys.TRANSACTION_ID_KEY, tranasctionID);
                params.put(ApiKeys.JsonKeys.ARGS_KEY, args);

                String result = sendSigned(context, params, config, LONG_TIMEOUT_MS);
                ResponseParser parser = new ResponseParser(result);
                JSONObject responseJSON = parser.getMethodAt(0);
                parsedResponse = new TransactionResult(responseJSON);
            } catch (Exception e) {
                if (PaymentController.printStackTraces)
                    e.printStackTrace();

                return null;
            }

            return parsedResponse;
        }

        /**
         * Sends Payment.TryGetPaymentStatus for the transaction with the 60 s timeout, parsed the
         * same way as tryGetFiscalInfo.
         */
        public static TransactionResult tryGetPaymentStatus(Context context, SessionConfig config, String tranasctionID) {
            TransactionResult parsedResponse;
            try {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put(ApiKeys.JsonKeys.NAME_KEY, ApiKeys.PaymentKeys.PaymentStatusKeys.ACTION);
                JSONObject args = new JSONObject();
                args.put(ApiKeys.PaymentKeys.PaymentStatusKeys.TRANSACTION_ID_KEY, tranasctionID);
                params.put(ApiKeys.JsonKeys.ARGS_KEY, args);

                String result = sendSigned(context, params, config, LONG_TIMEOUT_MS);
                ResponseParser parser = new ResponseParser(result);
                JSONObject responseJSON = parser.getMethodAt(0);
                parsedResponse = new TransactionResult(responseJSON);
            } catch (Exception e) {
                if (PaymentController.printStackTraces)
                    e.printStackTrace();

                return null;
            }

            return parsedResponse;
        }

        /**
         * Calls reSubmit in RRN mode, so the rrn goes under the RRN key and no TransactionID is
         * sent.
         */
        public static TransactionResponse reSubmitByRrn(Context context, SessionConfig config, String rrn, String productCode,
                                                        Map<String, String> productFields, Map<String, String> productImages,
                                                        JSONObject auxData, String merchantPhoto, String receiptEmail, String receiptPhone, String extID, boolean forceSignatureEnabled) {
            return reSubmit(context, config, ApiKeys.PaymentKeys.ReSubmitKeys.ReSubmitMode.RRN, rrn, productCode,
                    productFields, productImages, auxData, merchantPhoto, receiptEmail, receiptPhone, extID, forceSignatureEnabled);
        }

        /**
         * Calls reSubmit in TRAN_ID mode, so the transaction ID goes under TransactionID and no
         * RRN is sent.
         */
        public static TransactionResponse reSubmitByTranId(Context context, SessionConfig config, String transactionId, String productCode,
                                                           Map<String, String> productFields, Map<String, String> productImages,
                                                           JSONObject auxData, String merchantPhoto, String receiptEmail, String receiptPhone, String extID, boolean forceSignatureEnabled) {
            return reSubmit(context, config, ApiKeys.PaymentKeys.ReSubmitKeys.ReSubmitMode.TRAN_ID, transactionId, productCode,
                    productFields, productImages, auxData, merchantPhoto, receiptEmail, receiptPhone, extID, forceSignatureEnabled);
        }
    }

    static class AccountApi {
        /**
         * Sends Account.AuthAccount with no Args and wraps the reply in a MerchantProfile. Like
         * every signed call, it runs the dispatch lookup through sendSigned first when the session
         * has no server URL.
         */
        public static MerchantProfile authAccount(Context context, SessionConfig config) {
            MerchantProfile merchantAccount = null;
            try {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put(ApiKeys.JsonKeys.NAME_KEY, ApiKeys.AuthAccountKeys.AuthAccountNameKeys.ACTION);
                String result = sendAuthenticated(context, params, config);
                if (result != null) {
                    ResponseParser parser = new ResponseParser(result);
                    JSONObject responseJSON = parser.getMethodAt(0);
                    merchantAccount = new MerchantProfile(responseJSON);
                }
            } catch (Exception e) {
                if (PaymentController.printStackTraces)
                    e.printStackTrace();
            }

            return merchantAccount;
        }
    }

    /**
     * Adds two optional boolean flags to TransactionResponse; both read the stored JSON on every
     * call.
     */
    static class EmvResult extends TransactionResponse {
        private static class EmvResultKeys {
            private static final String EMV_RESULT_CRITICAL_ERROR = "EMVResultCriticalError";
            private static final String REQUIRE_SIGNATURE = "RequireSignature";
        }

        /**
         * Returns null when RequireSignature is absent, JSON null or not a boolean;
         * JSONObject.getBoolean also accepts the strings "true" and "false".
         */
        public Boolean getRequireSignature() {
            try {
                if (getJson().has(EmvResultKeys.REQUIRE_SIGNATURE) && !getJson().isNull(EmvResultKeys.REQUIRE_SIGNATURE))
                    return getJson().getBoolean(EmvResultKeys.REQUIRE_SIGNATURE);

                return null;
            } catch (Exception e) {
                return null;
            }
        }

        public Boolean getEmvResultCriticalError() {
            try {
                if (getJson().has(EmvResultKeys.EMV_RESULT_CRITICAL_ERROR) && !getJson().isNull(EmvResultKeys.EMV_RESULT_CRITICAL_ERROR))
                    return getJson().getBoolean(EmvResultKeys.EMV_RESULT_CRITICAL_ERROR);

                return null;
            } catch (Exception e) {
                return null;
            }
        }

        public EmvResult(JSONObject json) throws JSONException {
            super(json);
        }
    }

    private static class DispatchApi {
        /**
         * Asks each dispatch URL, in array order, for the server assigned to GUID and returns the
         * first Hosts[0].URL found, or null when every URL fails. The lookup sends md5Hex of GUID
         * uppercased plus an optional Instance, and the requests are unsigned. A reply counts when
         * it is successful, or when it has status 126 with a non-null Hosts array; a successful
         * reply without Hosts throws inside the inner try, and the next URL is tried.
         */
        private static String findServerUrl(Context context, String GUID, String instance) {
            try {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put(ApiKeys.JsonKeys.NAME_KEY, ApiKeys.DispatchKeys.GetServerKeys.ACTION);
                JSONObject args = new JSONObject();
                // GUID must not be null: toUpperCase would throw, and the outer catch would return
                // null without trying any URL.
                args.put(ApiKeys.DispatchKeys.GetServerKeys.EMAIL_HASH_KEY, md5Hex(GUID.toUpperCase(Locale.ENGLISH)));
                args.put(ApiKeys.DispatchKeys.GetServerKeys.COMPONENT_TYPE_KEY, ApiKeys.DispatchKeys.GetServerKeys.COMPONENT_API_ROBOT);

                if (instance != null)
                    args.put("Instance", instance);

                params.put(ApiKeys.JsonKeys.ARGS_KEY, args);

                ApiResponse getServerResult;
                for (int i = 0; i < ApiKeys.DispatchKeys.DISPATCH_URLS.length; ++i) {
                    try {
                        // Each attempt waits up to 30 s, so three unreachable dispatch hosts can
                        // add up to about 90 s before null comes back.
                        String result = sendPlain(context, ApiKeys.DispatchKeys.DISPATCH_URLS[i], params);
                        try {
                            ResponseParser parser = new ResponseParser(result);
                            JSONObject responseJSON =parser.getMethodAt(0);
                            getServerResult = new ApiResponse(responseJSON);
                            // Precedence groups this as success OR (126 AND Hosts present AND not
                            // null), so only the 126 case checks Hosts before reading it.
                            if (getServerResult.isSuccessful() || getServerResult.getCode() == HOST_LOOKUP_STATUS && getServerResult.getJson().has(ApiKeys.DispatchKeys.GetServerKeys.GetServerResponseKeys.HOSTS_KEY) && !getServerResult.getJson().isNull(ApiKeys.DispatchKeys.GetServerKeys.GetServerResponseKeys.HOSTS_KEY)) {
                                // Only the first host entry is used; an empty Hosts array throws,
                                // and the loop moves on to the next dispatch URL.
                                JSONObject hosts = getServerResult.getJson().getJSONArray(ApiKeys.DispatchKeys.GetServerKeys.GetServerResponseKeys.HOSTS_KEY).getJSONObject(0);
                                return hosts.getString(ApiKeys.DispatchKeys.GetServerKeys.GetServerResponseKeys.URL_KEY);
                            }
                        } catch (Exception e1) {
                            if (PaymentController.printStackTraces)
                                e1.printStackTrace();
                        }
                    } catch (Exception e) {
                        if (PaymentController.printStackTraces)
                            e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                if (PaymentController.printStackTraces)
                    e.printStackTrace();
            }

            return null;
        }
    }

    /**
     * Unsigned single request to an explicit URL with the 30 s default timeout.
     */
    private static String sendPlain(Context context, String url, HashMap<String, Object> params) {
        return sendSingleRequest(context, url, params, DEFAULT_TIMEOUT_MS);
    }

    /**
     * Signed request to the session server with the 30 s default timeout. The fiscal and status
     * calls use sendSigned directly to get 60 s.
     */
    private static String sendAuthenticated(Context context, HashMap<String, Object> params, SessionConfig config) {
        return sendSigned(context, params, config, DEFAULT_TIMEOUT_MS);
    }

    private static void ignore(String text) {
    }

    /**
     * The format is static and shared, so a change affects every later request from any caller.
     */
    static void setRequestFormat(RequestEncoding format) {
        requestFormat = format;
    }

    /**
     * Turns an image file path into JPEG bytes for upload. The image is decoded with subsampling,
     * turned upright by its EXIF orientation, and scaled to fit 1280×1024 for landscape or
     * 1024×1280 for portrait, with one side on its limit, before compression.
     */
    static private class ImageUtils {
        final static int MAX_WIDTH = 1280;
        final static int MAX_HEIGHT = 1024;

        /**
         * Returns JPEG bytes at quality 60, or null for a null path or an image that cannot be
         * decoded. The bitmap is recycled after compression, whether or not compression succeeded.
         */
        static byte[] compressImageToBytes(String imagePath) {
            if (imagePath != null) {
                try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
                    Bitmap bmp = decodeOrientedBitmap(imagePath, MAX_WIDTH, MAX_HEIGHT);
                    if (bmp == null)
                        return null;
                    try {
                        bmp.compress(Bitmap.CompressFormat.JPEG, 60, out);
                        return out.toByteArray();
                    } finally {
                        if (bmp != null)
                            bmp.recycle();
                    }
                } catch (IOException e) {
                }
            }

            return null;
        }

        /**
         * Picks the decode subsample factor from the image's shorter side divided by reqHeight
         * once either side exceeds the limits for its orientation, and returns 1 otherwise.
         * Example: a 4000×3000 landscape photo gives round(3000 / 1024) = round(2.93) = 3, and a
         * 1000×800 one keeps 1. The decoder rounds a factor down to a power of two, so 3 decodes
         * as 2.
         */
        static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
            final int height = options.outHeight;
            final int width = options.outWidth;
            int inSampleSize = 1;

            if (width > height) {
                if (height > reqHeight || width > reqWidth) {
                    inSampleSize = Math.round((float) height / (float) reqHeight);
                }
            } else {
                if (width > reqHeight || height > reqWidth) {
                    inSampleSize = Math.round((float) width / (float) reqHeight);
                }
            }

            return inSampleSize;
        }

        /**
         * Reads the file twice: the first pass only fills in the dimensions, since
         * inJustDecodeBounds returns no bitmap, and the second decodes pixels at the computed
         * factor. Returns null when the file cannot be decoded.
         */
        static Bitmap decodeSampledBitmap(String imagePath, int reqWidth, int reqHeight) {

            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);

            final BitmapFactory.Options newoptions = new BitmapFactory.Options();
            newoptions.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            return BitmapFactory.decodeFile(imagePath, newoptions);
        }

        /**
         * Rotates the bitmap by its EXIF orientation (90, 180 or 270; mirrored and other values
         * leave it as is), then scales it when either side exceeds 1024. Any exception returns
         * whatever bitmap had been reached, which is null when decoding failed, because the first
         * getWidth call then throws.
         */
        static Bitmap decodeOrientedBitmap(String imagePath, int reqWidth, int reqHeight) {
            Bitmap bitmap = null;
            try {
                bitmap = decodeSampledBitmap(imagePath, reqWidth, reqHeight);
                ExifInterface exif = new ExifInterface(imagePath);
                // A file without an EXIF orientation tag reads as NORMAL, so the angle stays 0 and
                // no rotation is done.
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                int angle = 0;

                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        angle = 90;
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_180:
                        angle = 180;
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_270:
                        angle = 270;
                        break;
                }

                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                if (angle != 0) {
                    Matrix matrix = new Matrix();
                    matrix.preRotate(angle);
                    // Rotating by 90 or 270 swaps width and height, which is why the sizes are
                    // read again after the copy below.
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
                    // Make a mutable copy of the rotated bitmap
                    bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                    width = bitmap.getWidth();
                    height = bitmap.getHeight();
                }

                // The limit is 1280 along the longer side and 1024 along the shorter, and loss is
                // the larger of the two ratios, so one side lands on its limit. Example: 2000×1500
                // gives ratios 1.5625 and 1.465, loss 1.5625, and a result of 1280×960; a
                // 1500×2000 portrait gives 960×1280.
                if (width > reqHeight || height > reqHeight) {
                    boolean isLandscape = width > height;

                    double widthRatio = width * 1.0 / (isLandscape ? reqWidth : reqHeight);
                    double heightRatio = height * 1.0 / (isLandscape ? reqHeight : reqWidth);
                    double loss = Math.max(widthRatio, heightRatio);
                    width = (int) Math.round(width * 1.0 / loss);
                    height = (int) Math.round(height * 1.0 / loss);
                    Bitmap newBitmap = scaleBitmap(bitmap, width, height, true);
                    bitmap.recycle();
                    bitmap = newBitmap;
                }
            } catch (Exception e) {
            }
            return bitmap;
        }

        /**
         * The boolean goes to createScaledBitmap's filter argument. The source is recycled when a
         * new bitmap comes back. The result is then copied to RGB_565, which uses two bytes per
         * pixel instead of ARGB_8888's four and has no alpha channel, before JPEG encoding.
         */
        static Bitmap scaleBitmap(Bitmap bitmap, int width, int height, boolean isNecessaryToKeepOrig) {
            Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, width, height, isNecessaryToKeepOrig);

            if (newBitmap != bitmap) {
                bitmap.recycle();
            }

            // Convert to RGB_565
            newBitmap = newBitmap.copy(Bitmap.Config.RGB_565, false);
            return newBitmap;
        }
    }

    static class SteppedResult extends ApiResponse {
        private static final long serialVersionUID = -434600022964550837L;
        private static final String STEPS_KEY = "Steps";
        private static final String AMOUNT_KEY = "Amount";

        private ArrayList<ScheduleStep> steps = null;

        /**
         * Parses Steps into ScheduleStep views on the first call and caches the list. A missing or
         * malformed Steps leaves the cache null, so each later call parses again and again returns
         * null.
         */
        public ArrayList<ScheduleStep> getEmvOnlineProcessingResult() {
            if (steps == null)
                try {
                    JSONArray array = getJson().getJSONArray(STEPS_KEY);
                    int count = array.length();
                    steps = new ArrayList<ScheduleStep>(count);

                    for (int i = 0; i < count; ++i)
                        steps.add(new ScheduleStep(array.getJSONObject(i)));
                } catch (Exception e) {
                    steps = null;
                }

            return steps;
        }

        /**
         * Top-level Amount, or 0.0 when it is missing or not numeric.
         */
        public double getAmount() {
            try {
                return getJson().getDouble(AMOUNT_KEY);
            } catch (Exception e) {
                return 0.0f;
            }
        }

        public SteppedResult(JSONObject json) throws JSONException {
            super(json);
        }
    }

    static class ScheduleResult extends TransactionResponse {
        private static final long serialVersionUID = -286558393480846392L;
        private static final String SCHEDULE_KEY = "Schedule";

        /**
         * Wraps the Schedule object in a CardLink; returns null when it is absent, JSON null or
         * not an object.
         */
        public CardLink getSchedule() {
            try {
                if (getJson().has(SCHEDULE_KEY) && !getJson().isNull(SCHEDULE_KEY))
                    return new CardLink(getJson().getJSONObject(SCHEDULE_KEY));

                return null;
            } catch (Exception e) {
                return null;
            }
        }

        public ScheduleResult(JSONObject json) throws JSONException {
            super(json);
        }
    }


    /**
     * Wire names for request fields, method names and service IDs. Changing any of these strings
     * changes what the server receives.
     */
    private static class ApiKeys{
        /**
         * Service ID sent with online and offline payments, orphan reversals and schedules.
         */
        private static final String ACCEPT_PAYMENT_SERVICE_ID = "CARDPORT-PRO.ACCEPT-PAYMENT";
        private static final String REQUEST_KEY = "Request";
        private static final String PARAMS_KEY = "Params";
        private static final String SIGNATURE_KEY = "Signature";
        private static final String LOGIN_KEY = "Login";
        private static class AuthHeaderKeys {
            private static final String LOGIN_HEADER = "IBXLOGIN";
            private static final String SIGNATURE_HEADER = "IBXSIGNATURE";
        }

        private static class DeviceInfoKeys {
            private static final String APP_ID_KEY = "AppID";
            private static final String DEVICE_ID_KEY = "DeviceID";
            /**
             * Selector for getDeviceValue, not a JSON key; it chooses the ANDROID_ID branch.
             */
            private static final String DEVICE_ID_SOURCE = "device_id";
            private static final String DEVICE_TYPE_KEY = "DeviceType";
            private static final String DATETIME_KEY = "datetime";
            private static final String DATETIME_PATTERN = "yyyyMMddHHmmss";
            private static final String GMT_KEY = "GMT";
            private static final String LANG_KEY = "Lang";
            private static final String OS_KEY = "OS";
            private static final String OS_NAME = "Android";
            private static final String OS_VERSION_KEY = "OSVersion";
            private static final String PHONE_MANUFACTURER_KEY = "PhoneManufacturer";
            private static final String PHONE_MODEL_KEY = "PhoneModel";
            private static final String BUILD_NUMBER_KEY = "BuildNumber";
            private static final String APP_FRAMEWORK_KEY = "AppFramework";
            private static final String LATITUDE_KEY = "Latitude";
            private static final String LONGITUDE_KEY = "Longitude";
            private static final String FRAMEWORK_NAME = "java";
            private static final String CLIENT_PRODUCT_CODE_KEY = "ClientProductCode";
            private static final String APP_NAME = "ibox.pro.sdk";
            /**
             * DeviceType values: getDeviceValue returns the first for screens below the large size
             * class and the second otherwise.
             */
            private static final String DEVICE_TYPE_PHONE = "1";
            private static final String DEVICE_TYPE_TABLET = "2";

            /**
             * Resolves a device value by name in one of three ways. DeviceType gives "1" when the
             * screen size class is below LARGE and "2" otherwise. device_id gives the ANDROID_ID
             * setting, or null if reading it throws. Any other name is looked up as a string
             * resource of the app's package, and any exception there, such as a missing resource,
             * returns an empty string.
             */
            private static String getDeviceValue(Context context, String resId) {
                try {
                    if (resId.equalsIgnoreCase(DEVICE_TYPE_KEY)) {
                        // SCREENLAYOUT_SIZE_MASK isolates the size class, so undefined, small and
                        // normal screens report as phone, and large and extra-large as tablet.
                        if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                                < Configuration.SCREENLAYOUT_SIZE_LARGE) {
                            return DEVICE_TYPE_PHONE;
                        } else {
                            return DEVICE_TYPE_TABLET;
                        }
                    } else if (resId.equalsIgnoreCase(DEVICE_ID_SOURCE)) {
                        String result = null;
                        try {
                            result = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
                        } catch (Exception e) {
                        }

                        return result;
                    } else
                        return context.getString(context.getResources().getIdentifier(resId, "string", context.getPackageName()));
                } catch (Exception e) {
                    return "";
                }
            }

            /**
             * Captured once when the class is initialized, so a locale change while the app runs
             * is not reflected in later requests.
             */
            private static final String LANGUAGE = Locale.getDefault().getLanguage();

            static String getLanguage2() {
                return LANGUAGE;
            }
        }

        private static class NotificationKeys {
            private static class EmailNotificationKeys {
                private static final String EMAIL_ACTION = "Notification.SendEmail";
                private static final String BODY_KEY = "Body";
                private static final String IS_HTML_BODY_KEY = "IsHtmlBody";
                private static final String TO_KEY = "To";
                private static final String SUBJECT_KEY = "Subj";
                private static final String PICS_KEY = "Pics";

            }
        }

        private static class BalanceKeys {

            private static class BalanceInquiryKeys {
                private static final String ACTION = "Balance.Inquiry";
            }
            /**
             * Service ID sent with every balance inquiry in place of the accept-payment one.
             */
            private static final String SERVICE_ID = "CARDPORT-PRO.BALANCE-INQUIRY";
        }

        private static class LinkedCardKeys {
            private static class LinkedCardCreateKeys {
                private static final String ACTION = "LinkedCard.Create";
                private static final String ACCOUNT_ID_KEY = "AccountID";
                private static final String READER_TYPE_KEY = "ReaderType";
                private static final String READER_DATA_KEY = "ReaderData";
                private static final String INPUT_TYPE_KEY = "InputType";
            }

            private static class LinkedCardDeleteKeys {
                private static final String ACTION = "LinkedCard.Delete";
                private static final String ID_KEY = "ID";
            }

            private static class LinkedCardReadKeys {
                private static final String ACTION = "LinkedCard.Read";
                private static final String ACCOUNT_ID_KEY = "AccountID";
                private static final String STATE_KEY = "State";
                private static final String DELETED_KEY = "Deleted";
            }
        }

        private static class ReverseKeys {
            private static class ReverseSubmitKeys {
                private static final String ACTION = "Reverse.Submit";
                private static final String TRANSACTION_ID_KEY = "TransactionID";
                private static final String READER_TYPE_KEY = "ReaderType";
                private static final String READER_DATA_KEY = "ReaderData";
                private static final String INPUT_TYPE_KEY = "InputType";
                private static final String MODE_KEY = "Mode";
                private static final String PARTIAL_REVERSE_KEY = "PartialReverse";
                private static final String AMOUNT_KEY = "Amount";
                private static final String ORPHAN_REVERSE_KEY = "OrphanReverse";
            }

            private static class ReverseAdjustKeys {
                private static final String ACTION = "Reverse.Adjust";
                private static final String TRANSACTION_ID_KEY = "TransactionID";
                private static final String SIGN_KEY = "Sign";
                private static final String RECEIPT_EMAIL_KEY = "ReceiptEmail";
                private static final String RECEIPT_PHONE_KEY = "ReceiptPhone";
            }

            /**
             * Mode value that cancelCnp passes to submitReverse.
             */
            private static final String CANCEL_CNP ="CancelCNP";
        }

        private static class ReportKeys {

            private static class ReportHistoryKeys {
                private static final String ACTION = "Report.History";
                private static final String SEARCH_KEY = "Search";
                private static final String PAGE_KEY = "Page";
                private static final String ID_KEY = "ID";
                private static final String INVOICE_KEY = "Invoice";
                private static final String RRN_KEY = "RRN";
            }
        }

        private static class ScheduleKeys {

            private static class ScheduleStepKeysHolder {
                private static class ScheduleStepGetKeys {
                    private static final String ACTION = "ScheduleStep.Get";

                    private static final String AMOUNT_KEY = "Amount";
                    private static final String TYPE_KEY = "Type";
                    private static final String DAY_OF_WEEK_KEY = "DayOfWeek";
                    private static final String MONTH_NUMBER_KEY = "MonthNumber";
                    private static final String MONTH_KEY = "Month";
                    private static final String DAY_KEY = "Day";
                    private static final String HOUR_KEY = "Hour";
                    private static final String MINUTE_KEY = "Minute";
                    private static final String START_KEY = "Start";
                    private static final String RUN_KEY = "Run";
                    private static final String END_KEY = "End";
                    private static final String RUNS_KEY = "Runs";
                    private static final String COUNT_KEY = "Count";
                    private static final String END_TYPE_KEY = "EndType";
                }

            }
            private static class ScheduleAdjustKeys {
                private static final String ACTION = "Schedule.Adjust";
                private static final String ID_KEY = "ID";
            }

            private static class ScheduleSubmitKeys {
                private static final String ACTION = "Schedule.Submit";

                private static final String SERVICE_ID_KEY = "ServiceID";
                private static final String AMOUNT_KEY = "Amount";
                private static final String DESCRIPTION_KEY = "Description";
                private static final String READER_TYPE_KEY = "ReaderType";
                private static final String READER_DATA_KEY = "ReaderData";
                private static final String INPUT_TYPE_KEY = "InputType";
                private static final String RECEIPT_EMAIL_KEY = "ReceiptEmail";
                private static final String RECEIPT_PHONE_KEY = "ReceiptPhone";
                private static final String PHOTO_KEY = "Photo";

                private static final String WITH_STEPS_KEY = "WithSteps";
                private static final String TYPE_KEY = "Type";
                private static final String MONTH_NUMBER_KEY = "MonthNumber";
                private static final String MONTH_KEY = "Month";
                private static final String DAY_OF_WEEK_KEY = "DayOfWeek";
                private static final String DAY_KEY = "Day";
                private static final String HOUR_KEY = "Hour";
                private static final String MINUTE_KEY = "Minute";
                private static final String START_KEY = "Start";
                private static final String RUN_KEY = "Run";
                private static final String END_KEY = "End";
                private static final String RUNS_KEY = "Runs";
                private static final String COUNT_KEY = "Count";
                private static final String END_TYPE_KEY = "EndType";
                private static final String PRODUCTS_KEY = "Products";
                private static final String EXT_ID_KEY = "ExtID";

                private static class ScheduleProductKeys {
                    private static final String PRODUCT_CODE_KEY = "ProductCode";
                    private static final String FIELDS_KEY = "Fields";
                    private static final String FIELD_CODE_KEY = "FieldCode";
                    private static final String TEXT_VAL_KEY = "TextVal";
                    private static final String IMAGE_BYTES_GUID_KEY = "ImageBytesGuid";
                }
            }
        }

        private static class PaymentKeys {
            private static class ReSubmitKeys {
                private static final String ACTION = "Payment.ReSubmit";

                /**
                 * Selects which lookup key reSubmit sends: RRN under RRN, TRAN_ID under
                 * TransactionID.
                 */
                enum ReSubmitMode {
                    RRN, TRAN_ID
                }
            }

            private static class SubmitKeys {
                private static final String ACTION = "Payment.Submit";

                private static final String ARGS_KEY = "Args";

                private static final String CURRENCY_ID_KEY = "CurrencyID";
                private static final String TRANSACTION_ID_KEY = "TransactionID";
                private static final String RRN_KEY = "RRN";
                private static final String SERVICE_ID_KEY = "ServiceID";
                private static final String DESCRIPTION_KEY = "Description";
                private static final String AMOUNT_KEY = "Amount";
                private static final String READER_TYPE_KEY = "ReaderType";
                private static final String READER_DATA_KEY = "ReaderData";
                private static final String INPUT_TYPE_KEY = "InputType";
                private static final String PHOTO_KEY = "Photo";
                private static final String ALLOW_SWIPE_OVER_CHIP_KEY = "AllowSwipeOverChip";
                private static final String SINGLE_STEP_AUTH_MODE_KEY = "SingleStepAuthMode";
                private static final String PRODUCTS_KEY = "Products";
                private static final String AMOUNT_CASH_GOT_KEY = "AmountCashGot";
                private static final String ACQUIRER_CODE_KEY = "AcquirerCode";
                private static final String LINKED_CARD_ID_KEY = "LinkedCardID";
                private static final String EXT_ID_KEY = "ExtID";
                private static final String RECEIPT_EMAIL_KEY = "ReceiptEmail";
                private static final String RECEIPT_PHONE_KEY = "ReceiptPhone";
                private static final String AUX_DATA_KEY = "AuxData";
                /**
                 * Fallback key used when putting the aux data under AuxData throws.
                 */
                private static final String AUX_DATA_FAILED_KEY = "AuxDataFailed";

                private static final String FORCE_SIGNATURE_REQUIREMENT_KEY = "ForceSignatureRequirement";

                private static class SubmitProductKeys {
                    private static final String PRODUCT_CODE_KEY = "ProductCode";
                    private static final String FIELDS_KEY = "Fields";
                    private static final String FIELD_CODE_KEY = "FieldCode";
                    private static final String TEXT_VAL_KEY = "TextVal";
                    private static final String IMAGE_BYTES_GUID_KEY = "ImageBytesGuid";
                }

                private static class ReaderVersionKeys {
                    private static final String READER_FV = "ReaderFV";
                    private static final String READER_BV = "ReaderBV";
                    private static final String READER_HV = "ReaderHV";
                }
            }

            private static class SubmitFiscalKeys {
                private static final String ACTION = "Payment.SubmitFiscal";
                private static final String FISCAL_PRINTER_SN = "FiscalPrinterSN";
                private static final String FISCAL_SHIFT = "FiscalShift";
                private static final String FISCAL_CRYPTO_VERIF_CODE = "FiscalCryptoVerifCode";
                private static final String FISCAL_DOC_SN = "FiscalDocSN";
                private static final String TRANSACTION_ID_KEY = "TransactionID";

                private static final String FISCAL_DOCUMENT_NUMBER = "FiscalDocumentNumber";
                private static final String FISCAL_DOCUMENT_MARK = "FiscalDocumentMark";
                private static final String FISCAL_STORAGE_NUMBER = "FiscalStorageNumber";
                private static final String FISCAL_DATETIME = "FiscalDatetime";
            }
            private static class TryFiscalInfoKeys {
                private static final String ACTION = "Payment.TryGetFiscalInfo";
                private static final String TRANSACTION_ID_KEY = "TransactionID";
            }
            private static class PaymentStatusKeys {
                private static final String ACTION = "Payment.TryGetPaymentStatus";
                private static final String TRANSACTION_ID_KEY = "TransactionID";
            }
            private static class FiscalizeKeys {
                private static final String ACTION = "Payment.Fiscalize";
                private static final String TRANSACTION_ID_KEY = "TransactionID";
            }
            private static class SubmitOfflineKeys {
                private static final String ACTION = "Payment.SubmitOffline";
                private static final String INVOICE_KEY = "Invoice";
                private static final String PAID_KEY = "Paid";
            }

            private static class EmvMessageKeys {
                private static final String ACTION = "Payment.EMVSendMessage";

                private static final String TRANSACTION_ID_KEY = "TransactionID";
                private static final String EMV_MESSAGE_KEY = "EMVMessage";
            }

            private static class AdjustKeys {
                private static final String ACTION = "Payment.Adjust";
                private static final String TRANSACTION_ID_KEY = "TransactionID";
                private static final String SIGN_KEY = "Sign";
                private static final String RECEIPT_EMAIL_KEY = "ReceiptEmail";
                private static final String RECEIPT_PHONE_KEY = "ReceiptPhone";
            }
            private static class PrepareKeys {
                private static final String ACTION = "Payment.Prepare";
                private static final String PREPARE_IDS_KEY = "PrepareIDs";
                private static final String PRODUCT_CODE_KEY = "ProductCode";
            }
        }

        private static class AuthAccountKeys {

            private static class AuthAccountNameKeys {
                private static final String ACTION = "Account.AuthAccount";
            }
        }

        /**
         * Name and Args are keys in each params map, and Method is the top-level array in both
         * requests and replies.
         */
        private static class JsonKeys {
            private static final String METHOD_KEY = "Method";
            private static final String NAME_KEY = "Name";
            private static final String ARGS_KEY = "Args";
        }

        private static class DispatchKeys {
            /**
             * findServerUrl tries these in this order, and the first usable answer ends the
             * search.
             */
            private static final String[] DISPATCH_URLS = new String[]{
                    "https://router.sigma.example/",
                    "https://router.upsilon.example/",
                    "https://router.tau.example/"
            };

            private static class GetServerKeys {
                private static final String ACTION = "Dispatch.GetServer";
                private static final String EMAIL_HASH_KEY = "EmailHash";
                private static final String COMPONENT_TYPE_KEY = "ComponentType";
                /**
                 * ComponentType value sent with every dispatch lookup.
                 */
                private static final String COMPONENT_API_ROBOT = "API_ROBOT";

                private static class GetServerResponseKeys {
                    private static final String HOSTS_KEY = "Hosts";
                    private static final String URL_KEY = "URL";
                }
            }
        }

    }
}
