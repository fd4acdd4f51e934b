package ru.mw.insurance.di;

import jalremex.PresenterComponent;


import ru.mw.insurance.presenters.InsurancePhoneInfoPresenter;

/**
 * Exposes the InsurancePhoneInfoPresenter through PresenterComponent and adds no injection targets.
 */
public interface InsurancePhoneInfoComponent extends PresenterComponent<InsurancePhoneInfoPresenter> {}
