/*
 * Wraps a single value string that is exposed through getValue and also used as the diff id. It is
 * the only input to equals and hashCode, so two items holding equal strings are equal and share a
 * diff id. A null value equals only another null value and hashes to 0.
 */
package ru.mw.cards.list.presenter.item;

import ru.mw.utils.ui.adapters.Diffable;

public class StringValueItem implements Diffable {
    private String value;

    public StringValueItem(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StringValueItem stringValueItem = (StringValueItem) o;

        return value != null ? value.equals(stringValueItem.value) : stringValueItem.value == null;

    }

    public String getValue() {
        return value;
    }

    @Override
    public Object getDiffId() {
        return value;
    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }
}
