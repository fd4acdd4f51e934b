package ru.mw.insurance.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import common.AnalyticsTracker;
import common.ErrorClassifier;
import common.ErrorHandler;
import common.ErrorMessages;
import common.EventLogger;
import common.InfoScreens;
import common.InsuranceApiException;
import common.InsuranceCreateComponent;
import common.InsuranceCreateFragmentBinding;
import common.InsuranceCreateView;
import common.InsuranceUtils;
import common.PresenterComponent;
import common.ScreenNames;

import ru.mw.fragments.ImagedConfirmationFragment;
import ru.mw.fragments.ProgressFragment;
import ru.mw.generic.QiwiApplication;
import ru.mw.generic.QiwiPresenterControllerFragment;
import ru.mw.information.InfoScreenActivity;
import ru.mw.insurance.presenters.InsuranceCreatePresenter;
import ru.mw.utils.Utils;

/**
 * Application form for a policy. Server validation errors are mapped onto the fields and recorded
 * in extraInfo for analytics.
 */
public class InsuranceCreateFragment extends QiwiPresenterControllerFragment implements InsuranceCreateView {


    private InsuranceCreateFragmentBinding binding;
    String phoneStatePermission = Manifest.permission.READ_PHONE_STATE;

    /**
     * Maps each server field key to its first error message. It is filled by applyValidationErrors
     * and read by reportError.
     */
    HashMap<String,String> extraInfo = new HashMap<String, String>();


    /**
     * Makes sure the permission prompt is shown at most once per fragment instance. The instance
     * is retained, so the flag survives rotation.
     */
    private boolean confirmationShown = false;

    @Override
    protected Object getPresenter() {
        return getInsurancePresenter();
    }

    @Override
    protected PresenterComponent getPresenterController() {
        return getInsurancePresenter();
    }

    public HashMap<String, String> getExtraInfo() {
        return extraInfo;
    }

    public void addExtraInfo(String key,String value) {
        this.extraInfo.put(key,value);
    }

    protected InsuranceCreateComponent getInsurancePresenter() {
        return QiwiApplication.get(getActivity()).getAccountComponent().getInsuranceCreateComponent();
    }

    public static InsuranceCreateFragment newInstance() {
        InsuranceCreateFragment fragment = new InsuranceCreateFragment();
        // Retained across configuration changes, so the binding and confirmationShown persist.
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        ((InsuranceCreateComponent) getComponent()).inject(this);
        // The view tree is built only once. Later calls reuse the existing binding, so prefill and
        // listeners are not set up again.
        if (binding == null) {
            binding = InsuranceCreateFragmentBinding.inflate(inflater);

            getActivity().setTitle(getString(2131361945));
            binding.purchaseYear.setText(((InsuranceCreatePresenter)getAttachedPresenter()).getPurchaseYear());

            binding.deviceName.setText(InsuranceUtils.readPreference(getContext(),"DEVICE_NAME"));
            binding.serialNumber.setText(((InsuranceCreatePresenter)getAttachedPresenter()).getSerialNumber());
            binding.serialNumber.setEnabled(((InsuranceCreatePresenter)getAttachedPresenter()).isSerialNumberEditable());
            binding.price.setText(getString(2131362372, ((InsuranceCreatePresenter)getAttachedPresenter()).getPrice()));
            binding.coverage.setText(getString(2131362372, ((InsuranceCreatePresenter)getAttachedPresenter()).getCoverage()));
            binding.infoButton.setOnClickListener(v -> openInfoScreen(this, v));
            binding.contactLink.setText(Html.fromHtml(getString(2131362759)));
            binding.contactLink.setOnClickListener(v -> startFirstAvailableIntent(this, v));
            // The presenter must implement TextWatcher, or this cast throws.
            binding.birthday.addTextChangedListener((TextWatcher) getAttachedPresenter());
            binding.submitButton.setOnClickListener(v -> onSubmitClicked(this, v));
            binding.rules.setText(Html.fromHtml(getString(2131362735)));
            binding.rules.setLinksClickable(false);
            binding.rules.setMovementMethod(LinkMovementMethod.getInstance());


        }


        return binding.getRoot() ;
    }

    public static void openInfoScreen(InsuranceCreateFragment target, View v) {
        Intent infoScreenIntent = new Intent(target.getActivity(), InfoScreenActivity.class);
        infoScreenIntent.putExtra("type", InfoScreens.Type.INSURANCE);
        infoScreenIntent.putExtra("level", 2L);
        target.startActivity(infoScreenIntent);
    }

