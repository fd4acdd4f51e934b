package ru.mw.insurance.di;

import jalremex.HasPresenter;

import ru.mw.insurance.presenters.InsurancePhoneInfoPresenter;

/**
 * Exposes the InsurancePhoneInfoPresenter through HasPresenter and adds no injection targets.
 */
public interface InsurancePhoneInfoComponent extends HasPresenter<InsurancePhoneInfoPresenter> {}
