/*
 * Static helper that sets a parent autofill id and an integer virtual child id on a ViewStructure.
 */
package app.autofill;

import android.view.ViewStructure;
import android.view.autofill.AutofillId;

public final class AutofillIdSetter {
    public static void setAutofillId(ViewStructure viewStructure, AutofillId autofillId, int virtualId) {
        viewStructure.setAutofillId(autofillId, virtualId);
    }
}
