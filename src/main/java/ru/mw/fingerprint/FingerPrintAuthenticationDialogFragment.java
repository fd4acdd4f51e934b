/*
 * Shows a fingerprint prompt and hands a successful authentication's result to a ResultListener
 * before closing. onCreateView builds a FingerPrintAuthenticationCallback bound to the dialog's
 * icon and status views, registers a receiver for the lockout-reset broadcast and wires the cancel
 * button. onResume starts authentication with the stored crypto object and onPause stops it, so
 * the sensor is only listened to while the dialog is resumed. setCryptoObject must be called
 * before the dialog resumes; otherwise authentication is started with a null crypto object.
 */
package ru.mw.fingerprint;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import ru.mw.R;
import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.databinding.FingerprintDialogContainerBinding;

public class FingerPrintAuthenticationDialogFragment extends DialogFragment implements FingerPrintAuthenticationCallback.AuthenticationListener {

    /**
     * Used both for the IntentFilter and for the action check in onReceive, so the two always
     * agree.
     */
    private static final String LOCKOUT_RESET_ACTION = "com.android.server.fingerprint.ACTION_LOCKOUT_RESET";
    private FingerPrintAuthenticationCallback authenticator;
    private FingerprintManager.CryptoObject cryptoObject;
    private FingerprintDialogContainerBinding binding;

    private ResultListener listener;

    public static FingerPrintAuthenticationDialogFragment newInstance(ResultListener listener) {
        FingerPrintAuthenticationDialogFragment fragment = new FingerPrintAuthenticationDialogFragment();

        // Retaining the instance keeps the listener field, which is not saved in any Bundle,
        // across configuration changes.
        fragment.setRetainInstance(true);
        fragment.listener = listener;

        return fragment;
    }

    // Restarts authentication once the sensor lockout has been lifted.
    private final BroadcastReceiver lockoutResetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (LOCKOUT_RESET_ACTION.equals(intent.getAction())) {
                // Restarts with the same crypto object that onResume uses.
                authenticator.startAuthentication(cryptoObject);
            }
        }
    };

    private void registerLockoutReceiver() {
        // Called once per created view and undone in onDestroyView; the two calls must stay paired
        // one to one.
        getContext().registerReceiver(lockoutResetReceiver, new IntentFilter(LOCKOUT_RESET_ACTION), null, null);
    }

    @Override
    public void onAuthenticated(FingerprintManager.AuthenticationResult result) {
        listener.onResult(result);
        // Allowing state loss lets this run from the callback's delayed post even after the
        // fragment's state has been saved.
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fingerprint_dialog_container, container, false);

        FingerprintManager fingerprintManager = getActivity().getSystemService(FingerprintManager.class);
        authenticator = new FingerPrintAuthenticationCallback(fingerprintManager, binding.content.fingerprintIcon, binding.content.fingerprintStatus, this);

        // Dismissing does not stop this method, so the receiver is still registered and the view
        // returned, which keeps onDestroyView's unregister matched.
        if (!authenticator.isAvailable()) {
            dismiss();
        }

        registerLockoutReceiver();
        setupCancelButton();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getContext().unregisterReceiver(lockoutResetReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        // stopAuthentication marks the callback cancelled first, so the cancel error the system
        // then reports is neither shown nor followed by a reset.
        authenticator.stopAuthentication();
    }

    @Override
    public void onResume() {
        super.onResume();
        authenticator.startAuthentication(cryptoObject);
    }

    protected void setupCancelButton() {
        binding.button.setOnClickListener(this::onCancelClicked);
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    public void setCryptoObject(FingerprintManager.CryptoObject cryptoObject) {
        this.cryptoObject = cryptoObject;
    }

    @Override
    public void onAuthenticationReset() {
        // Only records an analytics event; the dialog stays open and the callback restores the
        // hint on its own timer.
        AnalyticsDispatcher.getInstance().trackQuadAmount(getContext(), "touchid", "ошибка сенсора", null, null);
    }

    public interface ResultListener {
        void onResult(FingerprintManager.AuthenticationResult result);
    }
}
