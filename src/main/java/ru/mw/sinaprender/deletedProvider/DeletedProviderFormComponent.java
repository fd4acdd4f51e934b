/*
 * Dagger subcomponent that supplies DeletedProviderFormPresenter and injects
 * DeletedProviderFormFragment, which gets it from the account scope holder.
 */
package ru.mw.sinaprender.deletedProvider;

import dagger.Subcomponent;

import app.marker2.RuntimeMarkerB;
import jalremex.PresenterComponent;

@Subcomponent
@RuntimeMarkerB
public interface DeletedProviderFormComponent extends PresenterComponent<DeletedProviderFormPresenter> {
    void injectFragment(DeletedProviderFormFragment fragment);
}
