/*
 * Screen delegate that also exposes its field values as a string-to-string map.
 */
package ru.mw.sinaprender.model.delegates;

import java.util.HashMap;

public interface FieldValuesDelegate extends ScreenDelegate {
    HashMap<String, String> getFieldValues();
}
