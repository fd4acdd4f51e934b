package fieldgroups;

import ru.mw.sinaprender.entity.FieldGroup2;
import ru.mw.sinaprender.entity.FormField;

/** A form item holding a reference field. */
public class RefFieldWrapper extends FieldGroup2<FormField> {

    public RefFieldWrapper(FormField field) {
        super(field);
    }
}
