/*
 * Wraps a DescriptionData as a field by passing it to the Field constructor.
 */
package ru.mw.sinaprender.hack.termsdescription;

import ru.mw.sinaprender.entity.Field;

public class DescriptionField extends Field<DescriptionData> {
    public DescriptionField(DescriptionData data) {
        super(data);
    }
}
