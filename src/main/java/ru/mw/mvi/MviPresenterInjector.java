package ru.mw.mvi;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;

/**
 * Sets the account and context providers of an MVI presenter, as the generated factories and
 * members injectors call it with what their providers give.
 */
public final class MviPresenterInjector {

    private MviPresenterInjector() {
    }

    public static void injectAccountProvider(MviPresenter<?, ?> instance, AccountProvider accountProvider) {
        instance.setAccountProvider(accountProvider);
    }

    public static void injectContextProvider(MviPresenter<?, ?> instance, ContextProvider contextProvider) {
        instance.setContextProvider(contextProvider);
    }
}
