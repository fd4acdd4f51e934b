package fieldgroups;

import ru.mw.sinaprender.entity.FieldGroup2;
import ru.mw.sinaprender.entity.fields.dataTypes.TextValueField;

/** A form item holding an on/off field (the autopayment switch). */
public class SwitchFieldModel extends FieldGroup2<TextValueField> {

    public SwitchFieldModel(TextValueField field) {
        super(field);
    }
}
