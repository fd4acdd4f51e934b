/*
 * Base for XML-over-HTTP requests: a subclass parses its own body elements and says whether
 * credentials are needed, while this class builds the request document, posts it and parses the
 * shared parts of the reply. execute makes an HTTP client, createHttpRequest wraps buildXml in a
 * POST, and a 200 reply goes to handleResponse, which walks the XML with a pull parser. Inside the
 * response element, result-code sets or clears error, desc fills in the server error text,
 * balances and qvc elements are written to the account's balance content URI, and other start tags
 * go to parseBody. The outcome is kept in error and responseReceived, both written to the parcel,
 * and an error classed as unknown triggers a feedback report.
 */
package ru.mw.network;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentValues;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.net.URI;
import java.text.ParseException;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import ru.mw.content.BalanceUris;
import ru.mw.network.api.SendFeedback;
import ru.mw.utils.AccountStorage;
import ru.mw.authentication.network.DeviceInfoImpl;
import ru.mw.utils.DebugLog;
import ru.mw.utils.DeviceInfo;
import ru.mw.utils.ErrorType;
import ru.mw.utils.LocaleHelper;

public abstract class Request implements Parcelable {
    private boolean enabled = false;

    public static final Creator CREATOR = new RequestCreator();
    /**
     * Null means success; set by parseError or by any exception while parsing, and cleared at the
     * start of each executeWith.
     */
    private Exception error;
    /**
     * Set once a response body has gone through parsing, even if parsing failed; RequestLoader
     * uses it to decide whether to load again.
     */
    private boolean responseReceived = false;

    /**
     * Null becomes "". Characters that are not ASCII graphic, whitespace or Cyrillic а-я are
     * removed; ё lies outside that range and is dropped too. Line breaks, tabs and NUL become
     * spaces. For example, "a<b\n" becomes "a&lt;b ".
     */
    public static String escapeXml(final String str) {
        if (str == null) {
            return "";
        }
        // strip forbidden XML-Character
        final String escBefore = str.replaceAll("[^\\p{Graph}\\p{Space}а-яА-Я]", "");
        final StringBuilder escAfter = new StringBuilder();
        for (final char szCh : escBefore.toCharArray()) {
            switch (szCh) {
            case '&':
                escAfter.append("&amp;");
                break;
            case '>':
                escAfter.append("&gt;");
                break;
            case '<':
                escAfter.append("&lt;");
                break;
            case '"':
                escAfter.append("&quot;");
                break;
            case '\n':
            case '\t':
            case '\0':
            case '\r':
                escAfter.append(" ");
                break;
            default:
                escAfter.append(szCh);
            }
        }

        return escAfter.toString();
    }

    /**
     * Empty or null text gives a self-closing tag. The attribute is written when either its name
     * or value is non-empty, and both are inserted as given. Example: ("extra", "name", "udid",
     * "42") gives <extra name="udid">42</extra>, and with null text <extra name="udid"/>.
     */
    public static String buildElement(String el, String attrName, String attrValue, String text) {
        StringBuilder sb = new StringBuilder();
        sb.append("<").append(el);
        if (!TextUtils.isEmpty(attrName) || !TextUtils.isEmpty(attrValue)) {
            sb.append(" ").append(attrName).append("=").append("\"").append(attrValue)
                    .append("\"");
        }
        if (TextUtils.isEmpty(text)) {
            sb.append("/>");
        } else {
            sb.append(">");
            sb.append(text);
            sb.append("</").append(el).append(">");
        }
        return sb.toString();
    }

    /**
     * Same layout as buildElement with several attributes; a pair is skipped only when both name
     * and value are empty. Attribute order follows the HashMap's key iteration, which is not
     * fixed.
     */
    public static String buildElementWithAttributes(String elementName, HashMap attributes, String innerText) {
        StringBuilder sb = new StringBuilder();
        sb.append("<").append(elementName);
        for (Object key : attributes.keySet()) {
            String attrName = (String) key;
            String attrValue = (String) attributes.get(key);
            if (TextUtils.isEmpty(attrName) && TextUtils.isEmpty(attrValue)) {
                continue;
            }
            sb.append(" ").append(attrName).append("=").append("\"").append(attrValue).append(
                    "\"");
        }

        if (TextUtils.isEmpty(innerText)) {
            sb.append("/>");
        } else {
            sb.append(">");
            sb.append(innerText);
            sb.append("</").append(elementName).append(">");
        }
        return sb.toString();

    }

    /**
     * Result code 0 is the only success code.
     */
    public static boolean isSuccessCode(int code) {
        return code == 0;
    }

