/*
 * Exposes a PaymentPresenter through HasPresenter and injects fields into a PaymentFragmentBase
 * instance.
 */
package ru.mw.main.di.components;

import jalremex.HasPresenter;

import ru.mw.main.presenters.PaymentPresenter;
import ru.mw.sinaprender.ui.PaymentFragmentBase;

public interface PaymentComponent extends HasPresenter<PaymentPresenter> {

    void inject(PaymentFragmentBase fragment);
}
