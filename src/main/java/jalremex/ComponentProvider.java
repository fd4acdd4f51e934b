/*
 * Builds a component on demand; PresenterHolder calls provide only when nothing is cached under
 * its index.
 */
package jalremex;

import androidx.annotation.NonNull;

public interface ComponentProvider<C> {
    @NonNull
    C provide();
}
