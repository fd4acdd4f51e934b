package fieldgroups;

import ru.mw.sinaprender.entity.FieldGroup2;
import ru.mw.sinaprender.entity.FormField;

/** A form item for a text shown in the form (a step's styled text). */
public class FieldWrapper extends FieldGroup2<FormField> {

    public FieldWrapper(FormField field) {
        super(field);
    }
}
