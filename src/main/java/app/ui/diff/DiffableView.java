/*
 * Callback contract for a view that receives a list of Diffable items or an error.
 */
package app.ui.diff;

import java.util.List;

import ru.mw.utils.ui.adapters.Diffable;

public interface DiffableView {
    void submitItems(List<Diffable> diffables);

    void error(final Throwable throwable);
}
