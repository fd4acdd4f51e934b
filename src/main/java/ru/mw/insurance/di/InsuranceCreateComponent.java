package ru.mw.insurance.di;

import jalremex.PresenterComponent;


import ru.mw.insurance.presenters.InsuranceCreatePresenter;

/**
 * Exposes the InsuranceCreatePresenter through PresenterComponent and declares nothing of its own.
 */
public interface InsuranceCreateComponent extends PresenterComponent<InsuranceCreatePresenter> {

}
