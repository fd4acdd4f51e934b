/*
 * Static helper that returns whatever autofill id the given ViewStructure reports.
 */
package app.autofill;

import android.view.ViewStructure;
import android.view.autofill.AutofillId;

public final class AutofillIdReader {
    public static AutofillId getAutofillId(ViewStructure viewStructure) {
        return viewStructure.getAutofillId();
    }
}
