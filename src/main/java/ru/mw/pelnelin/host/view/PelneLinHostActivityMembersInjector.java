/*
 * Supplies the PaymentController to a PelneLinHostActivity after the activity exists, since the
 * instance is handed in and never created here. injectMembers fetches the controller from the
 * stored provider on each call, while injectPaymentController sets a value the caller already
 * holds.
 */
package ru.mw.pelnelin.host.view;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import app.di2.Provider2;

import ibox.pro.sdk.external.PaymentController;

/**
 * Fills the paymentController field of an already constructed PelneLinHostActivity. Nothing else on
 * the activity is injected here.
 */
@DaggerGenerated
@QualifierMetadata
public final class PelneLinHostActivityMembersInjector implements MembersInjector<PelneLinHostActivity> {
    private final Provider2<PaymentController> paymentControllerProvider;

    public PelneLinHostActivityMembersInjector(Provider2<PaymentController> paymentControllerProvider) {
        this.paymentControllerProvider = paymentControllerProvider;
    }

    public static MembersInjector<PelneLinHostActivity> create(Provider2<PaymentController> paymentControllerProvider) {
        return new PelneLinHostActivityMembersInjector(paymentControllerProvider);
    }

    /**
     * The string names the target field in full. Assignment is direct, so the field must be
     * accessible from this package, and a second call replaces the earlier controller.
     */
    @InjectedFieldSignature("ru.mw.pelnelin.host.view.PelneLinHostActivity.paymentController")
    public static void injectPaymentController(PelneLinHostActivity instance, PaymentController paymentController) {
        instance.paymentController = paymentController;
    }

    @Override
    public void injectMembers(PelneLinHostActivity instance) {
        injectPaymentController(instance, this.paymentControllerProvider.get());
    }
}
