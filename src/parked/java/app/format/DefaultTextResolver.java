package app.format;

import androidx.annotation.o0_2;
import androidx.annotation.q0_2;

public class DefaultTextResolver implements TextResolver {
    @Override
    @o0_2
    public CharSequence resolveText(@q0_2 String logom, @o0_2 String backupText) {
        // logom is never read; the result is always backupText as given.
        return backupText;
    }
}
