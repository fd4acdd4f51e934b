package fieldgroups;

import ru.mw.sinaprender.entity.FieldGroup2;
import ru.mw.sinaprender.entity.FormField;

/** A form item holding an on/off field (the autopayment switch). */
public class SwitchFieldModel extends FieldGroup2<FormField> {

    public SwitchFieldModel(FormField field) {
        super(field);
    }
}