    public static String buildExtra(String name, String value)  {
        return Request.buildElement("extra", "name", name, value);
    }

    /**
     * Formats the login with the visible format stored for it in AccountStorage; a null account
     * gives null, and an empty name is returned unformatted.
     */
    private final String getAccountLogin(Account account, Context context) {
        if (account == null) {
            return null;
        }
        String login = account.name;
        if (!TextUtils.isEmpty(login)) {
            int visible_format = AccountStorage.getInstance(context).getVisibleFormat(login);
            login = AccountStorage.getInstance(context).format(login, visible_format);
        }
        return login;
    }

    public boolean isDescTag(XmlPullParser parser) throws XmlPullParserException {
        return parser.getEventType() == XmlPullParser.START_TAG
                && "desc".equals(parser.getName());
    }

    public Request() {
    }

    public static String buildSimpleElement(String el, String text) {
        return buildElement(el, null, null, text);
    }

    /**
     * The document is the XML declaration followed by one request element wrapping everything from
     * buildParams.
     */
    private final String buildXml(Context context, RequestParams params, Account account) {

        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append(buildSimpleElement("request", buildParams(account, context, params)));
        if (DebugLog.isDebug()) {
            // the auth token is masked before logging
            DebugLog.log(getClass(), sb.toString().replaceAll("(<extra name=\"token\">).*?(</extra>)", "$1***$2"));
        }
        return sb.toString();
    }

    public boolean isResultCodeTag(XmlPullParser parser) throws XmlPullParserException {
        return parser.getEventType() == XmlPullParser.START_TAG
                && "result-code".equals(parser.getName());
    }

    /**
     * Reflection loads AndroidHttpClient when the platform has it; any failure, such as the class
     * being absent, falls back to DefaultHttpClient.
     */
    private HttpClient createHttpClient() {
        HttpClient httpClient;
        try {
            Class<?> clazz = Class.forName("android.net.http.AndroidHttpClient");
            Method newInstance = clazz.getMethod("newInstance", String.class);
            httpClient = (HttpClient) newInstance.invoke(null, "android");
        } catch (Exception e) {
            httpClient = new DefaultHttpClient();
        }
        return httpClient;
    }

    public boolean isSuccess() {
        return error == null;
    }

    public Exception getError() {
        return error;
    }

    /**
     * Skips events until the response start tag, then handles each event until its end tag. Branch
     * order matters: result-code is checked first, so a later desc can attach its text to the
     * ServerException just created, and onResponseParsed fires as soon as a zero code is read.
     * onParsingFinished runs once the end tag is reached.
     */
    private void parseResponse(Account account, Context context, XmlPullParser parser)
            throws IOException, ParseException, XmlPullParserException {

        while (!(parser.getEventType() == XmlPullParser.START_TAG && "response".equals(parser
                .getName()))) {
            parser.next();
        }

        if (!(parser.getEventType() == XmlPullParser.START_TAG && "response".equals(parser
                .getName()))) {
            return;
        }

        while (!(parser.getEventType() == XmlPullParser.END_TAG && "response".equals(parser
                .getName()))) {
            if (isResultCodeTag(parser)) {
                error = parseError(parser);
                if (error == null) {
                    onResponseParsed(account, context);
                }
            } else if (isDescTag(parser) && error != null && error instanceof ServerException) {
                ((ServerException) error).setDescription(parser.nextText());
            } else if (isBalancesTag(parser)) {
                parseBalances(account, context, parser);
            } else if (isQvcTag(parser)) {
                parseQvc(account, context, parser);
            } else if (isCfgTag(parser)) {
                parseConfig(parser, context);
            } else if (parser.getEventType() == XmlPullParser.START_TAG) {
                parseBody(account, parser, context);
            }
            parser.next();
        }
        onParsingFinished(account, context);

    }

    /**
     * Hook for subclasses, empty here; runs once after the response element ends.
     */
    public void onParsingFinished(Account account, Context context) {

    }

    /**
     * Hook called when result-code parses to success, before the rest of the response is read.
     */
    public void onResponseParsed(Account account, Context context) {

    }

    public void parseConfig(XmlPullParser parser, Context context) {
    }

    public abstract void parseBody(Account account, XmlPullParser parser, Context context)
            throws IOException, ParseException, XmlPullParserException;

    public boolean isCfgTag(XmlPullParser parser) throws XmlPullParserException {
        return parser.getEventType() == XmlPullParser.START_TAG
                && "cfg-id".equals(parser.getName());
    }

