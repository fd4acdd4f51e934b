package ru.mw.nps.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import ru.mw.R;

/**
 * Final screen after a low rating; both buttons end the flow through onFinish.
 */
public class LowRateSecondFragment extends Fragment {
    private SecondScreenCallback callback = new SecondScreenCallback() {
        @Override
        public void onFinish() {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps the callback set by the host when the view is rebuilt.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_nps_low_rate_second_screen, container, false);
        layout.findViewById(R.id.go_to_main_screen).setOnClickListener((v) -> callback.onFinish());
        layout.findViewById(R.id.close_button).setOnClickListener(this::onCloseClick);
        return layout;
    }

    private void onCloseClick(View view) {
        callback.onFinish();
    }

    public void setCallback(SecondScreenCallback callback) {
        this.callback = callback;
    }

    public interface SecondScreenCallback {
        void onFinish();
    }
}
