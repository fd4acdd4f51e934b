/*
 * Static helper that passes an integer autofill type straight to the ViewStructure.
 */
package app.autofill;

import android.view.ViewStructure;

public final class AutofillTypeSetter {
    public static void setAutofillType(ViewStructure viewStructure, int type) {
        viewStructure.setAutofillType(type);
    }
}
