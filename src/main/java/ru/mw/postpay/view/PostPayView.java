/*
 * Contract through which the post-payment presenter drives its screen: replacing the action list,
 * progress, errors, snackbars, sharing details, and leaving for a link or the main screen.
 */
package ru.mw.postpay.view;

import android.net.Uri;

import androidx.annotation.StringRes;

import java.util.List;

import mvp.BaseView;

import ru.mw.postpay.model.ViewActions.ViewAction;
import ru.mw.postpay.storage.PostpayDetails;

public interface PostPayView extends BaseView {
    /** Открывает основной экран */
    void openMainScreen();

    void showSnackbar(@StringRes int messageResid);

    void showProgress(boolean isShow);

    /** @return Возвращает текущий источник платежа */
    String getSourceName();

    void showError(String title, String description);
    void openLink(Uri link);

    void showDetails(PostpayDetails details);

    /**
     * The implementation diffs this list against its current rows.
     */
    void showItems(List<ViewAction> items);
}
