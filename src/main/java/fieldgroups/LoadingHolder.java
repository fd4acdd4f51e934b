package fieldgroups;

import ru.mw.sinaprender.entity.FieldGroup2;
import ru.mw.sinaprender.entity.FormField;

/** A form item that stands for a step while its content loads. */
public class LoadingHolder extends FieldGroup2<FormField> {

    public LoadingHolder(FormField field) {
        super(field);
    }
}
