package ru.mw.rating.paymentform;

import dagger.internal.r_2;

import app.di2.c_2;

import f7.g_2;

import ru.mw.common.rating.paymentform.UserRatingPaymentFormViewModel;

@dagger.internal.e_2
@r_2
public final class UserRatingDelegateMembersInjector implements g_2<UserRatingDelegate> {
    private final c_2<UserRatingPaymentFormViewModel> viewModelProvider;

    public UserRatingDelegateMembersInjector(c_2<UserRatingPaymentFormViewModel> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    public static g_2<UserRatingDelegate> create(c_2<UserRatingPaymentFormViewModel> viewModelProvider) {
        return new UserRatingDelegateMembersInjector(viewModelProvider);
    }

    @dagger.internal.j_2("ru.mw.rating.paymentform.UserRatingDelegate.userRatingPaymentFormViewModel")
    public static void injectUserRatingPaymentFormViewModel(UserRatingDelegate instance, UserRatingPaymentFormViewModel userRatingPaymentFormViewModel) {
        instance.userRatingPaymentFormViewModel = userRatingPaymentFormViewModel;
    }

    /**
     * Sets the single field on each call. viewModelProvider.get() is called once per injected
     * delegate, so whether two delegates share a view model depends on what get() returns.
     */
    @Override
    public void injectMembers(UserRatingDelegate instance) {
        injectUserRatingPaymentFormViewModel(instance, viewModelProvider.get());
    }
}
