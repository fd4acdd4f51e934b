package fieldgroups;

import ru.mw.sinaprender.entity.FieldGroup2;
import ru.mw.sinaprender.entity.FormField;

/** A form item that shows one field as it is (account and order id fields, step buttons). */
public class EntityWrapper extends FieldGroup2<FormField> {

    public EntityWrapper(FormField field) {
        super(field);
    }
}
