/*
 * Holds a title and subtitle for one detail-list row; both are set only in the constructor, and
 * every instance reports the same fixed diff id.
 */
package ru.mw.cards.detail.presenter.item;

import ru.mw.utils.ui.adapters.Diffable;

public class TitleSubtitleItem implements Diffable {


    private String title;
    private String subtitle;

    public TitleSubtitleItem(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public Object getDiffId() {
        return 5325;
    }
}
