/*
 * Fixed route table matched in array order. One payment form route carries its own analytics
 * factory, followed by placeholder templates of one, two and three segments.
 */
package ru.mw.deeplink;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import ru.mw.analytics.modern.AnalyticsItem;
import ru.mw.analytics.modern.ExpandedAnalyticsItem;

public class DeepLinkRouter implements DeepLinkMatcher {

    public static final List<FaqLinkItem> ROUTES;

    static {
        FaqLinkItem[] rules = {
                new FaqLinkItem("qiwi://payment/form.action", new AnalyticsEventFactory() {
                    @Override
                    public AnalyticsItem createAnalyticsEvent(String uri, Map<String, String> params) {
                        // Null params yield an empty provider string instead of a map lookup.
                        String provider = (params != null) ? params.get("provider") : "";
                        return new ExpandedAnalyticsItem.ExpandedAnalyticsItemBuilder()
                                .providerIdResId(provider)
                                .build();

                    }
                }),
                new FaqLinkItem("qiwi://{host}"),
                new FaqLinkItem("qiwi://{host}/{path}"),
                new FaqLinkItem("qiwi://{host}/{path}/{path}")
        };

        // Wrapped unmodifiable so the shared static table cannot be changed through ROUTES.
        ROUTES = Collections.unmodifiableList(Arrays.asList(rules));
    }

    @Override
    public FaqLinkItem match(String requestedUri) {
        for (FaqLinkItem rule : ROUTES) {
            // The first accepting rule wins, so earlier entries take priority; returns null when
            // none match.
            if (rule.matches(requestedUri)) return rule;
        }
        return null;
    }
}
