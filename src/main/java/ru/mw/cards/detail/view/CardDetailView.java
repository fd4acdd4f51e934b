/*
 * Lists what the card detail presenter may ask of its screen: show or hide loading, set the title,
 * show toasts and dialogs, open other card screens and share text. It also lets the presenter read
 * the account, context and card id from the hosting screen instead of holding them itself.
 */
package ru.mw.cards.detail.view;

import android.accounts.Account;
import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import app.ui.diff.DiffableView;

import ru.mw.cards.block.view.CardBlockFragment;

public interface CardDetailView extends DiffableView {

    void showLoading();

    void hideLoading();

    void setScreenTitle(String menuLabel);

    void openFaq(int cardTypeCode);

    void shareText(String text, String cardAlias);

    /**
     * The fragment reads this from its activity's URI and returns 0 when no id parameter is
     * present.
     */
    Long getCardId();

    void showToast(@StringRes int text);

    Account getAccount();

    Context getContext();

    void openPremiumInfo();

    void openStatement(Long cardId);

    void openLandaZaBinding(Long cardId, String cardAlias);

    void openPinChange(String cardAlias);

    void openUrl(String url);

    void showUnblockConfirmation(Long cardId, String cardBlockTitle, String alias);

    void openCardList();

    void openReport(String cardAliase);

    void openCardBlock(Long cardId, String s, String cardBlockTitle, CardBlockFragment.IconType icon, String alias, boolean isAvailable );

    void openLandeNex();

    void showMessageDialog(String message, @Nullable String title);

    void openBrabeNorUnbind(Long cardId);

    void openBrabeNorBind(Long cardId);

    void openLandaZaUnbinding(Long cardId, String bindingId, String cardAlias);
}
