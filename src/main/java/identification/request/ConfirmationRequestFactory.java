/*
 * A Dagger factory that supplies a CountdownTimer. get, create and the static proxy all route to
 * the single provideRequestObject call on the module, so each get returns whatever that method
 * returns, here a new timer.
 */
package identification.request;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ru.mw.identification.idrequest.confirmation.objects.CountdownTimer;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class ConfirmationRequestFactory implements Factory<CountdownTimer> {
    private final ConfirmationRequestModule module;

    public ConfirmationRequestFactory(ConfirmationRequestModule module) {
        this.module = module;
    }

    @Override
    public CountdownTimer get() {
        return proxyProvideRequestObject(this.module);
    }

    public static ConfirmationRequestFactory create(ConfirmationRequestModule module) {
        return new ConfirmationRequestFactory(module);
    }

    public static CountdownTimer proxyProvideRequestObject(ConfirmationRequestModule instance) {
        // checkNotNullFromProvides throws if the provider method returns null, instead of passing
        // null on to the caller.
        return Preconditions.checkNotNullFromProvides(instance.provideRequestObject());
    }
}
