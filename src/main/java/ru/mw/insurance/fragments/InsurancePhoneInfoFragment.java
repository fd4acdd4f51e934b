/*
 * Shows phone-insurance purchase details and asks for the year the phone was bought. The screen is
 * filled from a stored device name and the presenter's minimum year, and the confirm button hands
 * the typed year to the presenter. The view callbacks implemented here let the presenter toggle a
 * blocking progress state, report a bad year, move on to the create screen or report failures.
 * Authorization failures send the user to the lock screen through the resolver built in
 * createErrorResolver.
 */
package ru.mw.insurance.fragments;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import ru.mw.LockerActivity;
import ru.mw.R;
import ru.mw.analytics.custom.EventBuilder;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.utils.ErrorMapper;
import ru.mw.databinding.FragmentInsurancePhoneInfoBinding;
import ru.mw.error.ErrorResolver;
import ru.mw.error.ThrowableResolved;
import ru.mw.fragments.ProgressFragment;
import ru.mw.generic.QiwiPresenterControllerFragment;
import ru.mw.information.InfoScreenActivity;
import ru.mw.information.model.InfoItem;
import ru.mw.insurance.InsuranceUtils;
import ru.mw.insurance.di.InsurancePhoneInfoComponent;
import ru.mw.insurance.presenters.InsurancePhoneInfoPresenter;
import ru.mw.insurance.view.InsurancePhoneInfoView;
import ru.mw.utils.Utils;

public class InsurancePhoneInfoFragment extends QiwiPresenterControllerFragment<InsurancePhoneInfoComponent, InsurancePhoneInfoPresenter> implements InsurancePhoneInfoView {
    private FragmentInsurancePhoneInfoBinding binding;

    @Override
    protected InsurancePhoneInfoComponent onCreateNonConfigurationComponent() {
        // The cast requires the hosting application to be an AuthenticatedApplication, otherwise
        // this throws ClassCastException; the component comes from the account scope.
        return ((AuthenticatedApplication) requireActivity().getApplication()).getAccountScopeHolder().getInsuranceComponent().getInsurancePhoneInfoComponent();
    }

    public static InsurancePhoneInfoFragment newInstance() {
        InsurancePhoneInfoFragment fragment = new InsurancePhoneInfoFragment();
        // A retained instance survives configuration changes, but onCreateView still runs again
        // and re-inflates the binding each time.
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The hint below reads the minimum year from the presenter.
        binding = FragmentInsurancePhoneInfoBinding.inflate(inflater, container, false);
        // The device name is read from the "DEVICE_NAME" preference key, which is written
        // somewhere other than this fragment.
        binding.deviceName.setText(InsuranceUtils.getStringPreference(getContext(), "DEVICE_NAME"));
        binding.maxPhoneBoughtYear.setText(getString(R.string.insurance_purchase_year_hint, getPresenter().getMinYear()));
        bindInfoButton();
        bindConfirmButton();
        return binding.getRoot();
    }

    private void bindConfirmButton() {
        // The static handler receives the fragment explicitly instead of capturing it implicitly.
        binding.calcInsurance.setOnClickListener(v -> onConfirmClick(this, v));
    }

    public static void onConfirmClick(InsurancePhoneInfoFragment fragment, View v) {
        // The raw text is passed unparsed, so empty or non-numeric input reaches the presenter as
        // it is.
        fragment.getPresenter().checkPurchaseYear(fragment.binding.exploitationYear.getText().toString());
    }

    private void bindInfoButton() {
        binding.insuranceStaticTextDetails.setOnClickListener(v -> onInfoClick(this, v));
    }

    public static void onInfoClick(InsurancePhoneInfoFragment fragment, View v) {
        Intent intent = new Intent(fragment.getActivity(), InfoScreenActivity.class);
        intent.putExtra("type", InfoItem.InfoType.INSURANCE);
        // The level is put as a long, so the receiving screen must read it as a long, not an int.
        intent.putExtra("level", (long) 1);
        fragment.startActivity(intent);
    }

    @Override
    public void showYearError() {
        // The toast message is formatted with the presenter's minimum year, the same value shown
        // in the hint.
        Toast.makeText(getActivity(), getString(R.string.insurance_invalid_year, getPresenter().getMinYear()), Toast.LENGTH_SHORT).show();
        EventBuilder.sendEvent(getContext(), "Error", "validation;Year of purchase", getString(R.string.insurance_invalid_year), null);
    }

    @Override
    public void openCreateScreen() {
        // getId() is this fragment's own container, so the create screen takes its place, and Back
        // returns here because of the back-stack entry.
        getFragmentManager().beginTransaction()
                .addToBackStack(null)
                .replace(getId(), InsuranceCreateFragment.newInstance())
                .commit();
    }

    @Override
    public void showPhone(String text) {
        binding.insuranceStaticText.setText(text);
    }

    /**
     * This is intentionally empty; on this screen progress is driven only by showViewState.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showFailure(Throwable error) {
        // The resolver runs first so that auth errors reach the lock-screen handler; the message
        // below is used only for analytics, and getMessage() may be null.
        getErrorResolver().resolveThrowable(error);
        String message = error instanceof ThrowableResolved ? ((ThrowableResolved) error).resolveMessage(getActivity()) : error.getMessage();
        EventBuilder.sendEvent(getActivity(), "Error", error.getClass().getSimpleName(), message, null);
    }

    @Override
    public void showViewState(Utils.ViewState viewState) {
        // LOADING disables the confirm button so it cannot be pressed again during a request,
        // while CONTENT and ERROR both dismiss the idle progress and enable the button again.
        switch (viewState) {
            case LOADING:
                ProgressFragment.newIdleInstance().show(getFragmentManager());
                binding.calcInsurance.setEnabled(false);
                break;
            case CONTENT:
            case ERROR:
                ProgressFragment.dismissProgress(getFragmentManager());
                binding.calcInsurance.setEnabled(true);
                break;
            default:
                Utils.log(getClass(), "Unknown view state.");
        }
    }

    @Override
    protected ErrorResolver createErrorResolver() {
        // Only the AUTH_ERROR and NO_AUTH_ERROR kinds get a custom handler here.
        return ErrorResolver.ErrorResolverBuilder.create(getActivity())
                .addHandler((errorInfo, activity) -> onAuthErrorShown(this, errorInfo, activity),
                        ErrorMapper.ErrorKind.AUTH_ERROR, ErrorMapper.ErrorKind.NO_AUTH_ERROR)
                .build();
    }

    public static void onAuthErrorShown(InsurancePhoneInfoFragment fragment, ErrorResolver.ErrorInfo errorCode, FragmentActivity activity) {

        // The errorInfo and activity arguments are ignored, and the fragment's current activity is
        // used to open the lock screen.
        LockerActivity.open(fragment.getActivity());
    }
}
