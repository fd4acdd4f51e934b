package app.rating;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.p_2;
import dagger.internal.r_2;
import dagger.internal.s_2;

import app.auth.retry.ExpiredTokenNotifier;

import ru.mw.common.rating.userRatingClaim.common.UserRatingClaimStaticApi;

/**
 * Builds UserRatingClaimStaticApi through the module's provideUserRatingClaim, reading a notifier
 * from the provider on each get.
 */
@e_2
@r_2
@s_2("ru.mw.authentication.di.scopes.AccountScope")
public final class UserRatingClaimFactory implements h_2<UserRatingClaimStaticApi> {
    private final RatingDetailModule module;

    private final l8.c_2<ExpiredTokenNotifier> provider;

    public UserRatingClaimFactory(RatingDetailModule module, l8.c_2<ExpiredTokenNotifier> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public UserRatingClaimStaticApi get() {
        return provideUserRatingClaim(module, provider.get());
    }

    public static UserRatingClaimFactory create(RatingDetailModule module, l8.c_2<ExpiredTokenNotifier> provider) {
        return new UserRatingClaimFactory(module, provider);
    }

    /**
     * The module's result goes through p_2.f before it is returned.
     */
    public static UserRatingClaimStaticApi provideUserRatingClaim(RatingDetailModule instance, ExpiredTokenNotifier notifier) {
        return p_2.f(instance.provideUserRatingClaim(notifier));
    }
}
