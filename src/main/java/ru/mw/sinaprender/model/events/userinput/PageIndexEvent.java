/*
 * Carries a page index as an immutable user input event; the constructor stores any int unchecked,
 * negatives included.
 */
package ru.mw.sinaprender.model.events.userinput;

public class PageIndexEvent extends UserInputEvent {
    private final int pageIndex;

    public PageIndexEvent(int index) {
        this.pageIndex = index;
    }

    public int getPageIndex() {
        return pageIndex;
    }
}
