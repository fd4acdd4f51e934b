package fieldgroups;

import ru.mw.sinaprender.entity.FieldGroup2;
import ru.mw.sinaprender.entity.fields.dataTypes.ContactListData;

/** A form item holding the list of contacts to pick a recipient from. */
public class ContactListModel extends FieldModel<ContactListData> {

    public ContactListModel(ContactListData field) {
        super(field);
    }
}
