/*
 * TextResolver that ignores logom completely and returns backupText unchanged, whether or not
 * logom is null.
 */
package app.format;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
public class DefaultTextResolver implements TextResolver {
    @Override
    @NonNull
    public CharSequence resolveText(@Nullable String logom, @NonNull String backupText) {
        return backupText;
    }
}
