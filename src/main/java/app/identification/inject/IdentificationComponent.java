/*
 * Declares a Dagger component that extends PresenterComponent typed with
 * IdentificationShowcasePresenter and adds two member-injection entry points, one for
 * ShowcaseFragment and one for IdentificationStatusActivity.
 */
package app.identification.inject;

import dagger.Component;
import jalremex.PresenterComponent;
import app.marker2.RuntimeMarkerB;
import ru.mw.identificationshowcase.presenter.IdentificationShowcasePresenter;
import ru.mw.identificationshowcase.view.IdentificationStatusActivity;
import ru.mw.identificationshowcase.view.showcase.ShowcaseFragment;

@Component
@RuntimeMarkerB
public interface IdentificationComponent extends PresenterComponent<IdentificationShowcasePresenter> {
    void injectShowcaseFragment(ShowcaseFragment showcaseFragment);

    void injectStatusActivity(IdentificationStatusActivity identificationStatusActivity);
}
