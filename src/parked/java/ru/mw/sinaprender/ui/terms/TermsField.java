/*
 * Wraps terms data in the generic field type, passing it unchanged to the superclass constructor.
 */
package ru.mw.sinaprender.ui.terms;

import ru.mw.sinaprender.entity.Field;
import ru.mw.sinaprender.entity.termssources.TermsData;

public class TermsField extends Field<TermsData> {

    public TermsField(TermsData data) {
        super(data);
    }

}
