/*
 * Message telling the FAQ model to load an item by its boxed id, which is null until set.
 */
package ru.mw.cards.faq.event;

public class ItemEvent {

    Long itemId;

    public ItemEvent() {
    }

    public ItemEvent(Long itemId) {
        this.itemId = itemId;
    }

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }
}
