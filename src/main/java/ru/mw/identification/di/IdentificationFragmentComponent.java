package ru.mw.identification.di;

import javax.inject.Named;

import dagger.BindsInstance;
import dagger.Subcomponent;
import jalremex.PresenterComponent;
import app.marker2.RuntimeMarkerB;
import ru.mw.identification.presenter.IdentificationPresenter2;
import ru.mw.identification.view.IdentificationQiwiFragment;

/**
 * The identification form's graph, a child of the profile graph (ProfileComponent.getScope()):
 * IdentificationQiwiFragment builds it with its country and takes the presenter
 * (IdentificationPresenter2) from it.
 */
@Subcomponent
@RuntimeMarkerB
public interface IdentificationFragmentComponent extends PresenterComponent<IdentificationPresenter2> {

    void inject(IdentificationQiwiFragment fragment);

    @Subcomponent.Builder
    interface IdentificationFragmentComponentBuilder {
        /** The country the form is for (IdentificationPresenter2's foreign country); may be null. */
        @BindsInstance
        IdentificationFragmentComponentBuilder withCountry(@Named("foreignCountry") String country);

        IdentificationFragmentComponent build();
    }
}
