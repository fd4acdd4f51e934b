/*
 * Section header item whose title doubles as its diff id, so headers with equal titles share an
 * id.
 */
package ru.mw.history.model.filter.item;

import ru.mw.utils.ui.adapters.Diffable;

public class HeaderFilter implements Diffable<String> {

    private String mTitle;

    public HeaderFilter(String title) {
        mTitle = title;
    }

    @Override
    public String getDiffId() {
        return mTitle;
    }

    public String getTitle() {
        return mTitle;
    }
}
