package mvp;

/**
 * Progress and error callbacks of the views that the jalremex presenters drive (final screens,
 * payment forms, postpay, card block, identification). Written from its users: the presenters call
 * showProgress, hideProgress and showError(Throwable) on their bound view.
 */
public interface BaseView {

    void showProgress();

    void hideProgress();

    void showError(Throwable throwable);
}
