/*
 * Wraps a single key string used as the diff id and as the only input to equals and hashCode. Two
 * items with equal keys are equal and share a diff id; a null key equals only another null key and
 * hashes to 0.
 */
package ru.mw.cards.list.presenter.item;

import ru.mw.utils.ui.adapters.Diffable;

public class StringKeyItem implements Diffable {
    private String key;

    public StringKeyItem(String key) {
        this.key = key;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StringKeyItem that = (StringKeyItem) o;

        return key != null ? key.equals(that.key) : that.key == null;

    }

    @Override
    public int hashCode() {
        return key != null ? key.hashCode() : 0;
    }

    @Override
    public Object getDiffId() {
        return key;
    }

}
