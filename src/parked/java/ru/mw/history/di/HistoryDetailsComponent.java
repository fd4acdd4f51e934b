package ru.mw.history.di;

import dagger.Subcomponent;
import jalremex.PresenterComponent;
import ru.mw.history.model.details.HistoryDetailsModel;
import ru.mw.history.presenter.HistoryDetailsPresenter;
import ru.mw.history.view.details.HistoryItemDetailsFragment;
import scopes.ActivityScope;

@ActivityScope
@Subcomponent(modules = HistoryDetailsModule.class)
public interface HistoryDetailsComponent extends PresenterComponent<HistoryDetailsPresenter> {
    void injectFragment(HistoryItemDetailsFragment fragment);

    HistoryDetailsModel getDetailsModel();

    /**
     * Build through setModule. A module constructed with an existing details model makes this
     * component return that model instead of creating a new one.
     */
    @Subcomponent.Builder
    interface Builder {
        @z9.e_2
        Builder setModule(@z9.e_2 HistoryDetailsModule module);

        HistoryDetailsComponent build();
    }
}
