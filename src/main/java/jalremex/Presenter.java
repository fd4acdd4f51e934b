/*
 * Presenter lifecycle: created with optional saved state, bound to and unbound from a view, asked
 * to save state, and finally destroyed.
 */
package jalremex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface Presenter<T> {
    void onCreate(@Nullable SavedState savedState);
    void bindView(T view);
    void unbindView();

    void onDestroy();

    void onSaveInstanceState(@NonNull SavedState savedState);
}
