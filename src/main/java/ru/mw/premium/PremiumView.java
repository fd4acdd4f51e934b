/*
 * Contract that a premium screen's view offers its PremiumPresenter: showing or hiding loading,
 * errors, the VIP state and a history banner.
 */
package ru.mw.premium;

import ru.mw.network.variablesstorage.TransferHistoryStorage;

public interface PremiumView extends jalremex.PresenterComponent<PremiumPresenter> {

    void showVipState(boolean isSingleAccount);


    void showLoading();

    void showError(Exception error);

    void hideLoading();

    void showBanner(TransferHistoryStorage.HistoryItem historyItem);
}
