/*
 * Declares a Dagger subcomponent that exposes an IxmeLorPresenter through PresenterComponent and
 * injects the fields of IxmeLorReplenishFragment.
 */
package app.ixmelor;

import dagger.Subcomponent;

import jalremex.PresenterComponent;

import ru.mw.fragments.replenishment.presenter.IxmeLorPresenter;
import ru.mw.fragments.replenishment.view.IxmeLorReplenishFragment;

import scope.RuntimeMarker;

@Subcomponent
@RuntimeMarker
public interface IxmeLorReplenishView extends PresenterComponent<IxmeLorPresenter> {
    void inject(IxmeLorReplenishFragment fragment);
}
