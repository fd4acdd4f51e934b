package app.identification6;

import dagger.BindsInstance;
import dagger.Subcomponent;
import jalremex.PresenterComponent;
import app.marker2.RuntimeMarkerB;
import ru.mw.identification.finalScreen.model.IdentificationFinalResult;
import ru.mw.identification.finalScreen.presenter.IdentificationFinalPresenter;

/**
 * The identification final screen's graph, a child of the profile graph
 * (ProfileComponent.identificationFinalComponentBuilder()): IdentificationFinalFragment builds it
 * with the result it keeps in its arguments and takes its presenter from it.
 */
@Subcomponent
@RuntimeMarkerB
public interface IdentificationFinalComponent extends PresenterComponent<IdentificationFinalPresenter> {

    @Subcomponent.Builder
    interface Builder {
        /** The result the presenter shows (IdentificationFinalPresenter.mResult). */
        @BindsInstance
        Builder identificationResult(IdentificationFinalResult result);

        IdentificationFinalComponent build();
    }
}
