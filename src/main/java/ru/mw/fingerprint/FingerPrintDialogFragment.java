/*
 * Asks the user whether to turn fingerprint sign-in on and reports the choice to the parent
 * fragment as ENABLED or DISABLED. Both buttons set actionTaken before reporting and dismissing,
 * and onDismiss reports DISABLED only when no button was pressed, so each dismissal reports once.
 * The parent fragment must implement StateListener, since getParentFragment is cast without a
 * check.
 */
package ru.mw.fingerprint;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import ru.mw.R;
import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.databinding.DialogFingerprintBinding;

public class FingerPrintDialogFragment extends DialogFragment {

    DialogFingerprintBinding binding;

    /**
     * Distinguishes a button press from any other dismissal; onDismiss reads it to avoid a second
     * report after a button already reported.
     */
    private boolean actionTaken = false;

    public FingerPrintDialogFragment() {
    }

    protected void setupConfirmButton() {
        binding.accept.setOnClickListener(this::onConfirmClicked);
    }

    protected void setupDenyButton() {
        binding.skip.setOnClickListener(this::onDenyClicked);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FingerPrintDialog_Qiwi);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_fingerprint, container, false);

        setupConfirmButton();
        setupDenyButton();

        // Logged each time the view is created, so a recreated dialog records the event again.
        AnalyticsDispatcher.getInstance().trackChoose(getActivity(), null);

        return binding.getRoot();
    }

    private void onConfirmClicked(View view) {
        actionTaken = true;
        ((StateListener) getParentFragment()).onStateChanged(FingerPrintDialogState.ENABLED);
        AnalyticsDispatcher.getInstance().trackPairL(getActivity(), null, "подтверждение");
        dismiss();
    }

    private void onDenyClicked(View view) {
        actionTaken = true;
        ((StateListener) getParentFragment()).onStateChanged(FingerPrintDialogState.DISABLED);
        AnalyticsDispatcher.getInstance().trackPairL(getActivity(), null, "отказ");
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Any dismissal without a button press, such as the back key, counts as a refusal.
        if (!actionTaken) {
            ((StateListener) getParentFragment()).onStateChanged(FingerPrintDialogState.DISABLED);
        }
    }

    public static FingerPrintDialogFragment newInstance() {
        return new FingerPrintDialogFragment();
    }

    public interface StateListener {
        public void onStateChanged(FingerPrintDialogState state);
    }
}
