/*
 * Shows a fixed title and three buttons, and forwards taps to a replaceable HighRateCallback. The
 * store button calls onGoToGooglePlay, and the main-screen and close buttons both call onDismiss.
 * The fragment is retained across activity recreation, so a callback set once stays attached when
 * the view is rebuilt.
 */
package ru.mw.nps.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ru.mw.R;

public class HighRateFragment extends Fragment {
    /**
     * A no-op default, so taps before setCallback do nothing instead of hitting a null callback.
     */
    private HighRateCallback callback = new HighRateCallback() {
        @Override
        public void onDismiss() {

        }

        @Override
        public void onGoToGooglePlay() {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_high_rate_nps, container, false);
        ((TextView) layout.findViewById(R.id.title)).setText("О, так приятно!");
        layout.findViewById(R.id.go_to_google_play).setOnClickListener((v) -> callback.onGoToGooglePlay());
        // The main-screen and close buttons share one outcome. Both route to onDismiss, so the
        // owner cannot tell them apart.
        layout.findViewById(R.id.go_to_main_screen).setOnClickListener(this::onGoToMainScreenClick);
        layout.findViewById(R.id.close_button).setOnClickListener(this::onCloseClick);
        return layout;
    }

    private void onGoToMainScreenClick(View view) {
        callback.onDismiss();
    }

    private void onCloseClick(View view) {
        callback.onDismiss();
    }

    public void setCallback(HighRateCallback callback) {
        this.callback = callback;
    }

    public interface HighRateCallback {
        void onGoToGooglePlay();

        void onDismiss();
    }
}
