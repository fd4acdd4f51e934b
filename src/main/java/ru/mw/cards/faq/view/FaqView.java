/*
 * Lists the calls the FAQ presenter makes on its screen: title, rows, errors, and the intent's
 * card id or type.
 */
package ru.mw.cards.faq.view;

import java.util.List;

import ru.mw.utils.ui.adapters.Diffable;

public interface FaqView {

    void showTitle(String title);

    void showItems(List<Diffable> data);

    void error(Throwable throwable);

    Long getCardIdFromIntent();

    Long getTypeFromIntent();
}
