/*
 * Presenter-scoped graph extending PresenterComponent for PhoneStepPresenter. It injects
 * PhoneStepActivityParent, whose four fields PhoneStepActivityParentInjector writes.
 */
package ru.mw.authentication.di.components;

import dagger.Subcomponent;

import jalremex.PresenterComponent;

import ru.mw.authentication.PhoneStepActivityParent;
import ru.mw.authentication.presenters.PhoneStepPresenter;

@Subcomponent
@scopes.PresenterScope
public interface PhoneStepParentComponent extends PresenterComponent<PhoneStepPresenter> {

    void injectPhoneStepParent(PhoneStepActivityParent phoneStepActivityParent);
}
