/*
 * Per-key callback for AnalyticsFieldsManager.trackField, given the field data and its focus flag.
 */
package ru.mw.analytics;

import ru.mw.sinaprender.entity.FieldData;

public interface FieldAnalyticWithFocus {
    void analyze(FieldData data, boolean event);
}
