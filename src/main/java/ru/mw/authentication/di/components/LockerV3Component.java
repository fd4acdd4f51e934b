/*
 * Presenter-scoped graph that adds NewPinUiModule's bindings and extends PresenterComponent for
 * PinStepPresenter. It injects LockerV3Fragment and is obtained through
 * PinAuthComponent.createLockerV3Component.
 */
package ru.mw.authentication.di.components;

import dagger.Subcomponent;

import jalremex.PresenterComponent;

import ru.mw.authentication.di.modules.NewPinUiModule;
import ru.mw.authentication.fragments.LockerV3Fragment;
import ru.mw.authentication.presenters.PinStepPresenter;

@Subcomponent(modules = {NewPinUiModule.class})
@scopes.PresenterScope
public interface LockerV3Component extends PresenterComponent<PinStepPresenter> {

    void injectLockerV3(LockerV3Fragment lockerV2Fragment);
}
