package fieldgroups;

import ru.mw.sinaprender.entity.FieldGroup2;
import ru.mw.sinaprender.entity.fields.dataTypes.FieldGroupField;

/** A form item that lays a group of fields out in one row. */
public class HorizontalGroupItem extends FieldGroup2<FieldGroupField> {

    public HorizontalGroupItem(FieldGroupField field) {
        super(field);
    }
}
