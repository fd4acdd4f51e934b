/*
 * Keeps the state of one payment flow after submission: the request holder, server response,
 * amount range, flags, dialogs, details and banner data. Other code fills it through setters and
 * reads it back through getters. Most getters derive their answer from the stored request holder
 * and return null, false or an empty string while it is unset. Editability and subscription depend
 * both on the flags and on whether the integer provider id is in ProviderIdList.
 */
package ru.mw.postpay.storage;

import android.accounts.Account;

import java.util.ArrayList;
import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.List;

import app.di2.Bindable;
import app.payments.PaymentMethod2;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.favourites.model.FavouritePayment;
import ru.mw.moneyutils.Money;
import ru.mw.payment.MoneyRange;
import ru.mw.payment.PaymentState;
import ru.mw.payment.storage.FavouritePaymentController;
import ru.mw.postpay.model.EvamBanner.PostPayBannerEvamModel;
import ru.mw.postpay.mvi.view.dialogs.PostpayRequisite;
import ru.mw.jalvanex.PaymentResponse;
import ru.mw.jalvanex.payment.Payment;
import ru.mw.sinaprender.ElmevikPaymentPresenter;
import ru.mw.utils.constants.ProviderIdList;
import ru.mw.widget.mainscreen.evambanner.objects.Banner;
import ru.mw.widget.mainscreen.evambanner.objects.BannerEvent;
import scopes.PaymentScope;

@PaymentScope
public class PostpayPaymentStorage extends FavouritePaymentController {

    @Bindable
    AuthSession mAccountStorage;

    private ElmevikPaymentPresenter.PaymentRequest paymentHolder;
    private PaymentResponse paymentResponse;
    private MoneyRange paymentInfo = null;
    private PaymentState.PaymentFlags flags;
    private boolean pendingBanner = false;
    private Banner bannerModel;
    private PostPayBannerEvamModel bannerEvamModel;
    /**
     * Dialogs keyed by id; insertion order is kept for getDialogs.
     */
    private LinkedHashMap<String, PostpayRequisite> dialogs = new LinkedHashMap<>();
    private PostpayDetails details;
    private boolean loaded = false;

    @Bindable
    public PostpayPaymentStorage() {

    }

    private Payment currentPayment() {
        return paymentHolder != null ? paymentHolder.getPayment() : null;
    }

    /**
     * A requisite whose id is already stored replaces the old value but keeps its first position,
     * so ids a, b, a give two dialogs ordered a, b.
     */
    public void putDialogs(List<PostpayRequisite> dialogs) {
        for (PostpayRequisite item : dialogs) {
            this.dialogs.put(item.getId(), item);
        }
    }

    public MoneyRange getPaymentInfo() {
        return paymentInfo;
    }

    public PostpayDetails getDetails() {
        return details;
    }

    public Banner getBannerModel() {
        return bannerModel;
    }

    public List<PostpayRequisite> getDialogs() {
        // Returns a fresh list, so callers may change it without touching the stored map.
        return new ArrayList<>(dialogs.values());
    }

    public PaymentMethod2 getCurrentPaymentInfo() {
        return paymentHolder != null ? paymentHolder.getPaymentMethodSource() : null;
    }

    public PaymentMethod2.PaymentMethodType getPaymentMethod() {
        return getCurrentPaymentInfo() != null ? getCurrentPaymentInfo().getPaymentMethodType() : null;
    }

    public boolean isRubPayment() {
        // Both checks must pass, a QIWI method and a RUB currency; with no method known, isQiwi is
        // already false.
        Currency currency = getCurrentPaymentInfo() != null ? getCurrentPaymentInfo().getCurrency() : null;
        return isQiwi() && Currency.getInstance("RUB").equals(currency);
    }

    @Override
    public void reset() {
        // Flags, banner models, pendingBanner and loaded are not cleared here and survive a reset.
        super.reset();
        paymentHolder = null;
        paymentResponse = null;
        paymentInfo = null;
        dialogs = new LinkedHashMap<>();
        details = null;
    }

    @Override
    public String getProviderId() {
        return getPayment() != null ? getPayment().getProviderId() : "";
    }

    @Override
    public String getDefaultTitle() {
        return getPayment() != null ? getPayment().getProviderName() : "";
    }

    @Override
    protected Account getAccount() {
        return mAccountStorage != null ? mAccountStorage.getAccount() : null;
    }

    @Override
    public String getSourceId() {
        return getPayment().getAccount();
    }

    @Override
    public ru.mw.moneyutils.Money2 getAmountFormatter() {
        // Built from the current payment's sum currency and amount; null when there is no request
        // holder or it has no payment.
        return currentPayment() != null ? new ru.mw.moneyutils.Money2(currentPayment().getSum().getCurrency(), currentPayment().getSum().getAmount()) : null;
    }

    @Override
    public Long getAmountValue() {

        // Reports the transaction ID of the stored response, and 0 before setPaymentResponse has
        // supplied one.
        return paymentResponse != null ? paymentResponse.getTransaction().getID() : Long.valueOf(0L);
    }

    @Override
    public boolean isSubscribable() {
        // The default comes from the request's commission setting, and is false when no request is
        // stored.
        boolean flag = this.paymentHolder != null && this.paymentHolder.isCommissionEnabled();

        if (!ProviderIdList.PROVIDER_IDS.contains(getIntegerId())) {
            // For providers outside the list, stored flags override that default with their second
            // flag, e.g. commission enabled but second flag false gives false; providers in the
            // list are never subscribable.
            flag = flags != null ? flags.getSecondFlag() : flag;
            return flag ? true : false;
        }

        return false;
    }

    @Override
    public boolean isEditable() {
        if (!ProviderIdList.PROVIDER_IDS.contains(getIntegerId())) {
            // True only for providers outside the list, and only when flags are set and their
            // first flag is true.
            return flags != null && flags.getFirstFlag() ? true : false;
        }

        return false;
    }

    public void addFavouritePayment(FavouritePayment payment) {
        applyPayment(payment, true);
    }

    public void setFlags(PaymentState.PaymentFlags flags) {
        this.flags = flags;
    }

    public void setDetails(PostpayDetails details) {
        this.details = details;
    }

    public void setPaymentHolder(ElmevikPaymentPresenter.PaymentRequest holder) {
        this.paymentHolder = holder;
    }

    public void setPaymentResponse(PaymentResponse response) {
        paymentResponse = response;
    }

    public boolean isPendingBanner() {
        return pendingBanner;
    }

    public boolean isChargeable() {
        // Without flags, chargeability falls back to whether the method is QIWI.
        return flags != null ? flags.getThirdFlag() : isQiwi();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isMobileCommerce() {
        return getPaymentMethod() == PaymentMethod2.PaymentMethodType.MOBILE_COMMERCE;
    }

    public boolean isQiwi() {
        return getPaymentMethod() == PaymentMethod2.PaymentMethodType.QIWI;
    }

    public void sendBannerAnalytic(Integer bannerPosition, BannerEvent event) {
        // Requires setBannerEvamModel to have been called first, since the model field starts
        // null.
        bannerEvamModel.sendAnalytic(bannerPosition, event);
    }

    public void setPaymentInfo(MoneyRange value) {
        paymentInfo = value;
    }

    public void setBannerEvamModel(PostPayBannerEvamModel model) {
        bannerEvamModel = model;
    }

    public void setBannerModel(Banner model) {
        this.bannerModel = model;
    }

    public void setPendingBanner(boolean flag) {
        this.pendingBanner = flag;
    }

    public void setLoaded(boolean flag) {
        this.loaded = flag;
    }
}
