/*
 * Dagger factory in activity scope for SearchPlumpStaticApi, which
 * SearchModule.provideSearchPlumpStaticApi builds with no inputs.
 */
package app.search.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ru.mw.common.searchPlump.api.SearchPlumpStaticApi;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata(
    "ru.mw.authentication.di.scopes.ActivityScope"
)
public final class SearchPlumpApiFactory implements Factory<SearchPlumpStaticApi> {
    private final SearchModule module;

    public SearchPlumpApiFactory(SearchModule module) {
        this.module = module;
    }

    @Override
    public SearchPlumpStaticApi get() {
        // Asks the module on each call; the factory keeps no instance.
        return proxyProvidePlumpApi(module);
    }

    public static SearchPlumpApiFactory create(SearchModule module) {
        return new SearchPlumpApiFactory(module);
    }

    /**
     * A null from the module method raises NullPointerException through checkNotNullFromProvides
     * instead of being handed on.
     */
    public static SearchPlumpStaticApi proxyProvidePlumpApi(SearchModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideSearchPlumpStaticApi());
    }
}
