package wrappers;

import ru.mw.sinaprender.entity.FieldGroup2;
import ru.mw.sinaprender.entity.fields.dataTypes.FlaggedRefField;

/**
 * Group holding the button of a reference that the user loads.
 */
public class FlaggedRefFieldWrapper extends FieldGroup2<FlaggedRefField> {
    public FlaggedRefFieldWrapper(FlaggedRefField field) {
        super(field);
    }
}
