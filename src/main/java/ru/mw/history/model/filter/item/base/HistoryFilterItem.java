/*
 * Contract for a selectable history filter entry: it has an id, matches ids, carries a selection
 * flag and clones itself as its own type.
 */
package ru.mw.history.model.filter.item.base;

import ru.mw.utils.ui.adapters.Diffable;

public interface HistoryFilterItem<T extends HistoryFilterItem<T>> extends Diffable<String> {

    String getId();

    boolean isMatch(String id);

    boolean isSelected();

    void select(boolean value);

    T doClone();

}
