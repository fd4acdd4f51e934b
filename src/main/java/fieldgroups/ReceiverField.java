package fieldgroups;

import ru.mw.sinaprender.entity.FieldGroup2;
import ru.mw.sinaprender.entity.FormField;

/** A form item holding a choice field (select lists, the autopayment day). */
public class ReceiverField extends FieldGroup2<FormField> {

    public ReceiverField(FormField field) {
        super(field);
    }
}
