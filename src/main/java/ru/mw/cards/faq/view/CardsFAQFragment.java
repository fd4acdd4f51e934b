/*
 * Supplies the FAQ fragment's component by binding a card scope on the authenticated application
 * and taking its FAQ subcomponent.
 */
package ru.mw.cards.faq.view;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.cards.faq.di.FAQComponent;
import ru.mw.cards.list.di.CardScopeHolder;

public class CardsFAQFragment extends FAQFragment<FAQComponent> {
    @Override
    protected FAQComponent onCreateNonConfigurationComponent() {
        return new CardScopeHolder(AuthenticatedApplication.from(getContext())).bind().getFaqSubcomponent();
    }
}
