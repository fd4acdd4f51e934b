/*
 * Holds the account's insurance status and the form data for a policy order, and works out the
 * status through network calls. Subscribing to observeStatus starts a check. Without a current
 * account the status becomes UNAVAILABLE. Otherwise, unless the status is already PAID, the list
 * of insurances is fetched; if none counts as paid, the device name is read and a price is
 * requested. A price makes the status AVAILABLE, a missing price makes it UNAVAILABLE, and any
 * error along the way makes it UNKNOWN. Every change goes through setStatus, which feeds the
 * subject that subscribers read and writes preference flags.
 */
package ru.mw.insurance;

import java.util.List;

import javax.inject.Inject;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.insurance.api.InsuranceApi;
import ru.mw.insurance.api.object.Insurance;
import ru.mw.insurance.api.object.InsuranceOrder;
import ru.mw.insurance.api.object.PolicyRequest;
import ru.mw.insurance.api.object.PolicyResponse;
import ru.mw.moneyutils.Money;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;
import scopes.AccountScope;
import ru.mw.utils.Utils;

@AccountScope
public class InsuranceStorage {



    /**
     * UNKNOWN is the starting value and also the result of any failed request.
     */
    public enum Status {AVAILABLE, PAID, UNAVAILABLE, UNKNOWN}

    private String serialNumber;
    private Money property;
    private Money priceAmount;
    private String purchaseYear;
    private String deviceModel;
    private Long policyId;
    private String deviceBrand;

    private InsuranceApi apiService;

    private BehaviorSubject<Status> stateSubject;

    private String passportSeries;

    private String passportNumber;

    private String imei;

    @Inject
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
     * The serial number, the passport fields and the IMEI read back as empty strings when unset.
     * The other getters can return null.
     */
    public String getSerialNumber() {
        return serialNumber == null ? "" : serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public Money getProperty() {
        return property;
    }

    public void setProperty(Money property) {
        this.property = property;
    }

    public Money getPriceAmount() {
        return priceAmount;
    }

    public void setPriceAmount(Money priceAmount) {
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
        InsuranceUtils.putBooleanPreference(mContext, "HAS_INSURANCE", enabled);
    }

    private void savePriceChecked(boolean enabled) {
        InsuranceUtils.putBooleanPreference(mContext, "PRICE_CHECKED", enabled);
    }

    /**
     * The field is updated before the emission, so a subscriber that calls getStatus sees the new
     * value. PAID sets only HAS_INSURANCE and leaves PRICE_CHECKED as it was. UNKNOWN writes no
     * preferences.
     */
    public void setStatus(Status status) {
        this.status = status;
        stateSubject.onNext(status);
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

    /**
     * True only when brand, policy id and property are all set. The price, passport and device
     * fields are not checked.
     */
    public boolean isDataComplete() {
        return getDeviceBrand() != null && getPolicyId() != null && getProperty() != null;
    }

    /**
     * The string stored through setImei is split on single spaces, and its first three parts fill
     * the owner after the passport fields. For example, "a b c" gives a, b and c. Fewer than three
     * parts makes the indexing throw. The purchase year must be a decimal integer string, because
     * parseInt throws on null or on other text.
     */
    public InsuranceOrder buildRequest() {
        String[] parts = getImei().split(" ");
        InsuranceOrder.Owner orderOwner =
                new InsuranceOrder.Owner(
                        getPassportSeries(),
                        getPassportNumber(),
                        parts[0],
                        parts[1],
                        parts[2]
                );

        InsuranceOrder.Property orderProperty =
                new InsuranceOrder.Property(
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
     * Only setStatus changes this value; other code reads it through getStatus.
     */
    private Status status = Status.UNKNOWN;

    public Status getStatus() {
        return status;
    }

    @Inject
    public InsuranceStorage(final AuthenticatedApplication context, final InsuranceApi apiService) {
        this.apiService = apiService;
        // The subject is created without an initial value, so a subscriber gets nothing until the
        // first setStatus. After that, each new subscriber first receives the latest status.
        stateSubject = BehaviorSubject.create();
    }

    /**
     * Each subscription runs the account check again. If the check sets the status synchronously,
     * the new subscriber still receives it, because the subject replays its latest value.
     */
    public Observable<Status> observeStatus() {
        return stateSubject
                .doOnSubscribe(() -> onAccountChecked(this))
                .asObservable();
    }

    /**
     * There must be a current account, or the status becomes UNAVAILABLE. A PAID status is kept
     * without a request, and in that case this path emits nothing new.
     */
    private void checkAccountState() {
        if (mAccountStorage.getAccount() != null) {
            if (getStatus() != Status.PAID) {
                requestPolicyStatus();
            }
        } else {
            setStatus(Status.UNAVAILABLE);
        }
    }

    @Inject
    public AuthSession mAccountStorage;

    /**
     * Results are delivered on the main thread, so status changes and the subscribers that react
     * to them run there.
     */
    private void requestPolicyStatus() {
        apiService.getInsurances()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(policies -> onPaymentsLoaded(this, policies), throwable -> onError(this, throwable));
    }


    public static void onPaymentsLoaded(final InsuranceStorage target, final List<Insurance> savedPayments) {
        // An empty list skips hasPaidInsurance and goes straight to the price check.
        if (!savedPayments.isEmpty() && InsuranceUtils.hasPaidInsurance(savedPayments)) {
            target.setStatus(Status.PAID);
        } else {
            // A list with no paid insurance leads to the price check, which then decides between
            // AVAILABLE and UNAVAILABLE.
            target.fetchPolicyStatus(target.apiService);
        }
    }

    /**
     * Logs the error and emits UNKNOWN. The info activity closes when it receives that status.
     */
    public static void onError(InsuranceStorage target, Throwable throwable) {
        Utils.logException(throwable);
        target.setStatus(Status.UNKNOWN);
    }

    /**
     * Failures here go to onError, so the status becomes UNKNOWN when the price request fails.
     */
    private void fetchPolicyStatus(final InsuranceApi apiService) {
        // The device name is read first and passed through flatMap into the price request, so the
        // price call starts only after the name arrives.
        InsuranceUtils.observeDeviceName(mContext)
            .flatMap(deviceName -> createPaymentRequest(apiService, deviceName))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(price -> onPriceLoaded(this, price), throwable -> onError(this, throwable));
    }

    // The price is asked for the device by its name alone.
    public static Observable<PolicyResponse> createPaymentRequest(final InsuranceApi apiService, final String deviceName) {
        PolicyRequest request = new PolicyRequest();
        request.setDeviceName(deviceName);
        return apiService.calculatePrice(request);
    }

    public static void onPriceLoaded(final InsuranceStorage target, final PolicyResponse price) {
        // Both the response and its price must be present. The total amount is stored before
        // AVAILABLE is emitted, so subscribers that react to AVAILABLE can already read it.
        if (price != null && price.getPrice() != null) {
            target.setPriceAmount(price.getPrice().getTotalAmount());

            target.setStatus(Status.AVAILABLE);
        } else {
            target.setStatus(Status.UNAVAILABLE);
        }
    }

    /**
     * Static entry point called from the doOnSubscribe hook in observeStatus.
     */
    public static void onAccountChecked(InsuranceStorage target) {
        target.checkAccountState();
    }
}
