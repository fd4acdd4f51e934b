/*
 * Dagger factory producing the RatingDetailStaticApi. get asks its provider for an
 * ExpiredTokenNotifier and passes it to RatingDetailModule.provideRatingDetailStaticApi. Nothing
 * is cached, so each get call repeats both the provider lookup and the module call.
 */
package app.rating;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.auth.retry.ExpiredTokenNotifier;

import ru.mw.common.rating.detail.api.RatingDetailStaticApi;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class RatingDetailStaticApiFactory implements Factory<RatingDetailStaticApi> {
    private final RatingDetailModule module;

    private final javax.inject.Provider<ExpiredTokenNotifier> provider;

    public RatingDetailStaticApiFactory(RatingDetailModule module, javax.inject.Provider<ExpiredTokenNotifier> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public RatingDetailStaticApi get() {
        return provideRatingDetailStaticApi(module, provider.get());
    }

    /**
     * Equivalent to the constructor: it keeps the references and resolves nothing until get is
     * called.
     */
    public static RatingDetailStaticApiFactory create(RatingDetailModule module, javax.inject.Provider<ExpiredTokenNotifier> provider) {
        return new RatingDetailStaticApiFactory(module, provider);
    }

    /**
     * The module's result goes through Preconditions.f before it is returned.
     */
    public static RatingDetailStaticApi provideRatingDetailStaticApi(RatingDetailModule instance, ExpiredTokenNotifier notifier) {
        // If the module returns null, checkNotNullFromProvides throws a NullPointerException;
        // otherwise it passes the object through unchanged.
        return Preconditions.checkNotNullFromProvides(instance.provideRatingDetailStaticApi(notifier));
    }
}
