/*
 * Static setters for CardOrderRecipientDelegate's two injected fields, each writing one field on
 * the given instance; the private constructor keeps the class from being instantiated.
 */
package ru.mw.cards.ordering.model;

import ru.mw.authentication.objects.AuthSession;

/** Sets CardOrderRecipientDelegate's injected fields (PaymentComponent.injectCardOrderRecipientDelegate). */
public final class CardOrderRecipientDelegateMembersInjector {
    private CardOrderRecipientDelegateMembersInjector() {
    }

    public static void injectModel(CardOrderRecipientDelegate instance, WelraRixPresenter model) {
        instance.model = model;
    }

    public static void injectUser(CardOrderRecipientDelegate instance, AuthSession user) {
        instance.user = user;
    }
}
