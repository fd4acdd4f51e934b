/*
 * Runs the insurance application form. It fills fields from stored data and from the presenter,
 * validates input on submit, and hands the values to the presenter, which reports back through the
 * view methods here. Before the form is used it asks once for the phone-state permission, and once
 * that permission is granted it fills the IMEI field from the telephony service. Server validation
 * errors are mapped onto form fields and also collected in extraInfo, which showFailure sends as
 * analytics events and then empties. A successful order starts the payment screen from the host
 * activity with request code 123, which InsuranceInfoActivity handles.
 */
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

import retrofit2.HttpException;
import ru.mw.R;
import ru.mw.analytics.custom.EventBuilder;
import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.utils.ErrorMapper;
import ru.mw.databinding.InsuranceCreateLayoutBinding;
import ru.mw.error.ErrorResolver;
import ru.mw.fragments.ImagedConfirmationFragment;
import ru.mw.fragments.ProgressFragment;
import ru.mw.generic.QiwiPresenterControllerFragment;
import ru.mw.information.InfoScreenActivity;
import ru.mw.information.model.InfoItem;
import ru.mw.insurance.InsuranceUtils;
import ru.mw.insurance.di.InsuranceCreateComponent;
import ru.mw.insurance.presenters.InsuranceCreatePresenter;
import ru.mw.insurance.view.InsuranceCreateView;
import ru.mw.utils.Utils;
import ru.mw.utils.validate.FieldValidator;

public class InsuranceCreateFragment extends QiwiPresenterControllerFragment<InsuranceCreateComponent, InsuranceCreatePresenter> implements InsuranceCreateView {


    private InsuranceCreateLayoutBinding binding;
    /**
     * Shared with PhonePermissionConfirmationListener, which requests this same permission through
     * the activity.
     */
    String phoneStatePermission = Manifest.permission.READ_PHONE_STATE;

    /**
     * Filled by applyValidationErrors with each field key mapped to its first message, and emptied
     * by showFailure.
     */
    HashMap<String,String> extraInfo = new HashMap<String, String>();


    /**
     * Set the first time the permission dialog is shown, so the dialog appears at most once for
     * this fragment instance.
     */
    private boolean confirmationShown = false;



    public HashMap<String, String> getExtraInfo() {
        return extraInfo;
    }

    public void addExtraInfo(String key,String value) {
        this.extraInfo.put(key,value);
    }

    @Override
    protected InsuranceCreateComponent onCreateNonConfigurationComponent() {
        return ((AuthenticatedApplication) requireActivity().getApplication()).getAccountScopeHolder().getInsuranceComponent().getInsuranceCreateComponent();
    }

