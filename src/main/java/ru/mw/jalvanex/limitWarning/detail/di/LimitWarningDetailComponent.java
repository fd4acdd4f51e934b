/*
 * Dagger subcomponent in ActivityScope that injects LimitWarningDetailFragment; it extends
 * PresenterComponent, parameterised with LimitWarningDetailPresenter.
 */
package ru.mw.jalvanex.limitWarning.detail.di;

import dagger.Subcomponent;

import jalremex.PresenterComponent;

import ru.mw.jalvanex.limitWarning.detail.LimitWarningDetailFragment;
import ru.mw.jalvanex.limitWarning.detail.presenter.LimitWarningDetailPresenter;

import scopes.ActivityScope;

@ActivityScope
@Subcomponent
public interface LimitWarningDetailComponent extends PresenterComponent<LimitWarningDetailPresenter> {

    void inject(LimitWarningDetailFragment limitWarningDetailFragment);
}
