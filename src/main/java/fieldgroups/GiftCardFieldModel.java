package fieldgroups;

import ru.mw.sinaprender.entity.FieldGroup2;
import ru.mw.sinaprender.entity.fields.dataTypes.ListField;

/** A form item holding the gift card choice of a transfer. */
public class GiftCardFieldModel extends FieldModel<ListField> {

    public GiftCardFieldModel(ListField field) {
        super(field);
    }
}
