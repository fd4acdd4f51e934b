package fieldgroups;

import ru.mw.sinaprender.entity.FieldGroup2;
import ru.mw.sinaprender.entity.fields.dataTypes.RefField;

/** A form item holding a reference field: the node of a ReferenceField, loaded when it is checked. */
public class RefFieldWrapper extends FieldGroup2<RefField> {

    public RefFieldWrapper(RefField field) {
        super(field);
    }
}
