/*
 * Single-method callback taking one form field, used for the name-keyed handlers.
 */
package ru.mw.analytics;

import ru.mw.sinaprender.entity.FormField;

public interface FieldHandler {
    void handle(FormField field);
}
