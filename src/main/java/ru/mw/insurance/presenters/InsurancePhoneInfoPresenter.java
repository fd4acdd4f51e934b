/*
 * Runs the device and purchase-year step of insurance. Construction stores the saved device name,
 * records the device ID when READ_PHONE_STATE is granted, and starts loading info content for the
 * view. A purchase year within the last two years triggers calculatePrice with the stored model,
 * year and serial number. A POSSIBLE result puts the insured amount and total price in the shared
 * InsuranceStorage, where the create step later formats them, and opens that step.
 */
package ru.mw.insurance.presenters;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import jalremex.BasePresenter;
import ru.mw.R;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.error.ThrowableResolved;
import ru.mw.information.model.InfoItem;
import ru.mw.insurance.InsuranceStorage;
import ru.mw.insurance.InsuranceUtils;
import ru.mw.insurance.api.InsuranceApi;
import ru.mw.insurance.api.object.PolicyRequest;
import ru.mw.insurance.api.object.PolicyResponse;
import ru.mw.insurance.view.InsurancePhoneInfoView;
import ru.mw.utils.Utils;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InsurancePhoneInfoPresenter extends BasePresenter<InsurancePhoneInfoView> {
    @Inject public InsuranceApi mApi;
    private Context context;
    private InsuranceStorage storage;

    /**
     * These storage writes and the content request run in the constructor, so they happen once per
     * presenter instance and before any view is attached.
     */
    @Inject
    public InsurancePhoneInfoPresenter(AuthenticatedApplication context, InsuranceStorage storage) {
        this.context = context;
        this.storage = storage;
        initStorage();
        loadDeviceId();
        loadInsuranceContent();
    }

    /**
     * The year is saved even when it is out of range. With current year Y, only Y-2, Y-1 and Y
     * pass.
     */
    public boolean isYearValid(int year) {
        saveYear(year);
        return year >= (currentYear() - 2) && year <= currentYear();
    }

    public void checkPurchaseYear(String year) {
        boolean valid;
        try {
            // Empty or non-numeric text counts as invalid and never throws to the caller. A valid
            // year starts the calculation, which reads the year back from storage.
            valid = !year.isEmpty() && isYearValid(Integer.parseInt(year));
        } catch (NumberFormatException e) {
            valid = false;
        }
        if (valid) {
            requestCalculation();
        } else {
            mView.showYearError();
        }
    }

    private int currentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public int getMinYear() {
        return currentYear() - 2;
    }

    private void saveYear(int year) {
        storage.setPurchaseYear(String.valueOf(year));
    }

    private void initStorage() {
        storage.setDeviceModel(InsuranceUtils.getStringPreference(context, "DEVICE_NAME"));
    }

    private void loadDeviceId() {
        // Without the permission, the stored serial number keeps whatever value it already held.
        if (hasPhoneStatePermission()) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            storage.setSerialNumber(telephonyManager.getDeviceId());
        }
    }

    private boolean hasPhoneStatePermission() {
        return context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    private void loadInsuranceContent() {
        addSubscription(
                InfoItem.InfoType.INSURANCE.fetch()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .lift(liftToViewDependant())
                        .subscribe(
                                content -> onContentLoaded(this, content),
                                throwable -> onContentError(this, throwable)
                        )
        );
    }

    public static void onContentLoaded(InsurancePhoneInfoPresenter presenter, List<InfoItem> content) {
        // Only the first item's content is passed to the view.
        presenter.mView.showPhone(content.get(0).getContent());
    }

    public static void onContentError(InsurancePhoneInfoPresenter presenter, Throwable throwable) {
        presenter.mView.showFailure(throwable);
    }

    public void requestCalculation() {
        PolicyRequest request = new PolicyRequest();
        request.setDeviceName(storage.getDeviceModel());
        Integer purchaseYear = 0;
        try {
            // The year is re-read from storage rather than passed in. If it does not parse, ERROR
            // and a generic failure are shown and no request is sent, before LOADING would be set.
            purchaseYear = Integer.valueOf(storage.getPurchaseYear());
        } catch (NumberFormatException e) {
            Utils.logException(e);
            mView.showViewState(Utils.ViewState.ERROR);
            mView.showFailure(new ThrowableResolved(R.string.api_error_guest_default));
            return;
        }
        request.setPurchaseYear(purchaseYear);
        request.setSerialNumber(storage.getSerialNumber());
        mView.showViewState(Utils.ViewState.LOADING);
        addSubscription(
                mApi.calculatePrice(request)
                        .observeOn(AndroidSchedulers.mainThread())
                        .lift(liftToViewDependant())
                        .subscribe(
                                response -> onCalculationResult(this, response),
                                throwable -> onCalculationError(this, throwable)
                        )
        );
    }

    public static void onCalculationResult(InsurancePhoneInfoPresenter presenter, PolicyResponse response) {
        // Only POSSIBLE stores amounts and opens the create screen. NOT_POSSIBLE shows ERROR with
        // a specific message, and any other status just returns to CONTENT without navigating.
        switch (response.getStatus()) {
            case "POSSIBLE":
                presenter.mView.showViewState(Utils.ViewState.CONTENT);
                presenter.storage.setProperty(response.getCoverage().getInsuredAmount());
                presenter.storage.setPriceAmount(response.getPrice().getTotalAmount());
                presenter.mView.openCreateScreen();
                break;
            case "NOT_POSSIBLE":
                presenter.mView.showViewState(Utils.ViewState.ERROR);
                presenter.mView.showFailure(new ThrowableResolved(R.string.error_insurance_not_possible));
                break;
            default:
                presenter.mView.showViewState(Utils.ViewState.CONTENT);
                break;
        }
    }

    public static void onCalculationError(InsurancePhoneInfoPresenter presenter, Throwable throwable) {
        Utils.logException(throwable);
        presenter.mView.showViewState(Utils.ViewState.ERROR);
        presenter.mView.showFailure(throwable);

    }
}
