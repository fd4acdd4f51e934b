package wrappers;

import ru.mw.sinaprender.entity.FieldGroup2;
import ru.mw.sinaprender.entity.fields.dataTypes.RefField;

/**
 * Group holding the button of a reference that loads by itself.
 */
public class RefFieldWrapper extends FieldGroup2<RefField> {
    public RefFieldWrapper(RefField field) {
        super(field);
    }
}
