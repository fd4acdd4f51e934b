package fieldgroups;

import ru.mw.sinaprender.entity.FieldGroup2;
import ru.mw.sinaprender.entity.FormField;

/** A form item that shows progress while the form loads more of itself. */
public class ProgressFieldModel extends FieldModel<FormField> {

    public ProgressFieldModel(FormField field) {
        super(field);
    }
}
