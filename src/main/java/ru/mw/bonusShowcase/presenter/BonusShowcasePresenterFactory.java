/*
 * Dagger factory that creates a BonusShowcasePresenter in two stages. First, newInstance injects
 * the BonusModel and BonusFaqModel through the constructor; then static injector helpers set a
 * Logger2, a Scheduler, an AccountProvider and a ContextProvider as fields. The field steps repeat
 * those in BonusShowcasePresenterMembersInjector, so both classes must change together if the
 * presenter's injected members change.
 */
package ru.mw.bonusShowcase.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import app.di2.Provider2;

import ru.mw.bonusShowcase.model.BonusFaqModel;
import ru.mw.bonusShowcase.model.BonusModel;

import io.reactivex.Scheduler;

import jalremex.BasePresenterMembersInjector;

import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;

@DaggerGenerated
@QualifierMetadata
@dagger.internal.ScopeMetadata("ru.mw.bonusShowcase.di.BonusShowcaseScope")
public final class BonusShowcasePresenterFactory implements dagger.internal.Factory<BonusShowcasePresenter> {
    private final Provider2<BonusModel> viewModelProvider;

    private final Provider2<BonusFaqModel> useCaseProvider;

    /**
     * Field names do not match their types: this one supplies the Logger2, interactorProvider the
     * AccountProvider and routerProvider the ContextProvider.
     */
    private final Provider2<Logger2> lifecycleProvider;

    private final Provider2<Scheduler> schedulerProvider;

    private final Provider2<AccountProvider> interactorProvider;

    private final Provider2<ContextProvider> routerProvider;

    public BonusShowcasePresenterFactory(
            Provider2<BonusModel> viewModelProvider,
            Provider2<BonusFaqModel> useCaseProvider,
            Provider2<Logger2> lifecycleProvider,
            Provider2<Scheduler> schedulerProvider,
            Provider2<AccountProvider> interactorProvider,
            Provider2<ContextProvider> routerProvider
    ) {
        this.viewModelProvider = viewModelProvider;
        this.useCaseProvider = useCaseProvider;
        this.lifecycleProvider = lifecycleProvider;
        this.schedulerProvider = schedulerProvider;
        this.interactorProvider = interactorProvider;
        this.routerProvider = routerProvider;
    }

    @Override
    public BonusShowcasePresenter get() {
        // Members are set only after construction, so the presenter's constructor cannot rely on
        // the logger, scheduler or providers being present.
        BonusShowcasePresenter instance = newInstance(viewModelProvider.get(), useCaseProvider.get());
        // Injection runs from the base presenter's logger, through the MVI scheduler, to the
        // account and context providers.
        BasePresenterMembersInjector.injectMLogger(instance, lifecycleProvider.get());
        MviInjector.injectScheduler(instance, schedulerProvider.get());
        MviPresenterInjector.injectAccountProvider(instance, interactorProvider.get());
        MviPresenterInjector.injectContextProvider(instance, routerProvider.get());
        return instance;
    }

    public static BonusShowcasePresenterFactory create(
            Provider2<BonusModel> viewModelProvider,
            Provider2<BonusFaqModel> useCaseProvider,
            Provider2<Logger2> lifecycleProvider,
            Provider2<Scheduler> schedulerProvider,
            Provider2<AccountProvider> interactorProvider,
            Provider2<ContextProvider> routerProvider
    ) {
        return new BonusShowcasePresenterFactory(viewModelProvider, useCaseProvider, lifecycleProvider, schedulerProvider, interactorProvider, routerProvider);
    }

    /**
     * Builds the presenter from constructor arguments only; an instance made this way has not had
     * its fields injected by this factory.
     */
    public static BonusShowcasePresenter newInstance(BonusModel viewModel, BonusFaqModel useCase) {
        return new BonusShowcasePresenter(viewModel, useCase);
    }
}
