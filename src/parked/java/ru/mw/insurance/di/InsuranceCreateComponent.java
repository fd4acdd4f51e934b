package ru.mw.insurance.di;

import jalremex.HasPresenter;

import ru.mw.insurance.presenters.InsuranceCreatePresenter;

/**
 * Exposes the InsuranceCreatePresenter through HasPresenter and declares nothing of its own.
 */
public interface InsuranceCreateComponent extends HasPresenter<InsuranceCreatePresenter> {

}
