package identification.request;

import f7.h_2;
import f7.i_2;

import app.marker2.RuntimeMarkerB;

import ru.mw.identification.idrequest.confirmation.objects.CountdownTimer;

@h_2
public class ConfirmationRequestModule {

    @i_2
    @RuntimeMarkerB
    public CountdownTimer provideRequestObject() {
        return new CountdownTimer();
    }
}
