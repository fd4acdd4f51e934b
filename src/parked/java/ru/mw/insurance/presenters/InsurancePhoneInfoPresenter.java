package ru.mw.insurance.presenters;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import java.util.Calendar;
import java.util.List;

import o.amp;
import o.ibv;
import o.iod;

import shared.AuthPresenter;
import shared.BasePresenter;
import shared.ContentItem;
import shared.ErrorMessage;
import shared.InsuranceApi;
import shared.InsurancePhoneInfoView;
import shared.PolicyRequest;
import shared.PolicyResponse;

import ru.mw.R;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.insurance.InsuranceStorage;
import ru.mw.utils.Utils;

/**
 * The constructor already writes the device model, reads the device id when allowed and starts
 * loading content, before any view is attached.
 */
@AuthPresenter
public class InsurancePhoneInfoPresenter extends BasePresenter<InsurancePhoneInfoView> {
    @amp public InsuranceApi mApi;
    private Context context;
    private InsuranceStorage storage;

    @amp
    public InsurancePhoneInfoPresenter(AuthenticatedApplication context, InsuranceStorage storage) {
        this.context = context;
        this.storage = storage;
        initStorage();
        loadDeviceId();
        loadInsuranceContent();
    }

    /**
     * The year is saved even when it is out of range. If the current year is Y, only Y-2 through Y
     * pass.
     */
    public boolean isYearValid(int year) {
        saveYear(year);
        return year >= (currentYear() - 2) && year <= currentYear();
    }

    public void checkPurchaseYear(String year) {
        if (!year.isEmpty() && isYearValid(Integer.parseInt(year))) {
            requestCalculation();
        } else {
            view.showYearError();
        }
    }

    private int currentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * This must match the lower bound in isYearValid.
     */
    public int getMinYear() {
        return currentYear() - 2;
    }

    private void saveYear(int year) {
        storage.setPurchaseYear(String.valueOf(year));
    }

    private void initStorage() {
        storage.setDeviceModel(InsuranceApi.DEVICE_MODEL);
    }

    private void loadDeviceId() {
        // Without READ_PHONE_STATE the serial number keeps whatever storage already holds.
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
                ContentItem.ContentType.INSURANCE.fetchContent()
                        .ˎ(iod.ˊ())
                        .ॱ(ibv.ˎ())
                        .ˎ(getScheduler())
                        .ˊ(
                                content -> onContentLoaded(this, content),
                                throwable -> onContentError(this, throwable)
                        )
        );
    }

    public static void onContentLoaded(InsurancePhoneInfoPresenter presenter, List<ContentItem> content) {
        // Only the first content item is used.
        presenter.view.setContent(content.get(0).getContent());
    }

    public static void onContentError(InsurancePhoneInfoPresenter presenter, Throwable throwable) {
        presenter.view.showError(throwable);
    }

    public void requestCalculation() {
        PolicyRequest request = new PolicyRequest();
        request.setDeviceName(storage.getDeviceModel());
        // If the stored purchase year is not a number, an error is shown and no request is sent.
        Integer purchaseYear = 0;
        try {
            purchaseYear = Integer.valueOf(storage.getPurchaseYear());
        } catch (NumberFormatException e) {
            Utils.logException(e);
            view.showStatus(Utils.State.ERROR);
            view.showError(new ErrorMessage(R.string.api_error_guest_default));
            return;
        }
        request.setPurchaseYear(purchaseYear);
        request.setSerialNumber(storage.getSerialNumber());
        view.showStatus(Utils.State.LOADING);
        getSubscriptions().ˋ(
                mApi.calculatePrice(request.build())
                        .ॱ(ibv.ˎ())
                        .ˎ(getScheduler())
                        .ˊ(
                                response -> onCalculationResult(this, response),
                                throwable -> onCalculationError(this, throwable)
                        )
        );
    }

    public static void onCalculationResult(InsurancePhoneInfoPresenter presenter, PolicyResponse response) {
        // POSSIBLE stores the insured amount through setProperty and the total price through
        // setPriceAmount, which InsuranceCreatePresenter formats later. A status other than these
        // two shows content without storing a price.
        switch (response.getStatus()) {
            case "POSSIBLE":
                presenter.view.showStatus(Utils.State.CONTENT);
                presenter.storage.setProperty(response.getCoverage().getInsuredAmount());
                presenter.storage.setPriceAmount(response.getPrice().getTotalAmount());
                presenter.view.showCalculatedPrice();
                break;
            case "NOT_POSSIBLE":
                presenter.view.showStatus(Utils.State.ERROR);
                presenter.view.showError(new ErrorMessage(R.string.error_insurance_not_possible));
                break;
            default:
                presenter.view.showStatus(Utils.State.CONTENT);
                break;
        }
    }

    public static void onCalculationError(InsurancePhoneInfoPresenter presenter, Throwable throwable) {
        Utils.logException(throwable);
        presenter.view.showStatus(Utils.State.ERROR);
        presenter.view.showError(throwable);
    }
}
