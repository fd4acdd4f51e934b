/*
 * Dagger factory producing the RatingDetailApi. get asks its provider for an ExpiredTokenNotifier
 * and hands it to RatingDetailModule.provideRatingDetailApi. No result is kept, so each get call
 * resolves the notifier again and invokes the module again.
 */
package app.rating;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.auth.retry.ExpiredTokenNotifier;

import ru.mw.common.rating.detail.api.RatingDetailApi;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class RatingDetailApiFactory implements Factory<RatingDetailApi> {
    private final RatingDetailModule module;

    private final javax.inject.Provider<ExpiredTokenNotifier> provider;

    public RatingDetailApiFactory(RatingDetailModule module, javax.inject.Provider<ExpiredTokenNotifier> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public RatingDetailApi get() {
        return provideRatingDetailApi(module, provider.get());
    }

    /**
     * Stores its arguments only; the provider is not called until get runs.
     */
    public static RatingDetailApiFactory create(RatingDetailModule module, javax.inject.Provider<ExpiredTokenNotifier> provider) {
        return new RatingDetailApiFactory(module, provider);
    }

    /**
     * The module's result goes through Preconditions.f before it is returned.
     */
    public static RatingDetailApi provideRatingDetailApi(RatingDetailModule instance, ExpiredTokenNotifier notifier) {
        // A null return from the module becomes a NullPointerException here instead of reaching
        // the caller; otherwise the same object is returned.
        return Preconditions.checkNotNullFromProvides(instance.provideRatingDetailApi(notifier));
    }
}
