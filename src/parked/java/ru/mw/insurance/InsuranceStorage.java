package ru.mw.insurance;

import java.util.List;

import common.AccountScope;
import common.AccountStorage;
import common.FeatureManager;
import common.InsuranceApi;
import common.InsuranceDetails;
import common.InsuranceOrder;
import common.InsuranceOwner;
import common.InsuranceProperty;
import common.InsuranceUtils;
import common.PriceErrorHandler;
import o.amp;
import o.ibg;
import o.ibv;
import o.iom;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.utils.Utils;

/**
 * Account-scoped holder for the insurance form data and the resolved status. Every status change
 * is pushed to observers and mirrored in preferences.
 */
@AccountScope
public class InsuranceStorage {



    public enum Status {AVAILABLE, PAID, UNAVAILABLE, UNKNOWN}

    private String serialNumber;
    private InsuranceDetails owner;
    private InsuranceDetails property;
    private String priceAmount;
    private String purchaseYear;
    private String deviceModel;
    private Long policyId;
    private String deviceBrand;

    private InsuranceApi apiService;

    private iom<Status> stateSubject;

    private String passportSeries;

    private String passportNumber;

    private String imei;

    @amp
    public AuthenticatedApplication mContext;

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getPurchaseYear() {
        return purchaseYear;
    }

    public void setPurchaseYear(String purchaseYear) {
        this.purchaseYear = purchaseYear;
    }

