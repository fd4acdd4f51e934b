/*
 * Scope holder for the card-order flow that builds no component of its own and instead returns the
 * payment component already held by the account scope.
 */
package ru.mw.cards.ordering.model;

import app.taldetix.PaymentComponent;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.di.scopeholder.ScopeHolder;

public class CardOrderScopeHolder extends ScopeHolder<PaymentComponent> {
    public CardOrderScopeHolder(AuthenticatedApplication applicationContext) {
        super(applicationContext, CardOrderScopeHolder.class.getSimpleName(), PaymentComponent.class.getSimpleName());
    }


    @Override
    public PaymentComponent createComponent() {
        // Cast back to the authenticated application, which is where the account scope holder is
        // reached.
        AuthenticatedApplication application = (AuthenticatedApplication) mApplicationContext;
        return application.getAccountScopeHolder().paymentComponent();
    }

}
