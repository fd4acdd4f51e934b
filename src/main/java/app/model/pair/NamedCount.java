/*
 * Holds an immutable pair of a name and an integer count; both fields are final and are exposed
 * only through getters.
 */
package app.model.pair;

import androidx.annotation.NonNull;

public final class NamedCount {

    private final String name;
    private final int count;

    public NamedCount(@NonNull String name, int count) {
        this.name = name;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}
