/*
 * A Dagger module whose single provider method, annotated with RuntimeMarkerB, builds a new
 * CountdownTimer on each call.
 */
package identification.request;

import dagger.Module;
import dagger.Provides;

import app.marker2.RuntimeMarkerB;

import ru.mw.identification.idrequest.confirmation.objects.CountdownTimer;

@Module
public class ConfirmationRequestModule {

    @Provides
    @RuntimeMarkerB
    public CountdownTimer provideRequestObject() {
        return new CountdownTimer();
    }
}
