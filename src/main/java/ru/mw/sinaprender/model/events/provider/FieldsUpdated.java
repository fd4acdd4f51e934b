/*
 * Provider event announcing a change to the fields, carrying the FieldsDiff describing it.
 */
package ru.mw.sinaprender.model.events.provider;

import ru.mw.sinaprender.ui.diff.FieldsDiff;

public class FieldsUpdated extends FieldProviderEvent {
    FieldsDiff diff;

    public FieldsUpdated(FieldsDiff diff) {
        this.diff = diff;
    }

    public FieldsDiff getDiff() {
        return diff;
    }
}
