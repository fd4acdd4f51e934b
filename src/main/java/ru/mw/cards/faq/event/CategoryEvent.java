/*
 * Message telling the FAQ model to load a category by id; the boxed id stays null after the no-arg
 * constructor.
 */
package ru.mw.cards.faq.event;

public class CategoryEvent {

    Long categoryId;

    public CategoryEvent() {}

    public CategoryEvent(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }
}
