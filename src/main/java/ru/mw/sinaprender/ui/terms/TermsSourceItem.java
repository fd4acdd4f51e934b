/*
 * Wraps a TermsFooterField as a FieldGroup2 by handing it to the superclass constructor.
 */
package ru.mw.sinaprender.ui.terms;

import ru.mw.sinaprender.entity.FieldGroup2;
import ru.mw.sinaprender.entity.termssources.TermsFooterField;

public class TermsSourceItem extends FieldGroup2<TermsFooterField> {

    public TermsSourceItem(TermsFooterField source) {
        super(source);
    }
}