    /**
     * A non-200 status throws HttpStatusException unchecked through rethrow. Debug builds read the
     * whole body into a string so it can be logged before parsing; otherwise the parser streams
     * the entity as UTF-8. Parse failures, including a fatal result code, are stored in error
     * rather than thrown, and responseReceived is still set.
     */
    public void handleResponse(Account account, Context context, HttpResponse response) {
        XmlPullParser parser;
        try {
            if (response.getStatusLine().getStatusCode() != 200) {
                throw new HttpStatusException(response.getStatusLine().getStatusCode());
            }

            parser = XmlPullParserFactory.newInstance().newPullParser();
            if (DebugLog.isDebug()) {
                String responseString = EntityUtils
                        .toString(response.getEntity(), "UTF-8");
                DebugLog.log(getClass(), responseString);
                parser.setInput(new StringReader(responseString));
            } else {
                parser.setInput(response.getEntity().getContent(), "UTF-8");
            }

            try {
                parseResponse(account, context, parser);
            } catch (Exception e) {
                error = e;
            }
            responseReceived = true;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public String validate() throws NotImplementedException {
        throw new NotImplementedException();
    }

    /**
     * Called on the balances start tag; each balance child becomes one row with its code attribute
     * as currency and its text as value. The account must be non-null, since its name goes into
     * every row. Observers of the balance URI are notified once after the closing tag.
     */
    public void parseBalances(Account account, Context context, XmlPullParser parser)
            throws IOException, XmlPullParserException {
        if (!"balances".equals(parser.getName())) {
            return;
        }
        while (!(parser.getEventType() == XmlPullParser.END_TAG && "balances".equals(parser
                .getName()))) {
            if (parser.getEventType() == XmlPullParser.START_TAG && "balance".equals(parser.getName())) {
                ContentValues values = new ContentValues();
                values.put("currency", parser.getAttributeValue(null, "code"));
                values.put("value", parser.nextText());

                values.put("account", account.name);
                context.getContentResolver().insert(BalanceUris.forAccount(account),
                        values);
            }
            parser.next();
        }

        context.getContentResolver().notifyChange(BalanceUris.forAccount(account), null,
                false);

    }

    public boolean isBalancesTag(XmlPullParser parser) throws XmlPullParserException {
        return parser.getEventType() == XmlPullParser.START_TAG
                && "balances".equals(parser.getName());
    }

    /**
     * Each call makes a new client; executeWith closes it afterwards when it is an
     * AndroidHttpClient.
     */
    public void execute(Context context, Account account) {
        executeWith(context, createHttpClient(), account);
    }

    /**
     * The previous error is cleared first so a reused request starts clean. A non-200 status skips
     * handleResponse, leaving error null and responseReceived unchanged. Any throwable is rethrown
     * unchecked.
     */
    public void executeWith(Context context, HttpClient httpClient, Account account) {
        try {
            setError((Exception) null);
            HttpResponse httpResponse = httpClient.execute(createHttpRequest(context, account));
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                handleResponse(account, context, httpResponse);
            }

            // The class is matched by name and close is called reflectively, the same way
            // createHttpClient loads it; a failed close is only logged.
            if (httpClient.getClass().getName().equals("android.net.http.AndroidHttpClient")) {
                try {
                    Method m = httpClient.getClass().getMethod("close");
                    m.invoke(httpClient);
                } catch (Exception e) {
                    DebugLog.logException(e);
                }
            }

            // Runs after the client is closed, whatever handleResponse left in error.
            reportUnknownError(context, account);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Sends a feedback request with code 10002 only when shouldSendFeedback allows it and the
     * error classifies as UNKNOWN_ERROR; a failure of that request is logged and swallowed.
     */
    private void reportUnknownError(Context context, Account account) {
        if (shouldSendFeedback() && getError() != null
                && DebugLog.getErrorType(getError()) == ErrorType.UNKNOWN_ERROR) {
            SendFeedback feedback = new SendFeedback();
            feedback.setEmail("support@feedback.example");
            feedback.setMessage(DebugLog.getErrorText(getError()));
            feedback.setContact(AccountStorage.getInstance(context).getContact(account.name));
            feedback.setCode(10002);
            try {
                feedback.execute(context, account);
            } catch (Exception e) {
                DebugLog.logException(e);
            }
        }
    }

    /**
     * Overriding this to return false turns off reportUnknownError for a request type.
     */
    protected boolean shouldSendFeedback() {
        return true;
    }

    public void setError(Exception error) {
        this.error = error;
    }

    /**
     * Element order: terminal-id and token when auth is required, udid unless it is "EMPTY", the
     * params' own XML, client-software, language when needsLanguage is true, and last
     * buildExtraParams. A missing login or password, or a failure reading the password, throws
     * AuthException.
     */
    public String buildParams(Account account, Context context, RequestParams params) {
        try {
            StringBuilder sb = new StringBuilder();

            String udid = DeviceInfo.getUdid(context);
            if (requiresAuth()) {
                String login = getAccountLogin(account, context);
                String password;
                try {
                    password = AccountManager.get(context)
                            .getPassword(account);
                } catch (Exception e) {
                    throw new AuthException();
                }

                if (TextUtils.isEmpty(login) || TextUtils.isEmpty(password)) {
                    throw new AuthException();
                }

                sb.append(buildSimpleElement("terminal-id", login)).append(buildExtra("token", password));
            }
            if (!"EMPTY".equals(udid)) {
                sb.append(buildExtra("udid", udid));
            }

            sb.append(params.toXml(this)).append(buildExtra("client-software", new DeviceInfoImpl(context).getClientSoftware()));
            if (needsLanguage()) {
                String currentLanguageCode = LocaleHelper.getLocale(context).getLanguage();
                sb.append(buildExtra("language", escapeXml(currentLanguageCode)));
            }
            return sb.append(buildExtraParams(account, context, params)).toString();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public String buildExtraParams(Account account, Context context, RequestParams params) {
        return "";
    }

    /**
     * Converts the params URL; a URISyntaxException escapes unchecked through rethrow.
     */
    public URI buildUri(RequestParams params) {
        URI uri;
        try {
            uri = params.getUrl().toURI();
        } catch (Throwable t) {
            throw rethrow(t);
        }
        return uri;
    }

    /**
     * Builds params for the account and posts the request document to their URL, encoded with the
     * params' encoding.
     */
    public HttpUriRequest createHttpRequest(Context context, Account account) {
        try {
            RequestParams params = RequestParams.create(account, context);
            HttpPost post = new HttpPost(buildUri(params));
            post.setHeader("Content-Type", "application/x-www-form-urlencoded");
            post.setEntity(new StringEntity(buildXml(context, params, account), params.getEncoding()));
            return post;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public boolean needsLanguage() {
        return false;
    }

    public abstract boolean requiresAuth();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the class name, the error and the received flag in that order; a reader must
        // consume them the same way.
        dest.writeString(getClass().getName());
        dest.writeSerializable(error);
        dest.writeInt(responseReceived ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Called on the qvc start tag; each qvc_bal element met adds a row flagged has_qvc=1 with its
     * cur attribute as currency, and observers are notified after the loop.
     */
    public void parseQvc(Account account, Context context, XmlPullParser parser) throws IOException, XmlPullParserException {
        if (!"qvc".equals(parser.getName())) {
            return;
        }
        while (parser.getEventType() != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.START_TAG && "qvc_bal".equals(parser.getName())) {
                ContentValues values = new ContentValues();
                values.put("has_qvc", 1);
                values.put("currency", parser.getAttributeValue(null, "cur"));
                values.put("account", account.name);
                context.getContentResolver().insert(BalanceUris.forAccount(account),
                        values);
            }
            parser.next();
        }
        context.getContentResolver().notifyChange(BalanceUris.forAccount(account), null,
                false);
    }

    public boolean isQvcTag(XmlPullParser parser)
            throws XmlPullParserException {
        return parser.getEventType() == XmlPullParser.START_TAG
                && "qvc".equals(parser.getName());
    }

    /**
     * Reads result-code: the fatal attribute (empty means false), msg as description and the
     * element text as an integer code. Code 0 returns null, a non-zero code returns a
     * ServerException or throws it when fatal is true, and non-numeric text throws
     * NumberFormatException. Example: fatal="true" with text 5 throws; without fatal the exception
     * is returned.
     */
    public Exception parseError(XmlPullParser parser) {
        try {
            String fatalStr = parser.getAttributeValue(null, "fatal");
            Boolean fatal = TextUtils.isEmpty(fatalStr) ? false : Boolean
                    .parseBoolean(fatalStr);
            String msg = parser.getAttributeValue(null, "msg");
            int code = Integer.parseInt(parser.nextText());
            ServerException exception = new ServerException(code);
            exception.setDescription(msg);
            if (fatal && !isSuccessCode(code)) {
                throw exception;
            }
            return isSuccessCode(code) ? null : exception;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public boolean isResponseReceived() {
        return responseReceived;
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site and erasure leaves the cast
        // unchecked, so checked exceptions pass through as they are; the return type only lets
        // callers write throw rethrow(t).
        throw (T) thrown;
    }
}
