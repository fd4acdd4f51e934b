/*
 * Analytics hooks for FAQ page opens, back presses and question toggles.
 */
package ru.mw.cards.faq.di;

public interface FAQAnalytic {

    void trackPageOpened();
    void trackBackClicked();

    void trackQuestionToggled(boolean isExpanded, String question);
}
