package fieldgroups;

import ru.mw.sinaprender.entity.FieldGroup2;
import ru.mw.sinaprender.entity.FormField;

/** A form item holding a date field. */
public class NewDateField extends FieldGroup2<FormField> {

    public NewDateField(FormField field) {
        super(field);
    }
}
