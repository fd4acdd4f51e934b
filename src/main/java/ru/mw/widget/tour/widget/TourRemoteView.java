/*
 * Contract that the tour presenter drives. The presenter reads the launch Uri and the Context from
 * the screen and pushes back the load state, per-page buttons, colors and page visibility.
 */
package ru.mw.widget.tour.widget;

import android.content.Context;
import android.net.Uri;
import androidx.annotation.ColorInt;

import java.util.List;

import ru.mw.utils.Utils;
import ru.mw.widget.tour.api.object.ButtonTour;

public interface TourRemoteView {
    void refreshPager();

    Uri getIntentUri();

    Context getContext();

    void showPage(int index);

    void showError(Throwable e);

    void setButtons(List<ButtonTour> buttons);

    void setViewState(Utils.ViewState viewState);

    void setBackgroundColor(@ColorInt int backgroundColor);

    void hidePage(int index);

    void setOverlayColor(@ColorInt int buttonColor);
}
