/*
 * List item carrying the clear-filters title; every instance has the same fixed diff id.
 */
package ru.mw.history.model.filter.item;

import ru.mw.utils.ui.adapters.Diffable;

public class ClearFilters implements Diffable<String> {

    private String mTitle;

    public ClearFilters(String title) {
        mTitle = title;
    }

    @Override
    public String getDiffId() {
        return "clear_filters";
    }

    public String getTitle() {
        return mTitle;
    }
}
