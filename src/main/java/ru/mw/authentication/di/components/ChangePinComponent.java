/*
 * Presenter-scoped graph for PIN change that extends PresenterComponent for ChangePinPresenter. It
 * injects both ChangePinFragment and ChangePinActivity from the same graph.
 */
package ru.mw.authentication.di.components;

import dagger.Subcomponent;

import jalremex.PresenterComponent;

import ru.mw.authentication.ChangePinActivity;
import ru.mw.authentication.fragments.ChangePinFragment;
import ru.mw.authentication.presenters.ChangePinPresenter;

@Subcomponent
@scopes.PresenterScope
public interface ChangePinComponent extends PresenterComponent<ChangePinPresenter> {

    void injectChangePinFragment(ChangePinFragment changePinFragment);

    void injectChangePinActivity(ChangePinActivity changePinActivity);
}
