package app.alvanor;

import dagger.Component;

import jalremex.PresenterComponent;

import app.borrowmoney.di.BorrowMoneyComponent;
import app.marker2.ActivityScope;
import ru.mw.replenishment.ReplenishmentPresenter;
import ru.mw.pelnelin.featureflag.PelneLinFeature;

/**
 * Exposes the PelneLin flag and the BorrowMoneyComponent builder to code outside the graph.
 */
@Component
@ActivityScope
public interface AccountComponent extends PresenterComponent<ReplenishmentPresenter> {

    PelneLinFeature getFeatureFlag();

    BorrowMoneyComponent.Builder getSettingsApi();
}
