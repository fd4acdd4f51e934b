/*
 * Static helper that passes the hints array to the given ViewStructure as is.
 */
package app.autofill;

import android.view.ViewStructure;

public final class AutofillHintsSetter {
    public static void setAutofillHints(ViewStructure viewStructure, String[] hints) {
        viewStructure.setAutofillHints(hints);
    }
}
