/*
 * Supplies HistoryCache to Dagger, within the AccountScope named in the scope metadata, by calling
 * HistoryCacheModule.getHistoryCache. The instance get method and the static getHistoryCache both
 * route through that same module call, and create builds the factory around a module.
 */
package ru.mw.history.model.cache;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class HistoryCacheModule_GetHistoryCacheFactory implements Factory<HistoryCache> {
    private final HistoryCacheModule module;

    public HistoryCacheModule_GetHistoryCacheFactory(HistoryCacheModule module) {
        this.module = module;
    }

    @Override
    public HistoryCache get() {
        return getHistoryCache(module);
    }

    public static HistoryCacheModule_GetHistoryCacheFactory create(HistoryCacheModule module) {
        return new HistoryCacheModule_GetHistoryCacheFactory(module);
    }

    public static HistoryCache getHistoryCache(HistoryCacheModule instance) {
        // checkNotNullFromProvides throws if the module returns null, so callers never receive a
        // null cache from this factory.
        return Preconditions.checkNotNullFromProvides(instance.getHistoryCache());
    }
}
