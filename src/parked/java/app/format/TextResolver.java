package app.format;

import androidx.annotation.o0_2;
import androidx.annotation.q0_2;

/**
 * DefaultTextResolver ignores logom and always returns backupText unchanged.
 */
public interface TextResolver {

    @o0_2
    CharSequence resolveText(@q0_2 String logom, @o0_2 String backupText);


}
