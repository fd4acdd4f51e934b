package app.push2;

import dagger.Subcomponent;
import jalremex.PresenterComponent;
import ru.mw.widget.tour.widget.TourPresenter;
import ru.mw.widget.tour.widget.TourRemoteFragment;

/**
 * The tour screen's graph in the account scope (AccountComponent.getTourComponent): its presenter,
 * and the fragment's members.
 */
@Subcomponent
public interface TourComponent extends PresenterComponent<TourPresenter> {
    void inject(TourRemoteFragment fragment);
}
