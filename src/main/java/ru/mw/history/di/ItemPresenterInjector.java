/*
 * Activity-scoped subcomponent acting as the PresenterComponent for HistoryFiltersPresenter within
 * the history component.
 */
package ru.mw.history.di;

import dagger.Subcomponent;
import jalremex.PresenterComponent;
import ru.mw.history.presenter.HistoryFiltersPresenter;
import scopes.ActivityScope;

@ActivityScope
@Subcomponent
public interface ItemPresenterInjector extends PresenterComponent<HistoryFiltersPresenter> {
}
