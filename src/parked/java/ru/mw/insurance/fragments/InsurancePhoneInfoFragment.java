package ru.mw.insurance.fragments;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import common.Analytics;
import common.ErrorClassifier;
import common.ErrorHandler;
import common.InfoScreenContent;
import common.InsurancePhoneInfoBinding;
import common.InsurancePhoneInfoComponent;
import common.InsurancePhoneInfoView;
import common.InsuranceStorage;
import common.LocalizedException;
import common.PresenterComponent;

import ru.mw.LockerActivity;
import ru.mw.fragments.ProgressFragment;
import ru.mw.generic.QiwiApplication;
import ru.mw.generic.QiwiPresenterControllerFragment;
import ru.mw.information.InfoScreenActivity;
import ru.mw.insurance.presenters.InsurancePhoneInfoPresenter;
import ru.mw.utils.Utils;

/**
 * Screen that asks for the phone's purchase year. The presenter supplies the minimum year and
 * reports results back through the view methods below.
 */
public class InsurancePhoneInfoFragment extends QiwiPresenterControllerFragment implements InsurancePhoneInfoView {
    private InsurancePhoneInfoBinding binding;

    @Override
    protected Object getPresenterObject() {
        return getPresenter();
    }

    @Override
    protected PresenterComponent getControllerPresenter() {
        return getPresenter();
    }

    protected InsurancePhoneInfoComponent getPresenter() {
        return QiwiApplication.get(getActivity()).getAppComponent().insurancePhoneInfoComponent();
    }

    public static InsurancePhoneInfoFragment newInstance() {
        InsurancePhoneInfoFragment fragment = new InsurancePhoneInfoFragment();
        // Retaining the instance keeps the fragment and its presenter across configuration
        // changes. The view and binding are still rebuilt in onCreateView.
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((InsurancePhoneInfoComponent) getComponent()).inject(this);
        // Injection has to come before the hint below, which reads the minimum year from the
        // current presenter.
        binding = InsurancePhoneInfoBinding.inflate(inflater, container, false);
        binding.deviceName.setText(InsuranceStorage.getValue(getContext(), "DEVICE_NAME"));
        binding.purchaseYearHint.setText(getString(2131362764, ((InsurancePhoneInfoPresenter)getCurrentPresenter()).getMinYear()));
        bindInfoButton();
        bindConfirmButton();
        return binding.getRoot();
    }

    private void bindConfirmButton() {
        binding.confirmButton.setOnClickListener(v -> onConfirmClick(this, v));
    }

    /**
     * Sends the raw field text, which may be empty. Checking it is left to the presenter.
     */
    public static void onConfirmClick(InsurancePhoneInfoFragment fragment, View v) {
        ((InsurancePhoneInfoPresenter)fragment.getCurrentPresenter()).checkPurchaseYear(fragment.binding.purchaseYear.getText().toString());
    }

    private void bindInfoButton() {
        binding.infoButton.setOnClickListener(v -> onInfoClick(this, v));
    }

    public static void onInfoClick(InsurancePhoneInfoFragment fragment, View v) {
        Intent intent = new Intent(fragment.getActivity(), InfoScreenActivity.class);
        intent.putExtra("type", InfoScreenContent.Type.INSURANCE);
        // The level is put as a long, so the receiving screen has to read it as a long extra.
        intent.putExtra("level", (long) 1);
        fragment.startActivity(intent);
    }

    @Override
    public void showYearError() {
        Toast.makeText(getActivity(), getString(2131362598, ((InsurancePhoneInfoPresenter)getCurrentPresenter()).getMinYear()), Toast.LENGTH_SHORT).show();
        // The logged message is the resource text without the minimum year filled in.
        Analytics.getInstance().logEvent(getContext(), "Error", "validation;Year of purchase", getString(2131362598), null);
    }

    @Override
    public void openCreateScreen() {
        // The create screen takes this fragment's container. Back returns to this screen.
        getFragmentManager().beginTransaction()
                .addToBackStack(null)
                .replace(getId(), InsuranceCreateFragment.newInstance())
                .commit();
    }

    @Override
    public void showYearText(String text) {
        binding.yearText.setText(text);
    }

    @Override
    public void onContentLoading() {
    }

    @Override
    public void onContentHidden() {
    }

    @Override
    public void showError(Throwable error) {
        getErrorHandler().handle(error);
        // Analytics gets the user-facing text when the error provides one, otherwise the raw
        // exception message.
        String message = error instanceof LocalizedException ? ((LocalizedException) error).getUserMessage(getActivity()) : error.getMessage();
        Analytics.getInstance().logEvent(getActivity(), "Error", error.getClass().getSimpleName(), message, null);
    }

    @Override
    public void onViewStateChanged(Utils.ViewState viewState) {
        // While loading, confirm is disabled so another check can't start under the progress
        // overlay. Both CONTENT and ERROR re-enable it.
        switch (viewState) {
            case LOADING:
                ProgressFragment.newInstance().show(getFragmentManager());
                binding.confirmButton.setEnabled(false);
                break;
            case CONTENT:
            case ERROR:
                ProgressFragment.hide(getFragmentManager());
                binding.confirmButton.setEnabled(true);
                break;
            default:
                Utils.log(getClass(), "Unknown view state.");
        }
    }

    @Override
    protected ErrorHandler buildErrorHandler() {
        // Both auth and no-auth errors send the user to the locker screen.
        return ErrorHandler.Builder.with(getActivity())
                .addHandler((errorInfo, activity) -> onAuthErrorShown(this, errorInfo, activity),
                        ErrorClassifier.ErrorType.AUTH_ERROR, ErrorClassifier.ErrorType.NO_AUTH_ERROR)
                .build();
    }

    public static void onAuthErrorShown(InsurancePhoneInfoFragment fragment, ErrorHandler.ErrorInfo errorCode, FragmentActivity activity) {
        LockerActivity.open(fragment.getActivity());
    }
}
