/*
 * Final screen of the card activation flow, whose presenter comes from a component built inside
 * the activation story scope. Creating the component binds that scope through a holder over the
 * app component. The fragment is injected from it before the base class builds the view, and the
 * scope is unbound again when the fragment is destroyed.
 */
package ru.mw.cards.activation.finalScreen.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.cards.activation.finalScreen.di.ActivationFinalScreenComponent;
import ru.mw.cards.activation.finalScreen.presenter.ActivationFinalScreenPresenter;
import ru.mw.cards.activation.model.di.CardActivationStoryScopeHolder;
import ru.mw.finalScreen.ui.FinalScreenFragment;

public class ActivationFinalScreenFragment extends FinalScreenFragment<ActivationFinalScreenComponent, ActivationFinalScreenPresenter> {
    @Override
    protected ActivationFinalScreenComponent onCreateNonConfigurationComponent() {
        return new CardActivationStoryScopeHolder(AuthenticatedApplication.getAppComponent(getContext())).bind().finalScreenComponent();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection must come before super.onCreateView so the injected members are ready when the
        // base class builds the view.
        getComponent().inject(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A fresh holder over the app component is used to unbind the scope, after the base class
        // has finished its own teardown.
        new CardActivationStoryScopeHolder(AuthenticatedApplication.getAppComponent(getContext())).unbind();
    }
}
