/*
 * Final-screen fragment that binds the card order scope when its non-configuration component is
 * created and returns the scope's analytics API as that component. It unbinds the scope on
 * destroy.
 */
package ru.mw.cards.ordering.result.view;

import cardorder.CardOrderFinalView;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.cards.ordering.model.CardOrderScopeHolder;
import ru.mw.cards.ordering.result.presenter.CardOrderFinalPresenter;
import ru.mw.finalScreen.ui.FinalScreenFragment;

public class CardOrderFinalFragment extends FinalScreenFragment<CardOrderFinalView, CardOrderFinalPresenter> {

    @Override
    protected CardOrderFinalView onCreateNonConfigurationComponent() {
        CardOrderScopeHolder scopeHolder = new CardOrderScopeHolder(AuthenticatedApplication.from(getContext()));
        return scopeHolder.bind().getAnalyticsApi();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A new holder over the same application is created for unbind instead of reusing the one
        // from creation.
        CardOrderScopeHolder scopeHolder = new CardOrderScopeHolder(AuthenticatedApplication.from(getContext()));
        scopeHolder.unbind();
    }
}
