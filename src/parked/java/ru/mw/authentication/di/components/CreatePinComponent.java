package ru.mw.authentication.di.components;

import jalremex.PresenterComponent;

import ru.mw.authentication.fragments.CreatePinFragment;
import ru.mw.authentication.presenters.CreatePinPresenter;

/**
 * Reached through PinAuthComponent.createPinComponent(). CreatePinActivity2 itself is injected by
 * PinAuthComponent.
 */
@f7.k_2
@scopes.PresenterScope
public interface CreatePinComponent extends PresenterComponent<CreatePinPresenter> {

    // Injects CreatePinFragment
    void injectCreatePinFragment(CreatePinFragment createPinFragment);
}