    /**
     * Starts only the first contact intent that resolves to an activity. If none resolves, nothing
     * happens.
     */
    public static void startFirstAvailableIntent(InsuranceCreateFragment target, View v) {
        List<Intent> targetIntents = ((InsuranceCreatePresenter) target.getAttachedPresenter()).getContactIntents();
        PackageManager pm = target.getActivity().getPackageManager();
        for (final Intent intent : targetIntents) {
            ResolveInfo rec = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (rec == null || rec.activityInfo == null) {
                continue;
            }
            AnalyticsTracker.getInstance().trackIntent(target.getActivity(), intent.getAction());
            target.startActivity(intent);
            return;

        }
    }

    /**
     * The checks short-circuit in this order. The first failure stops the rest, and the
     * application is submitted only when all pass.
     */
    public static void onSubmitClicked(InsuranceCreateFragment target, View v) {
        if(((InsuranceCreatePresenter)target.getAttachedPresenter()).validateImei(target.binding.serialNumber.getText())
                && ((InsuranceCreatePresenter)target.getAttachedPresenter()).validateFio(target.binding.fullName.getText())
                && ((InsuranceCreatePresenter)target.getAttachedPresenter()).validateBirthday(target.binding.birthday.getText().toString())
                && ((InsuranceCreatePresenter)target.getAttachedPresenter()).validateEmail(target.binding.email.getText())) {
            ((InsuranceCreatePresenter) target.getAttachedPresenter()).submitApplication(target.binding.birthday.getText().toString(),
                    target.binding.fullName.getText().toString(), target.binding.email.getText().toString(), target.binding.serialNumber.getText().toString());
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation. The prompt itself is limited by confirmationShown.
        checkPhonePermission();
    }

    @Override
    public void showError(Throwable e) {
        getErrorHandler().handle(e);
    }

    @Override
    public void onDataLoaded() {

    }

    @Override
    public void onContentShown() {

    }

    @Override
    public void prefillContactFields(String email, String name) {
        if (binding.fullName.length() == 0) {
            binding.fullName.setText(email);
        }
        if (binding.birthday.length() == 0) {
            binding.birthday.setText(name);
        }
    }

    @Override
    public void openPaymentScreen(String requisitesId, String requisiteName, String email, String phone, String cellPhone, String policyId) {

        // Started from the activity with code 123, so InsuranceInfoActivity.onActivityResult
        // receives the payment result.
        getActivity().startActivityForResult(InsuranceUtils.createPaymentIntent(requisitesId,
                requisiteName, email, phone, cellPhone, policyId, getContext()),
                123);
    }

    @Override
    public void showFieldErrorRes(@StringRes int errorRes) {
        showNameError(getString(errorRes));
    }

    private void showNameError(String error) {
        binding.birthday.requestFocus();
        binding.birthday.setError(error);
    }

    @Override
    public void onViewStateChanged(final Utils.ViewState state) {
        switch (state) {
            // CONTENT and ERROR both hide the progress and enable the submit button again.
            case CONTENT:
            case ERROR:
                ProgressFragment.hide(getFragmentManager());
                binding.submitButton.setEnabled(true);
                break;
            case LOADING:
                ProgressFragment.newInstance().show(getFragmentManager());
                binding.submitButton.setEnabled(false);
                break;
            default:
                Utils.log(getClass(), "Unknown view state.");
        }
    }

    @Override
    public void showEmailError(ErrorMessages.Message errorRes) {
        showEmailErrorText(errorRes.getText(getContext()));
    }

    @Override
    public void showSerialError(ErrorMessages.Message errorRes) {
        showSerialErrorText(errorRes.getText(getContext()));
    }

    @Override
    public void showImeiError(ErrorMessages.Message errorRes) {
        showImeiErrorText(errorRes.getText(getContext()));
    }

    @Override
    public void showErrorDialog(String errors, String exceptions) {
        AnalyticsTracker.getInstance().sendError(getActivity(), "Error", errors, exceptions, null);
    }

    @Override
    public void reportError(Throwable e) {
        // Only InsuranceApiException is reported. One event is sent per extraInfo entry, so
        // nothing is sent when the map is empty.
        if (e instanceof InsuranceApiException) {
            int statusCode = ((InsuranceApiException) e).getResponse().getCode();
            for (Map.Entry<String, String> entry : getExtraInfo().entrySet()) {
                AnalyticsTracker.getInstance().sendError(getActivity(), "Error", e.getClass().getSimpleName(), entry.getKey() + " : " + entry.getValue(), (long) statusCode);
            }
        }
    }

    private void showEmailErrorText(String error) {
        binding.fullName.requestFocus();
        binding.fullName.setError(error);
    }

    private void showSerialErrorText(String error) {
        binding.email.requestFocus();
        binding.email.setError(error);
    }

    private void showImeiErrorText(String error) {
        binding.serialNumber.requestFocus();
        binding.serialNumber.setError(error);
    }

    @Override
    protected ErrorHandler createValidationErrorHandler() {
        return ErrorHandler.Builder.create(getActivity())
                .addHandler((errors, activity) -> applyValidationErrors(this, errors, activity), ErrorClassifier.ErrorType.VALIDATION_ERROR)
                .build();
    }

    /**
     * Shows the first message of each validation error on its field and records it in extraInfo.
     * Unknown keys are only logged.
     */
    public static void applyValidationErrors(InsuranceCreateFragment target, ErrorHandler.ErrorDetails validationErrors, FragmentActivity activity) {
        HashMap<String, ArrayList<String>> errors = validationErrors.getValidationErrors();
        if (errors != null) {
            Iterator<Map.Entry<String, ArrayList<String>>> it = errors.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, ArrayList<String>> pair = it.next();
                Utils.log(target.getClass(),pair.getKey() + " = " + pair.getValue());
                // The three name keys fall through to a single error display. The repeated puts
                // use the same key, so one extraInfo entry remains.
                switch (pair.getKey()) {
                    case "owner.email" :
                        // Every error list must hold at least one message. get(0) throws on an
                        // empty list.
                        target.addExtraInfo(pair.getKey(), pair.getValue().get(0));
                        target.showSerialErrorText(pair.getValue().get(0));
                        break;
                    case "owner.lastName" :
                        target.addExtraInfo(pair.getKey(), pair.getValue().get(0));
                    case "owner.firstName" :
                        target.addExtraInfo(pair.getKey(), pair.getValue().get(0));
                    case "owner.patronymic" :
                        target.addExtraInfo(pair.getKey(), pair.getValue().get(0));
                        target.showEmailErrorText(pair.getValue().get(0));
                        break;
                    case "owner.birthday":
                        target.addExtraInfo(pair.getKey(), pair.getValue().get(0));
                        target.showNameError(pair.getValue().get(0));
                        break;
                    case "property.serialNumber":
                        target.addExtraInfo(pair.getKey(), pair.getValue().get(0));
                        target.showImeiErrorText(pair.getValue().get(0));
                        break;
                    case "property.purchaseYear":
                        target.addExtraInfo(pair.getKey(), pair.getValue().get(0));
                        target.binding.purchaseYear.setError(pair.getValue().get(0));
                        break;
                    case "property.deviceName":
                        target.addExtraInfo(pair.getKey(), pair.getValue().get(0));
                        target.binding.deviceName.setError(pair.getValue().get(0));
                        break;
                    default:
                        break;
                }
                // Every entry is removed once handled, including unknown ones, so the map is empty
                // afterwards.
                it.remove();
            }
        }
    }

    public void checkPhonePermission() {

        // Without the permission, the dialog appears only once. After that, loadDeviceId runs but
        // fills nothing until permission is granted.
        if(!hasPhonePermission() && !confirmationShown) {
            confirmationShown = true;
            ImagedConfirmationFragment.newInstance(getActivity(),1,getString(2131362752),getString(2131362913),getString(2131362915),0,new PhonePermissionConfirmationListener(this)).show(getFragmentManager());
        } else {
            loadDeviceId();
        }
    }

    public void loadDeviceId() {
        // Checks again because the confirmation listener also calls this method after the
        // permission request.
        if(hasPhonePermission()) {
            TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
            binding.serialNumber.setText(telephonyManager.getDeviceId());
            // Applies the editable state again after the field text is overwritten.
            binding.serialNumber.setEnabled(((InsuranceCreatePresenter) getAttachedPresenter()).isSerialNumberEditable());
        }
    }

    private boolean hasPhonePermission() {
        return ContextCompat.checkSelfPermission(getContext(),phoneStatePermission)== PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventLogger.log(getActivity(), "Open", ScreenNames.get(getActivity(),this),  null, null);
    }
}
