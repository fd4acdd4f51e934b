/*
 * Fills the view-model field of a UserRatingPaymentFormDelegate from a provider given at
 * construction. injectMembers draws one view model per call and passes it to the static setter,
 * which assigns the field directly.
 */
package ru.mw.rating.paymentform;

import dagger.internal.DaggerGenerated;

import app.di2.Provider2;

import dagger.MembersInjector;

import ru.mw.common.rating.paymentform.UserRatingPaymentFormViewModel;

@dagger.internal.QualifierMetadata
@DaggerGenerated
public final class UserRatingDelegateMembersInjector implements MembersInjector<UserRatingPaymentFormDelegate> {
    private final Provider2<UserRatingPaymentFormViewModel> viewModelProvider;

    public UserRatingDelegateMembersInjector(Provider2<UserRatingPaymentFormViewModel> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    public static MembersInjector<UserRatingPaymentFormDelegate> create(Provider2<UserRatingPaymentFormViewModel> viewModelProvider) {
        return new UserRatingDelegateMembersInjector(viewModelProvider);
    }

    @dagger.internal.InjectedFieldSignature("ru.mw.rating.paymentform.UserRatingDelegate.userRatingPaymentFormViewModel")
    public static void injectUserRatingPaymentFormViewModel(UserRatingPaymentFormDelegate instance, UserRatingPaymentFormViewModel userRatingPaymentFormViewModel) {
        instance.userRatingPaymentFormViewModel = userRatingPaymentFormViewModel;
    }

    @Override
    public void injectMembers(UserRatingPaymentFormDelegate instance) {
        // Draws a new value from the provider for every delegate injected, so whether delegates
        // share one view model is decided by the provider.
        injectUserRatingPaymentFormViewModel(instance, viewModelProvider.get());
    }
}
