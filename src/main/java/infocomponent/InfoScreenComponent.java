/*
 * Exposes the info screen's presenter-scoped graph, from which InfoScreenFragment gets its
 * members.
 */
package infocomponent;

import dagger.Subcomponent;

import app.information.presenter.InformationPresenter;
import jalremex.PresenterComponent;
import ru.mw.information.fragments.InfoScreenFragment;

/** The info screen's graph (AccountComponent.createAccountComponent()): one InformationPresenter. */
@Subcomponent
@scopes.PresenterScope
public interface InfoScreenComponent extends PresenterComponent<InformationPresenter> {

    /**
     * Sets the fragment's injected members from this graph; the fragment must call it before it
     * reads them.
     */
    void inject(InfoScreenFragment fragment);
}
