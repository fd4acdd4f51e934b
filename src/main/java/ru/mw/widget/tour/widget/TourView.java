/*
 * Callbacks that TourPresenter drives: paging, colours, buttons, progress and view state. The view
 * also supplies the tour URI and a context for analytics.
 */
package ru.mw.widget.tour.widget;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.ColorInt;

import java.util.List;

import ru.mw.utils.Utils;
import ru.mw.widget.tour.api.object.TourButton;

public interface TourView {
    void goToStep(int page);
    void goToStepAnimated(int page);
    void setBackgroundColor(@ColorInt int color);
    void setStatusBarColor(@ColorInt int color);
    void setButtons(List<TourButton> buttons);
    void hideProgress();
    Uri getTourUri();
    void setState2(Utils.ViewState state2);
    Context getContext3();
    void onError(Throwable e);
}
