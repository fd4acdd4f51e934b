/*
 * Callbacks the presenter uses to show a bank list or report a failure.
 */
package ru.mw.fragments.replenishment.view;

import java.util.List;

import app.model.image.BankItem;

public interface IxmeLorView {
    void showBanks(List<BankItem> providers);
    void showError(Throwable error);
}
