package ru.mw.analytics.custom;

import androidx.fragment.app.Fragment;

/**
 * Base Fragment of the app's screens (QCAFragment in the custom analytics package). A screen may turn
 * its own tracking off (setTrackingEnabled).
 */
public class QCAFragment extends Fragment {

    private boolean trackingEnabled = true;

    public void setTrackingEnabled(boolean trackingEnabled) {
        this.trackingEnabled = trackingEnabled;
    }
}
