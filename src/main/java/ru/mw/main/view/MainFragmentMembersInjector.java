/*
 * Fills four fields of a MainFragment instance under Dagger's MembersInjector contract. The
 * constructor or create stores one Provider2 per dependency. injectMembers then calls get once on
 * each provider, in the order analytics, error resolver, search action, foreign catalog router,
 * and passes each result to the matching static inject method. That method assigns the field
 * directly, so those MainFragment fields must not be private.
 */
package ru.mw.main.view;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import app.di2.Provider2;

import ru.mw.featurestoggle.feature.errorResolverMod.ErrorResolverMod;
import ru.mw.featurestoggle.feature.onlineCatalogForeign.ForeignCatalogRouter;

import app.analytics6.MainScreenAnalytics;
import app.search.SearchAction;

@DaggerGenerated
@QualifierMetadata
public final class MainFragmentMembersInjector implements MembersInjector<MainFragment> {
    private final Provider2<MainScreenAnalytics> analyticAggregatorProvider;
    private final Provider2<ErrorResolverMod> errorResolverModProvider;
    private final Provider2<SearchAction> searchConfigProvider;
    private final Provider2<ForeignCatalogRouter> onlineCatalogForeignProvider;

    /**
     * Stores the providers without checking them for null; a null provider fails only later, when
     * injectMembers calls get on it.
     */
    public MainFragmentMembersInjector(Provider2<MainScreenAnalytics> analyticAggregatorProvider, Provider2<ErrorResolverMod> errorResolverModProvider, Provider2<SearchAction> searchConfigProvider, Provider2<ForeignCatalogRouter> onlineCatalogForeignProvider) {
        this.analyticAggregatorProvider = analyticAggregatorProvider;
        this.errorResolverModProvider = errorResolverModProvider;
        this.searchConfigProvider = searchConfigProvider;
        this.onlineCatalogForeignProvider = onlineCatalogForeignProvider;
    }

    /**
     * Each call asks every provider afresh. Whether two fragments share one object depends on each
     * provider's get, and values already in the fields are overwritten.
     */
    @Override
    public void injectMembers(MainFragment instance) {
        injectAnalyticAggregator(instance, this.analyticAggregatorProvider.get());
        injectErrorResolverMod(instance, this.errorResolverModProvider.get());
        injectSearchConfig(instance, this.searchConfigProvider.get());
        injectOnlineCatalogForeignFeature(instance, this.onlineCatalogForeignProvider.get());
    }

    /**
     * The InjectedFieldSignature string names the field that the assignment below writes; both
     * must change together if the field is renamed.
     */
    @InjectedFieldSignature("ru.mw.main.view.MainFragment.analyticAggregator")
    public static void injectAnalyticAggregator(MainFragment instance, MainScreenAnalytics analyticAggregator) {
        instance.analyticAggregator = analyticAggregator;
    }

    @InjectedFieldSignature("ru.mw.main.view.MainFragment.errorResolverMod")
    public static void injectErrorResolverMod(MainFragment instance, ErrorResolverMod errorResolverMod) {
        instance.errorResolverMod = errorResolverMod;
    }

    /**
     * Declared before injectSearchConfig, yet injectMembers calls it last; declaration order here
     * does not set injection order.
     */
    @InjectedFieldSignature("ru.mw.main.view.MainFragment.onlineCatalogForeignFeature")
    public static void injectOnlineCatalogForeignFeature(MainFragment instance, ForeignCatalogRouter onlineCatalogForeignFeature) {
        instance.onlineCatalogForeignFeature = onlineCatalogForeignFeature;
    }

    @InjectedFieldSignature("ru.mw.main.view.MainFragment.searchConfig")
    public static void injectSearchConfig(MainFragment instance, SearchAction searchConfig) {
        instance.searchConfig = searchConfig;
    }

    public static MembersInjector<MainFragment> create(Provider2<MainScreenAnalytics> analyticAggregatorProvider, Provider2<ErrorResolverMod> errorResolverModProvider, Provider2<SearchAction> searchConfigProvider, Provider2<ForeignCatalogRouter> onlineCatalogForeignProvider) {
        return new MainFragmentMembersInjector(analyticAggregatorProvider, errorResolverModProvider, searchConfigProvider, onlineCatalogForeignProvider);
    }
}
