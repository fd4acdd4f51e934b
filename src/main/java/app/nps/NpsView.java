/*
 * Declares the NPS screen's view: it switches between rating and comment screens, shows score,
 * step, loading, error, retry and thanks states, and provides an NpsPresenter.
 */
package app.nps;

import jalremex.PresenterComponent;

import ru.mw.nps.presenter.NpsPresenter;

public interface NpsView extends PresenterComponent<NpsPresenter> {
    void showRateScreen();

    void showCommentScreen();

    void showScore(int score);

    void showLoading();

    void hideLoading();

    void onError(Throwable error);

    void showRatingStep(int step);

    void showThanks();

    void showRetry();
}
