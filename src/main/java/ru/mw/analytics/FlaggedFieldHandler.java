/*
 * Like FieldHandler, but also takes a boolean state such as a validation result.
 */
package ru.mw.analytics;

import ru.mw.sinaprender.entity.FormField;

public interface FlaggedFieldHandler {
    void handle(FormField field, boolean state);
}
