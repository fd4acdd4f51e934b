/*
 * Holds a category row's title and id; the plain row holder shows the title and passes the id to
 * its click callback.
 */
package ru.mw.cards.faq.presenter.item;

import ru.mw.utils.ui.adapters.Diffable;

public class PlainFaqItem implements Diffable {

    private String title;
    private Long categoryId;

    public Long getCategoryId() {
        return categoryId;
    }

    public String getTitle() {
        return title;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public Object getDiffId() {
        return 31492;
    }
}
