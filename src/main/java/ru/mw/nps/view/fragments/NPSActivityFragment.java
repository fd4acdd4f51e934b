/*
 * Main NPS screen where a RateWidget holds the chosen score. Each value the widget's rated subject
 * emits can highlight the rate button. Pressing rate submits the score to RateCallback.onRate only
 * when the widget reports a rate is set, and otherwise shows a toast. Rate-later and close go
 * straight to the callback. onResume re-applies the highlight when the widget already holds a
 * rate, because a newly inflated button starts unstyled.
 */
package ru.mw.nps.view.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import ru.mw.R;
import ru.mw.nps.view.RateWidget;
import ru.mw.utils.Utils;

public class NPSActivityFragment extends Fragment {

    private Button rateButton;
    private Button rateLaterButton;
    private ImageButton closeButton;
    /**
     * No-op default, so taps before setCallback are ignored rather than failing.
     */
    private RateCallback callback = new RateCallback() {
        @Override
        public void onRate(int rate) {

        }

        @Override
        public void onRateLater() {

        }

        @Override
        public void onClose() {

        }
    };

    private RateWidget rateWidget;
    private boolean ratingSet = false;

    private void highlightRateButton() {
        rateButton.setBackground(getResources().getDrawable(R.drawable.nps_button_background));
        rateButton.setTextColor(Color.WHITE);
    }

    /**
     * The emitted value is not used. Any emission while ratingSet is false just applies the
     * highlight.
     */
    private void onRateChanged(Integer rate) {
        if (!ratingSet) {
            highlightRateButton();
        }
    }

    private void submitRate() {
        // The rate is read before the check, but it is only passed on when isRateSet is true.
        int rate = rateWidget.getCurrentRate();
        if (rateWidget.isRateSet() == false) {
            // Needs the fragment attached, since getActivity() supplies the context for the toast.
            Utils.showToast(R.string.rate_is_not_set, getActivity().getApplicationContext());
        } else {
            callback.onRate(rate);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_nps, container, false);
        rateButton = (Button) layout.findViewById(R.id.rate_button);
        rateLaterButton = (Button) layout.findViewById(R.id.rate_later_button);
        closeButton = (ImageButton) layout.findViewById(R.id.close_button);
        rateWidget = (RateWidget) layout.findViewById(R.id.rate_widget);

        // A new widget is found on each inflate, so this subscription is made again for every view
        // the fragment creates.
        rateWidget.getRatedSubject().subscribe(this::onRateChanged);
        rateButton.setOnClickListener(this::onRateClick);
        rateLaterButton.setOnClickListener(this::onRateLaterClick);
        closeButton.setOnClickListener(this::onCloseClick);
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the highlight styling that a rebuilt view loses, when the widget already has a
        // rate.
        if (rateWidget.isRateSet() == true) {
            highlightRateButton();
        }
    }

    private void onRateClick(View view) {
        submitRate();
    }

    private void onRateLaterClick(View view) {
        callback.onRateLater();
    }

    private void onCloseClick(View view) {
        callback.onClose();
    }

    /**
     * Sets callback for NPS buttons.
     *
     * @param callback callback for NPS buttons
     */
    public void setCallback(RateCallback callback) {
        this.callback = callback;
    }

    /**
     * Callback for main pane buttons
     */
    public interface RateCallback {
        /**
         * Will be invoked if user presses rate button
         */
        void onRate(int rate);

        /**
         * Will be invoked if user presses rate later button
         */
        void onRateLater();

        /**
         * Will be invoked if user presses close button
         */
        void onClose();
    }
}
