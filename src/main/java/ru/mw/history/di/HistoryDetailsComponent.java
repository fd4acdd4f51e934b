/*
 * Declares the details subcomponent that injects HistoryItemDetailsFragment and exposes the
 * details model; it is built through its Builder from a HistoryDetailsModule.
 */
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

    @Subcomponent.Builder
    interface Builder {
        @org.jetbrains.annotations.Nullable
        Builder setModule(@org.jetbrains.annotations.Nullable HistoryDetailsModule module);

        HistoryDetailsComponent build();
    }
}
