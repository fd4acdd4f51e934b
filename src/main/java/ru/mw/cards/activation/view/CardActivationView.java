/*
 * Contract between the activation presenter and its screen: a single render call with a whole
 * ScreenConfig, plus callbacks for scanning, success, errors, back navigation and analytics.
 */
package ru.mw.cards.activation.view;

import ru.mw.cards.activation.model.api.ActivationResponse;
import cardscreen.ScreenConfig;

public interface CardActivationView {
    void renderState(ScreenConfig screenConfig);

    void onScanCardRequested();

    void onActivationSuccess(ActivationResponse response);

    void onError(Throwable err);

    public void goBack();

        void trackOpen(String screen, String category, String action,
                       String label, String value);

}
