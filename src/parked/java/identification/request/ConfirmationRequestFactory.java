package identification.request;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.p_2;
import dagger.internal.r_2;
import dagger.internal.s_2;

import ru.mw.identification.idrequest.confirmation.objects.CountdownTimer;

/**
 * Factory for the confirmation CountdownTimer. get delegates to the static method, so both paths
 * go through one call.
 */
@e_2
@r_2
@s_2("ru.mw.authentication.di.scopes.ActivityScope")
public final class ConfirmationRequestFactory implements h_2<CountdownTimer> {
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

    /**
     * Asks the module, which builds a new timer each time.
     */
    public static CountdownTimer proxyProvideRequestObject(ConfirmationRequestModule instance) {
        return p_2.f(instance.provideRequestObject());
    }
}
