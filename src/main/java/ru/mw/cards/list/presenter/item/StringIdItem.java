/*
 * Wraps a single id string that serves as both the diff id and the only basis of equals and
 * hashCode, so two items with equal ids are interchangeable. A null id equals only another null id
 * and hashes to 0.
 */
package ru.mw.cards.list.presenter.item;

import ru.mw.utils.ui.adapters.Diffable;

public class StringIdItem implements Diffable {
    private String id;

    public StringIdItem(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StringIdItem stringIdItem = (StringIdItem) o;

        return id != null ? id.equals(stringIdItem.id) : stringIdItem.id == null;

    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public Object getDiffId() {
        return id;
    }

}
