/*
 * Activity-scoped Dagger subcomponent built from CardActivationModule; it hands out the
 * CardActivationPresenter through PresenterComponent and injects CardActivationActivity.
 */
package ru.mw.cards.activation.model.di;

import dagger.Subcomponent;

import jalremex.PresenterComponent;

import ru.mw.cards.activation.presenter.CardActivationPresenter;
import ru.mw.cards.activation.view.CardActivationActivity;

import scopes.ActivityScope;

@Subcomponent( modules = { CardActivationModule.class } )
@ActivityScope
public interface CardActivationComponent extends PresenterComponent<CardActivationPresenter> {

    void inject30(CardActivationActivity activity);

    @Subcomponent.Builder
    interface Builder{

        @org.jetbrains.annotations.Nullable
        Builder module(@org.jetbrains.annotations.Nullable CardActivationModule module);

        CardActivationComponent build();
    }
}