    /**
     * Returns an empty string instead of null. The passport and IMEI getters do the same, so
     * buildRequest never passes null for these values.
     */
    public String getSerialNumber() {
        return serialNumber == null ? "" : serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public InsuranceDetails getProperty() {
        return property;
    }

    public void setProperty(InsuranceDetails property) {
        this.property = property;
    }

    public InsuranceDetails getOwner() {
        return owner;
    }

    public void setOwner(InsuranceDetails owner) {
        this.owner = owner;
    }

    public String getPriceAmount() {
        return priceAmount;
    }

    public void setPriceAmount(String priceAmount) {
        this.priceAmount = priceAmount;
    }

    public String getPassportSeries() {
        return passportSeries == null ? "" : passportSeries;
    }

    public void setPassportSeries(String passportSeries) {
        this.passportSeries = passportSeries;
    }

    public String getImei() {
        return imei == null ? "" : imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getPassportNumber() {
        return passportNumber == null ? "" : passportNumber;
    }

    public void setPassportNumber(String passportNumber) {
        this.passportNumber = passportNumber;
    }

    private void saveHasInsurance(boolean enabled) {
        InsuranceUtils.writePreference(mContext, "HAS_INSURANCE", enabled);
    }

    private void savePriceChecked(boolean enabled) {
        InsuranceUtils.writePreference(mContext, "PRICE_CHECKED", enabled);
    }

    public void setStatus(Status status) {
        // The field is set before emitting, so subscribers that call getStatus see the new value.
        this.status = status;
        stateSubject.onNext(status);
        // PAID leaves PRICE_CHECKED unchanged. UNKNOWN writes no preference.
        switch (status) {
            case PAID:
                saveHasInsurance(true);
                break;
            case AVAILABLE:
                saveHasInsurance(false);
                savePriceChecked(true);
                break;
            case UNAVAILABLE:
                saveHasInsurance(false);
                savePriceChecked(false);
                break;
            default:
                break;
        }
    }

    public Long getPolicyId() {
        return policyId;
    }

    public String getDeviceBrand() {
        return deviceBrand;
    }

    public void setPolicyId(Long policyId) {
        this.policyId = policyId;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public boolean isDataComplete() {
        return getDeviceBrand() != null && getPolicyId() != null && getProperty() != null;
    }

    /**
     * Preconditions: the IMEI value must split on spaces into at least three parts, or indexing
     * throws; for example "a b c" gives parts 0 to 2. The purchase year must be a numeric string,
     * or parseInt throws.
     */
    public InsuranceOrder buildRequest() {
        String[] parts = getImei().split(" ");
        InsuranceOwner orderOwner =
                new InsuranceOwner(
                        getPassportSeries(),
                        getPassportNumber(),
                        parts[0],
                        parts[1],
                        parts[2]
                );

        InsuranceProperty orderProperty =
                new InsuranceProperty(
                        getDeviceModel(),
                        Integer.parseInt(getPurchaseYear()),
                        getSerialNumber()
                );

        return new InsuranceOrder(
                orderOwner,
                orderProperty
        );
    }

    /**
     * Starts as UNKNOWN. InsuranceInfoActivity reads this as "not yet resolved" and waits for
     * observeStatus.
     */
    private Status status = Status.UNKNOWN;

    public Status getStatus() {
        return status;
    }

    @amp
    public InsuranceStorage(final InsuranceApi apiService) {
        this.apiService = apiService;
        stateSubject = iom.ˑ();
    }

    /**
     * Each call sets up the account check through onAccountChecked. Its results arrive through
     * stateSubject.
     */
    public ibg<Status> observeStatus() {
        return stateSubject
                .ˏ(() -> onAccountChecked(this))
                .ˊॱ();
    }

    /**
     * The feature must be enabled for the current account, or the status becomes UNAVAILABLE. A
     * PAID status is kept without a request, and in that case this path emits nothing new.
     */
    private void checkAccountState() {
        if (mAccountStorage.getAccount() != null &&
                FeatureManager.getInstance(mContext).isEnabled(2131362092, mContext, mAccountStorage.getAccount().name)) {
            if (getStatus() != Status.PAID) {
                requestPolicyStatus();
            }
        } else {
            setStatus(Status.UNAVAILABLE);
        }
    }

    @amp
    public AccountStorage mAccountStorage;

    /**
     * A paid policy leads to PAID. Anything else goes on to the price check. A failed request
     * leads to UNKNOWN.
     */
    private void requestPolicyStatus() {
        apiService.getPolicies()
                .ॱ(ibv.ˎ())
                .ˊ(policies -> onPaymentsLoaded(this, policies), throwable -> onError(this, throwable));
    }


    public static void onPaymentsLoaded(final InsuranceStorage target, final List savedPayments) {
        // An empty list skips containsPaidPolicy and goes straight to the price check.
        if (!savedPayments.isEmpty() && InsuranceUtils.containsPaidPolicy(savedPayments)) {
            target.setStatus(Status.PAID);
        } else {
            target.fetchPolicyStatus(target.apiService);
        }
    }

    /**
     * UNKNOWN makes InsuranceInfoActivity leave the screen with a message.
     */
    public static void onError(InsuranceStorage target, Throwable throwable) {
        Utils.logException(throwable);
        target.setStatus(Status.UNKNOWN);
    }

    /**
     * Failures here go to PriceErrorHandler rather than onError, so the status is not changed when
     * the price request fails.
     */
    private void fetchPolicyStatus(final InsuranceApi apiService) {
        InsuranceUtils.observeDeviceInfo(mContext)
            .ॱˊ(orderId -> createPaymentRequest(apiService, orderId))
            .ॱ(ibv.ˎ())
            .ˊ(price -> onPriceLoaded(this, price), PriceErrorHandler.create());
    }

    // The emitted value is not passed on; the price is requested for the fixed product.
    public static ibg createPaymentRequest(final InsuranceApi apiService, final String orderId) {
        return apiService.calculatePrice(InsuranceApi.PRODUCT_ID);
    }

    /**
     * The amount is stored before AVAILABLE is emitted, so listeners can read it. A null order or
     * a null price gives UNAVAILABLE.
     */
    public static void onPriceLoaded(final InsuranceStorage target, final InsuranceOrder price) {
        if (price != null && price.getPrice() != null) {
            target.setPriceAmount(price.getPrice().getAmount().toString());
            target.setStatus(Status.AVAILABLE);
        } else {
            target.setStatus(Status.UNAVAILABLE);
        }
    }

    public static void onAccountChecked(InsuranceStorage target) {
        target.checkAccountState();
    }
}
