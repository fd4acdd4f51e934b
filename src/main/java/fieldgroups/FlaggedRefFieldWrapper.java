package fieldgroups;

import ru.mw.sinaprender.entity.fields.dataTypes.FlaggedRefField;

/** The node of a reference that loads only when the user checks it (a FlaggedRefField). */
public class FlaggedRefFieldWrapper extends RefFieldWrapper {

    public FlaggedRefFieldWrapper(FlaggedRefField field) {
        super(field);
    }
}
