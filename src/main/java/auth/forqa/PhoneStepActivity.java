/*
 * Runs the QA sign-in screen: it injects itself from the user graph's phone step component,
 * inflates the debug layout and has the presenter authenticate on a button click. The presenter
 * then calls back through FastAuthHost: it reads credentials built from the form, toggles
 * progress, and either finishes into the main screen or reports the failure. The binding is set in
 * onCreate, which has to happen before any of these callbacks read or change the views.
 */
package auth.forqa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;
import java.util.List;

import jalremex.PresenterActivity;

import ru.mw.Main;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.di.components.PhoneStepComponent;
import ru.mw.authentication.forqa.presentation.allauth.AllAuthTestPresenter;
import ru.mw.authentication.forqa.presentation.fastauth.FastAuthCredentials;
import ru.mw.authentication.forqa.presentation.fastauth.FastAuthHost;
import ru.mw.databinding.ActivityAllAuthDebugBinding;

/**
 * The QA sign-in screen: the tester types a phone, the SMS code and a PIN, picks feature flags,
 * and AllAuthTestPresenter signs in with them; then the main screen opens.
 */
public class PhoneStepActivity extends PresenterActivity<PhoneStepComponent, AllAuthTestPresenter> implements FastAuthHost {

    private ActivityAllAuthDebugBinding binding;

    @Override
    protected PhoneStepComponent createComponent() {
        return ((AuthenticatedApplication) getApplication()).getUserComponent().phoneStepComponent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().injectPhoneStep(this);
        binding = ActivityAllAuthDebugBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.testAuthButton.setOnClickListener(view -> getPresenter().authenticate());
    }

    @Override
    public FastAuthCredentials getFastAuthCredentials() {
        List<String> flags = new ArrayList<>();
        // Only checked Chip children of the feature group count, and each one's label text becomes
        // a flag name; two checked chips give a two-item list in view order.
        for (int i = 0; i < binding.featureChecker.getChildCount(); i++) {
            View child = binding.featureChecker.getChildAt(i);
            if (child instanceof Chip && ((Chip) child).isChecked()) {
                flags.add(((Chip) child).getText().toString());
            }
        }
        // Phone, SMS code and PIN come from the text fields as typed, even when empty; the other
        // arguments are left null or false.
        return new FastAuthCredentials(binding.testAuthPhone.getText().toString(), binding.testAuthSms.getText().toString(),
                binding.testAuthPin.getText().toString(), null, null, null, false, flags, null);
    }

    @Override
    public void finishFastAuth() {
        // Clearing the task leaves the main screen as the only one, so Back cannot return to this
        // screen.
        startActivity(new Intent(this, Main.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
        finish();
    }

    @Override
    public void dropToDefaultQaAuthFlow(String error, Throwable throwable, boolean crashOnFail) {
        // With crashOnFail the failure escapes as an exception carrying the cause, instead of a
        // toast.
        if (crashOnFail) {
            throw new IllegalStateException(error, throwable);
        }
        Toast.makeText(this, error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showFastAuthProgress() {
        // A disabled button cannot start a second authenticate while one is in progress.
        binding.testAuthButton.setEnabled(false);
    }

    @Override
    public void hideFastAuthProgress() {
        binding.testAuthButton.setEnabled(true);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