    public static InsuranceCreateFragment newInstance() {
        InsuranceCreateFragment fragment = new InsuranceCreateFragment();
        // Retained across configuration changes, so confirmationShown persists.
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        // The view tree is built whenever no binding exists. The binding is released in
        // onDestroyView, so each new activity gets its own views, prefill and listeners.
        if (binding == null) {
            binding = InsuranceCreateLayoutBinding.inflate(inflater);

            getActivity().setTitle(getString(R.string.preferenceInsurance));
            // Prefill comes from the presenter and from the DEVICE_NAME preference. The IMEI field
            // stays editable only while the presenter's lacksPhoneStatePermission returns true.
            binding.phoneBuyDate.setText(getPresenter().getStoredDocument());

            binding.phoneModel.setText(InsuranceUtils.getStringPreference(getContext(),"DEVICE_NAME"));
            binding.editPhoneImei.setText(getPresenter().getStoredSeries());
            binding.editPhoneImei.setEnabled(getPresenter().lacksPhoneStatePermission());
            // Both amounts use the same insurance_sum format, with the presenter's text inserted.
            binding.paySum.setText(getString(R.string.insurance_sum, getPresenter().getSumText()));
            binding.insuranceSum.setText(getString(R.string.insurance_sum, getPresenter().getInsureText()));
            binding.btnAboutImei.setOnClickListener(v -> openInfoScreen(this, v));
            binding.btnDetail.setText(Html.fromHtml(getString(R.string.insurance_imei_settings)));
            binding.btnDetail.setOnClickListener(v -> startFirstAvailableIntent(this, v));
            // The presenter itself is cast to TextWatcher and watches the birthday field. The cast
            // throws if the presenter does not implement that interface.
            binding.editBirthDay.addTextChangedListener((TextWatcher) getPresenter());
            binding.btnPay.setOnClickListener(v -> onSubmitClicked(this, v));
            binding.btnPayHint.setText(Html.fromHtml(getString(R.string.insurance_rules)));
            binding.btnPayHint.setLinksClickable(false);
            // The rules text is HTML, and LinkMovementMethod handles taps on its links.
            binding.btnPayHint.setMovementMethod(LinkMovementMethod.getInstance());


        }


        return binding.getRoot() ;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    public static void openInfoScreen(InsuranceCreateFragment target, View v) {
        Intent infoScreenIntent = new Intent(target.getActivity(), InfoScreenActivity.class);
        infoScreenIntent.putExtra("type", InfoItem.InfoType.INSURANCE);
        // Opens the info screen for the INSURANCE type, with a level of 2 passed as a long extra.
        infoScreenIntent.putExtra("level", 2L);
        target.startActivity(infoScreenIntent);
    }

    /**
     * Tries the presenter's settings intents in list order and skips any that no activity
     * resolves. Only the first resolvable intent is logged and started. If none resolves, nothing
     * happens.
     */
    public static void startFirstAvailableIntent(InsuranceCreateFragment target, View v) {
        List<Intent> targetIntents = target.getPresenter().getSettingsIntents();
        PackageManager pm = target.getActivity().getPackageManager();
        for (final Intent intent : targetIntents) {
            ResolveInfo rec = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (rec == null || rec.activityInfo == null) {
                continue;
            }
            EventBuilder.sendClick(target.getActivity(), "Intent", intent.getAction());
            target.startActivity(intent);
            return;

        }
    }

    public static void onSubmitClicked(InsuranceCreateFragment target, View v) {
        InsuranceCreatePresenter presenter = target.getPresenter();
        // The && chain checks IMEI, then FIO, then birthday, then email, and stops at the first
        // failure, so later fields are not validated once one fails. Submission happens only when
        // all four checks pass.
        if(presenter.validateImei(target.binding.editPhoneImei.getText())
                && presenter.validateFio(target.binding.editFIO.getText())
                && presenter.validateBirthday(target.binding.editBirthDay.getText().toString())
                && presenter.validateEmail(target.binding.editEmail.getText())) {
            presenter.submitApplication(target.binding.editBirthDay.getText().toString(),
                    target.binding.editFIO.getText().toString(), target.binding.editEmail.getText().toString(), target.binding.editPhoneImei.getText().toString());
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs for every new view, but the dialog is guarded by confirmationShown. Otherwise the
        // IMEI is loaded right away when the permission already exists.
        checkPhonePermission();
    }

    @Override
    public void showError(Throwable e) {
        getErrorResolver().resolveThrowable(e);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showInsuranceData(String requisitesId, String requisiteName, String email, String phone, String cellPhone, String policyId) {

        // Started from the activity rather than the fragment, so the result for code 123 reaches
        // InsuranceInfoActivity.onActivityResult, which finishes with RESULT_OK after a successful
        // payment.
        getActivity().startActivityForResult(InsuranceUtils.createPaymentIntent(requisitesId,
                requisiteName, email, phone, cellPhone, policyId, getContext()),
                123);
    }

    @Override
    public void showMessageRes(@StringRes int errorRes) {
        // Messages passed by resource id are shown on the birthday field.
        showNameError(getString(errorRes));
    }

    private void showNameError(String error) {
        binding.editBirthDay.requestFocus();
        binding.editBirthDay.setError(error);
    }

    @Override
    public void showViewState(final Utils.ViewState state) {
        // CONTENT and ERROR both dismiss the progress dialog and re-enable pay. LOADING shows the
        // dialog and disables pay, so the button cannot be tapped again while loading.
        switch (state) {
            case CONTENT:
            case ERROR:
                ProgressFragment.dismissProgress(getFragmentManager());
                binding.btnPay.setEnabled(true);
                break;
            case LOADING:
                ProgressFragment.newIdleInstance().show(getFragmentManager());
                binding.btnPay.setEnabled(false);
                break;
            default:
                Utils.log(getClass(), "Unknown view state.");
        }
    }

    @Override
    public void showNameValidation(FieldValidator.ValidatorResult errorRes) {
        // Each validation result goes to a field through its helper: name results to editFIO,
        // phone results to editEmail and card results to editPhoneImei.
        showEmailErrorText(errorRes.getMessage(getContext()));
    }

    @Override
    public void showPhoneValidation(FieldValidator.ValidatorResult errorRes) {
        showSerialErrorText(errorRes.getMessage(getContext()));
    }

    @Override
    public void showCardValidation(FieldValidator.ValidatorResult errorRes) {
        showImeiErrorText(errorRes.getMessage(getContext()));
    }

    @Override
    public void showDialog(String errors, String exceptions) {
        // Errors and exceptions go only to analytics; nothing is shown on screen.
        EventBuilder.sendEvent(getActivity(), "Error", errors, exceptions, null);
    }

    @Override
    public void showFailure(Throwable e) {
        // Only an HTTP error is reported. One event is sent per extraInfo entry, so nothing is
        // sent when the map is empty.
        if (e instanceof HttpException) {
            int statusCode = ((HttpException) e).code();
            for (Map.Entry<String, String> entry : getExtraInfo().entrySet()) {
                EventBuilder.sendEvent(getActivity(), "Error", e.getClass().getSimpleName(), entry.getKey() + " : " + entry.getValue(), (long) statusCode);
            }
        }
        // Cleared after every failure, HTTP or not, so entries from one attempt are not reported
        // again with the next one.
        getExtraInfo().clear();
    }

    private void showEmailErrorText(String error) {
        binding.editFIO.requestFocus();
        binding.editFIO.setError(error);
    }

    private void showSerialErrorText(String error) {
        binding.editEmail.requestFocus();
        binding.editEmail.setError(error);
    }

    private void showImeiErrorText(String error) {
        binding.editPhoneImei.requestFocus();
        binding.editPhoneImei.setError(error);
    }

    @Override
    protected ErrorResolver createErrorResolver() {
        return ErrorResolver.ErrorResolverBuilder.create(getActivity())
                .addHandler((errors, activity) -> applyValidationErrors(this, errors, activity), ErrorMapper.ErrorKind.VALIDATION_ERROR)
                .build();
    }

    /**
     * Runs as the handler for VALIDATION_ERROR. Each key maps to a list whose first message is
     * used, so that list must not be empty. Each processed entry is removed from the extras map,
     * which leaves the map empty afterwards.
     */
    public static void applyValidationErrors(InsuranceCreateFragment target, ErrorResolver.ErrorInfo validationErrors, FragmentActivity activity) {
        HashMap<String, ArrayList<String>> errors = validationErrors.getExtras();
        if (errors != null) {
            Iterator<Map.Entry<String, ArrayList<String>>> it = errors.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, ArrayList<String>> pair = it.next();
                Utils.log(target.getClass(),pair.getKey() + " = " + pair.getValue());
                switch (pair.getKey()) {
                    case "owner.email" :
                        target.addExtraInfo(pair.getKey(), pair.getValue().get(0));
                        target.showSerialErrorText(pair.getValue().get(0));
                        break;
                    // lastName and firstName have no break and fall through to patronymic, so each
                    // of the three name keys ends by marking editFIO. The repeated addExtraInfo
                    // calls use the same key, so they only overwrite it.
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
                        target.binding.phoneBuyDate.setError(pair.getValue().get(0));
                        break;
                    case "property.deviceName":
                        target.addExtraInfo(pair.getKey(), pair.getValue().get(0));
                        target.binding.phoneModel.setError(pair.getValue().get(0));
                        break;
                    // Unrecognised keys are only logged and removed.
                    default:
                        break;
                }
                it.remove();
            }
        }
    }

    public void checkPhonePermission() {

        // Without the permission, the dialog is shown once. On later calls, or when the permission
        // exists, loadDeviceId runs, and it does nothing unless the permission is granted.
        if(!hasPhonePermission() && !confirmationShown) {
            confirmationShown = true;
            ImagedConfirmationFragment.createWithIconResId(1,getString(R.string.insurance_phone_permission),getString(R.string.v6AcceptButton),getString(R.string.cancel),0,new PhonePermissionConfirmationListener(this)).show(getFragmentManager());
        } else {
            loadDeviceId();
        }
    }

    public void loadDeviceId() {
        // getDeviceId needs READ_PHONE_STATE, hence the check. Afterwards the field's enabled
        // state is read again from the presenter.
        if(hasPhonePermission()) {
            TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
            binding.editPhoneImei.setText(telephonyManager.getDeviceId());
            binding.editPhoneImei.setEnabled(getPresenter().lacksPhoneStatePermission());
        }
    }

    private boolean hasPhonePermission() {
        return ContextCompat.checkSelfPermission(getContext(),phoneStatePermission)== PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sends an Open analytics event with the screen name each time the fragment starts.
        EventBuilder.sendEvent(getActivity(), "Open", ListenerWrappers.getScreenName(getActivity(),this),  null, null);

    }
}
