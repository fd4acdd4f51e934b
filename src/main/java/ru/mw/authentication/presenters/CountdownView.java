package ru.mw.authentication.presenters;

import mvp.BaseView;

/**
 * The view of a CountdownPresenter: shows the seconds left and learns when the countdown ends.
 */
public interface CountdownView extends BaseView {

    void showCountdown(String secondsLeft);

    void onCountdownFinished();
}
