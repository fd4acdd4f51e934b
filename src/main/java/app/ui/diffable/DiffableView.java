/*
 * Declares a view that shows a list of Diffable items, hides progress and shows an error.
 */
package app.ui.diffable;

import java.util.List;

import ru.mw.utils.ui.adapters.Diffable;

public interface DiffableView {
    void showItems(List<Diffable> diffables);
    void hideProgress();
    void showError(Throwable throwable);
}
