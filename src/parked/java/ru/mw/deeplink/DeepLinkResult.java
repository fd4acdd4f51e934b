/*
 * Outcome of handling one deep link: success flag, requested URI string, error text, matched route
 * and extracted parameters. The delegate builds it after a match, and it is later turned into an
 * analytics item through the route's factory.
 */
package ru.mw.deeplink;

import java.util.HashMap;
import java.util.Map;

import ru.mw.analytics.modern.AnalyticsItem;

public final class DeepLinkResult {

    private FaqLinkItem handler;

    private final String error;
    private final String uriString;
    private final boolean successful;

    /**
     * The empty default is always overwritten by the constructor argument, including null.
     */
    private Map<String, String> params = new HashMap<>();

    public DeepLinkResult(boolean success, String uriString, String error, FaqLinkItem handler, Map<String, String> params) {
        this.successful = success;
        this.uriString = uriString;
        this.error = error;
        this.handler = handler;
        this.params = params;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DeepLinkResult that = (DeepLinkResult) o;

        // Like hashCode, equality compares only successful, uriString and error; handler and
        // params are ignored, so results differing only in parameters are equal.
        return successful == that.successful &&
                !(uriString != null ? !uriString.equals(that.uriString) : that.uriString != null) &&
                !(error != null ? !error.equals(that.error) : that.error != null);

    }

    @Override
    public int hashCode() {
        // Example: successful=true with null uriString and error gives 1, then 31, then 961.
        int result = (successful ? 1 : 0);
        result = 31 * result + (uriString != null ? uriString.hashCode() : 0);
        result = 31 * result + (error != null ? error.hashCode() : 0);
        return result;
    }

    public String getError() {
        return error;
    }

    public AnalyticsItem toAnalyticsEvent() {
        // Passes the stored URI string and parameters to the matched route's analytics factory.
        return handler.getAnalyticsEventFactory().createAnalyticsEvent(uriString, params);
    }

    /**
     * @return whether this result is marked as successful
     */
    public boolean isSuccessful() {
        return successful;
    }


    public String getUriString() {
        return uriString;
    }

    @Override
    public String toString() {
        return "DeepLinkResult{" +
                "successful=" + successful +
                ", uriString=" + uriString +
                ", error='" + error + '\'' +
                '}';
    }
}
