package ru.mw.authentication.di.components;

import jalremex.PresenterComponent;

import ru.mw.authentication.PhoneStepActivityParent;
import ru.mw.authentication.presenters.PhoneStepPresenter;

/**
 * Injects PhoneStepActivityParent, whose four fields PhoneStepActivityParentInjector assigns
 * directly.
 */
@f7.k_2
@scopes.PresenterScope
public interface PhoneStepParentComponent extends PresenterComponent<PhoneStepPresenter> {

    void injectPhoneStepParent(PhoneStepActivityParent phoneStepActivityParent);
}
