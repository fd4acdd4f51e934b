/*
 * Supplies three fixed analytics tracking parameters through AnalyticsParamsSource: a click
 * action, a button category and a constant label.
 */
package app.analytics.receipts;

import java.util.HashMap;
import java.util.Map;

import ru.mw.analytics.custom.TrackingParam;
import ru.mw.analytics.modern.AnalyticsParamsSource;

public class ReceiptsAnalyticsProvider implements AnalyticsParamsSource {



    @Override
    public Map<TrackingParam, String> getParams() {
        // Each call builds a new map, so a change made by one caller never reaches another.
        Map<TrackingParam,String> params = new HashMap<>();
        params.put(TrackingParam.EVENT_ACTION,"Click");
        params.put(TrackingParam.EVENT_CATEGORY,"Button");
        params.put(TrackingParam.EVENT_LABEL,"Получить реквизиты");
        return params;
    }
}
