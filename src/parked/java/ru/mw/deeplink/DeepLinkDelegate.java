package ru.mw.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.List;
import java.util.Map;

import static ru.mw.deeplink.DeepLinkIntentKeys.ACTION;
import static ru.mw.deeplink.DeepLinkIntentKeys.ACTIVITY;
import static ru.mw.deeplink.DeepLinkIntentKeys.EXTRA_ERROR_MESSAGE;
import static ru.mw.deeplink.DeepLinkIntentKeys.EXTRA_SUCCESSFUL;
import static ru.mw.deeplink.DeepLinkIntentKeys.EXTRA_URI;
import static ru.mw.deeplink.DeepLinkIntentKeys.EXTRA_URI_TEMPLATE;

/**
 * Resolves an incoming deep link against the matchers and reports each handled link with a
 * broadcast.
 */
public class DeepLinkDelegate {

    protected static final String TAG = "DeepLinkDelegate";

    /**
     * Matchers are queried in list order and the first non-null item wins. The list is kept as
     * passed.
     */
    protected final List<? extends DeepLinkMatcher> resolvers;

    /**
     * Constructs a new DeepLinkDelegate.
     *
     * @param parsers matchers queried in order for a deep link
     */
    public DeepLinkDelegate(List<? extends DeepLinkMatcher> parsers) {
        resolvers = parsers;
    }

    /**
     * The broadcast is sent before the result is built. matchedHandler must be non-null because
     * its template is always read.
     */
    private static DeepLinkResult buildResult(Context context, boolean successful, Uri requestedUri, FaqLinkItem matchedHandler, String errorMessage, Map<String, String> parameters) {
        sendResultBroadcast(context, !successful, requestedUri, matchedHandler.getUriTemplate(), errorMessage);
        return new DeepLinkResult(successful, requestedUri != null ? requestedUri.toString() : null, errorMessage, matchedHandler, parameters);
    }

    /**
     * Returns null when the list is empty or every matcher returns null.
     */
    private FaqLinkItem findHandler(String requestedUri) {
        FaqLinkItem matchedHandler = null;
        for (DeepLinkMatcher parser : resolvers) {
            if ((matchedHandler = parser.match(requestedUri)) != null) {
                break;
            }
        }

        return matchedHandler;
    }

    /**
     * context must be an Activity, because it is cast to read the class name. A null URI or
     * template is sent as an empty string.
     */
    private static void sendResultBroadcast(Context context, boolean wasError, Uri requestedUri, String matchedUri, String errorMessage) {
        Intent intent = new Intent();
        intent.setAction(ACTION);
        intent.putExtra(EXTRA_URI, requestedUri != null ? requestedUri.toString() : "");
        intent.putExtra(EXTRA_URI_TEMPLATE, matchedUri != null ? matchedUri : "");
        intent.putExtra(EXTRA_SUCCESSFUL, !wasError);
        intent.putExtra(ACTIVITY, ((Activity) context).getClass().toString());
        // The error extra is attached only for errors, so receivers get no error message on
        // success.
        if (wasError) {
            intent.putExtra(EXTRA_ERROR_MESSAGE, errorMessage);
        }
        // A failing send is swallowed, so the caller still gets its result.
        try {
            context.sendBroadcast(intent);
        } catch (Exception e) {
            // failures while sending the broadcast are ignored
        }
    }

    /**
     * Handles the deep link carried by the intent of the passed activity.
     *
     * @param hostActivity
     * @throws NullPointerException an exception is thrown if the argument is null
     */
    public DeepLinkResult handleActivity(Activity hostActivity) {
        if (hostActivity == null) {
            throw new NullPointerException("activity == null");
        }
        return handleIntent(hostActivity, hostActivity.getIntent());
    }

    /**
     * Handles the deep link of the passed intent. The link is matched against the registered
     * matchers; its query parameters are added to the matched parameters.
     * Returns null if the intent has no data or no matcher accepts the link.
     *
     * @param hostActivity
     * @param sourceIntent
     * @throws NullPointerException an exception is thrown if one of the arguments is null
     */
    public DeepLinkResult handleIntent(final Activity hostActivity, final Intent sourceIntent) {
        if (hostActivity == null) {
            throw new NullPointerException("activity == null");
        }

        if (sourceIntent == null) {
            throw new NullPointerException("sourceIntent == null");
        }

        final Uri inputUri = sourceIntent.getData();
        if (inputUri == null) {
            return null;
        }
        final String inputString = inputUri.toString();
        final FaqLinkItem matchedHandler = findHandler(inputString);
        if (matchedHandler != null) {
            // Query parameters are put in after the template parameters, so a query key replaces a
            // template value with the same name. For a repeated key, the value iterated last wins.
            AppContextHolder AppContext = AppContextHolder.parse(inputString);
            Map<String, String> matchedParameters = matchedHandler.getParameters(inputString);
            for (String key : AppContext.queryParameterNames()) {
                for (String value : AppContext.queryParameterValues(key)) {
                    matchedParameters.put(key, value);
                }
            }
            return buildResult(hostActivity, true, inputUri, matchedHandler, null, matchedParameters);
        } else {
            return null;
        }
    }
}
