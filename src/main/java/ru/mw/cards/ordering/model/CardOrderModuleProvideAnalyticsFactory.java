/*
 * Dagger factory for CardOrderActions. get fetches KNWalletAnalytics from its provider and calls
 * the module's provideAnalyticsTracker, which builds a new CardOrderAnalytics on every call. The
 * ActivityScope metadata is read by the component; this factory caches nothing itself.
 */
package ru.mw.cards.ordering.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.caldevik.CardOrderActions;

import app.di2.Provider2;

import ru.mw.common.analytics.wallet.KNWalletAnalytics;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class CardOrderModuleProvideAnalyticsFactory implements Factory<CardOrderActions> {
    private final CardOrderModule module;
    private final Provider2<KNWalletAnalytics> analyticsProvider;

    public CardOrderModuleProvideAnalyticsFactory(CardOrderModule cardOrderModule,
                                                  Provider2<KNWalletAnalytics> provider2) {
        this.module = cardOrderModule;
        this.analyticsProvider = provider2;
    }

    public static CardOrderModuleProvideAnalyticsFactory create(CardOrderModule cardOrderModule,
                                                                Provider2<KNWalletAnalytics> provider2) {
        return new CardOrderModuleProvideAnalyticsFactory(cardOrderModule, provider2);
    }

    public static CardOrderActions provideAnalytics(CardOrderModule cardOrderModule,
                                                    KNWalletAnalytics kNWalletAnalytics) {
        // checkNotNullFromProvides throws if the module returns null, so a null tracker is never
        // handed out.
        return Preconditions.checkNotNullFromProvides(cardOrderModule.provideAnalyticsTracker(kNWalletAnalytics));
    }

    @Override
    public CardOrderActions get() {
        // get and the static provideAnalytics share one path; the static method can also be called
        // directly when the analytics object is already at hand.
        return provideAnalytics(module, analyticsProvider.get());
    }
}
