/*
 * Callback that AnalyticsFieldsManager stores per field key to report that field's data.
 */
package ru.mw.analytics;

import ru.mw.sinaprender.entity.FieldData;

public interface FieldAnalytic {
    void analyze(FieldData data);
}
