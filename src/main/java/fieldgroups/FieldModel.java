package fieldgroups;

import ru.mw.sinaprender.entity.FieldGroup2;
import ru.mw.sinaprender.entity.FormField;

/** A form item that shows a model of the form (contacts, gift cards, progress), not an input of the payment. */
public abstract class FieldModel<T extends FormField> extends FieldGroup2<T> {
    protected FieldModel(T field) {
        super(field);
    }
}
