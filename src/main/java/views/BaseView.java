package views;

/** A screen that shows a load's progress and its error, as InformationPresenter drives it. */
public interface BaseView {

    void showLoading();

    void hideLoading();

    void showError(Throwable throwable);
}
