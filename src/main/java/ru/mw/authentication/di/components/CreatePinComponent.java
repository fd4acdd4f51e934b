/*
 * Presenter-scoped graph extending PresenterComponent for CreatePinPresenter. PinAuthComponent
 * hands it out through createPinComponent, and it fills CreatePinFragment.
 */
package ru.mw.authentication.di.components;

import dagger.Subcomponent;

import jalremex.PresenterComponent;

import ru.mw.authentication.fragments.CreatePinFragment;
import ru.mw.authentication.presenters.CreatePinPresenter;

@Subcomponent
@scopes.PresenterScope
public interface CreatePinComponent extends PresenterComponent<CreatePinPresenter> {

    // Injects CreatePinFragment
    void injectCreatePinFragment(CreatePinFragment createPinFragment);
}
