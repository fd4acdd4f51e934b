/*
 * Dagger factory producing the UserRatingClaimStaticApi. get resolves an ExpiredTokenNotifier from
 * its provider and passes it to RatingDetailModule.provideUserRatingClaimStaticApi. Because
 * nothing is cached, repeated get calls repeat both the provider lookup and the module call.
 */
package app.rating;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.auth.retry.ExpiredTokenNotifier;

import ru.mw.common.rating.userRatingClaim.common.UserRatingClaimStaticApi;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class UserRatingClaimFactory implements Factory<UserRatingClaimStaticApi> {
    private final RatingDetailModule module;

    private final javax.inject.Provider<ExpiredTokenNotifier> provider;

    public UserRatingClaimFactory(RatingDetailModule module, javax.inject.Provider<ExpiredTokenNotifier> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public UserRatingClaimStaticApi get() {
        return provideUserRatingClaim(module, provider.get());
    }

    /**
     * Same as the constructor: it keeps the references and does no work until get is called.
     */
    public static UserRatingClaimFactory create(RatingDetailModule module, javax.inject.Provider<ExpiredTokenNotifier> provider) {
        return new UserRatingClaimFactory(module, provider);
    }

    /**
     * The module's result goes through Preconditions.f before it is returned.
     */
    public static UserRatingClaimStaticApi provideUserRatingClaim(RatingDetailModule instance, ExpiredTokenNotifier notifier) {
        // checkNotNullFromProvides throws a NullPointerException when the module returns null;
        // otherwise it returns that object unchanged.
        return Preconditions.checkNotNullFromProvides(instance.provideUserRatingClaimStaticApi(notifier));
    }
}
