/*
 * Dagger factory producing the UserRatingClaimApi. Despite the Common name, get calls
 * RatingDetailModule.provideUserRatingClaimApi with an ExpiredTokenNotifier taken from its
 * provider. The factory holds no instance between calls, so each get asks the module again.
 */
package app.rating;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.auth.retry.ExpiredTokenNotifier;

import ru.mw.common.rating.userRatingClaim.common.UserRatingClaimApi;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class UserRatingClaimCommonFactory implements Factory<UserRatingClaimApi> {
    private final RatingDetailModule module;

    private final javax.inject.Provider<ExpiredTokenNotifier> provider;

    public UserRatingClaimCommonFactory(RatingDetailModule module, javax.inject.Provider<ExpiredTokenNotifier> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public UserRatingClaimApi get() {
        return provideUserRatingClaimCommon(module, provider.get());
    }

    /**
     * Only captures the module and provider; no notifier is requested until get runs.
     */
    public static UserRatingClaimCommonFactory create(RatingDetailModule module, javax.inject.Provider<ExpiredTokenNotifier> provider) {
        return new UserRatingClaimCommonFactory(module, provider);
    }

    /**
     * The module's result goes through Preconditions.f before it is returned.
     */
    public static UserRatingClaimApi provideUserRatingClaimCommon(RatingDetailModule instance, ExpiredTokenNotifier notifier) {
        // A null from the module is turned into a NullPointerException here, so a non-null result
        // is guaranteed to the caller.
        return Preconditions.checkNotNullFromProvides(instance.provideUserRatingClaimApi(notifier));
    }
}
