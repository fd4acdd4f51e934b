/*
 * Progress and failure reporting that every view interface here inherits, either directly or
 * through ResendView.
 */
package ru.mw.authentication.view;

public interface BaseView {

    void showProgress();

    void showFailure(Throwable throwable);

    void hideProgress();

}
