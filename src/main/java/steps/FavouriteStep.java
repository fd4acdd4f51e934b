package steps;

import fieldgroups.RefFieldWrapper;
import ru.mw.sinaprender.entity.fields.dataTypes.RefField;

/**
 * The reference step of a favourite form: once its reference is checked, PaymentLinkDelegate drops
 * the form's terms item. Nothing in this tree builds one yet.
 */
public class FavouriteStep extends RefFieldWrapper {

    public FavouriteStep(RefField field) {
        super(field);
    }
}
