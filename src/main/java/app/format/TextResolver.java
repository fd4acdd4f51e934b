/*
 * Turns an optional logom string into displayable text, with a required non-null fallback.
 */
package app.format;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
public interface TextResolver {

    @NonNull
    CharSequence resolveText(@Nullable String logom, @NonNull String backupText);


}
