/*
 * Holds one account's premium state (VIP flag, VIP card flag, auto-renew, expiry date, update
 * expiry) and publishes changes in the status derived from it. loadStatus fetches a model through
 * the data-store selector, copies its fields in on the main thread and pushes the recomputed
 * status to statusSubject. observeStatus starts a forced load for each subscriber and passes on
 * only status changes. The object is also Parcelable: it writes and reads the three flags and the
 * expiry date in a fixed order.
 */
package ru.mw.premium;

import android.os.Parcel;
import android.os.Parcelable;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.premium.premiumDataStoreModel.PremiumDataStoreSelector;
import ru.mw.utils.Utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

@ru.mw.authentication.di.scopes.AccountScope
public class PremiumPackageModel implements Parcelable {
    @javax.inject.Inject
    AuthenticatedApplication mContext;

    @javax.inject.Inject
    AuthSession mAccountStorage;

    /**
     * The only source of observeStatus emissions. It is fed only by notifyStatus, so a subscriber
     * sees only statuses produced after it subscribes.
     */
    PublishSubject<PremiumStatus> statusSubject;

    private String expireDate;
    private boolean vipCard;
    private boolean vip;
    private Long updateExpiry;
    private boolean autoRenew;

    @javax.inject.Inject
    public PremiumPackageModel() {
        statusSubject = PublishSubject.create();
    }

    /**
     * Fields are copied before notifying, so the getStatus call inside notifyStatus sees the new
     * values.
     */
    private void copyFrom(PremiumPackageModel loaded) {
        setVip(loaded.isVip());
        setExpireDate(loaded.getExpireDate());
        setVipCard(loaded.isVipCard());
        setAutoRenew(loaded.isAutoRenew());
        notifyStatus();
    }

    public void loadStatus(boolean forceRefresh) {
        // With no account nothing is fetched and no status is emitted. Fetch errors are only
        // logged, so observers never receive an error.
        if (mAccountStorage.getAccount() != null) {
            new PremiumDataStoreSelector()
                    .getDataStore(mContext, mAccountStorage.getAccount(), forceRefresh)
                    .fetch()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::copyFrom, Utils::logThrowable);
        }
    }

    /**
     * Auto-renew matters only for VIP accounts. vip=true with autoRenew=false gives
     * VIP_WITHOUT_RENEW; vip=false gives NO_VIP whatever autoRenew is.
     */
    public PremiumStatus getStatus() {
        if (isVip()) {
            if (isAutoRenew()) {
                return PremiumStatus.VIP_WITH_RENEW;
            } else {
                return PremiumStatus.VIP_WITHOUT_RENEW;
            }
        }
        return PremiumStatus.NO_VIP;
    }

    public Observable<PremiumStatus> observeStatus() {
        // Each new subscription triggers reloadStatus. distinctUntilChanged means two loads that
        // both yield NO_VIP reach a subscriber once.
        return statusSubject.doOnSubscribe(this::reloadStatus)
                .distinctUntilChanged()
                .asObservable();
    }

    public enum PremiumStatus {
        VIP_WITH_RENEW,
        VIP_WITHOUT_RENEW,
        NO_VIP,
        EXPIRE
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the reads in the Parcel constructor: vip, vipCard,
        // autoRenew, expireDate.
        dest.writeByte(vip ? (byte) 1 : (byte) 0);
        dest.writeByte(vipCard ? (byte) 1 : (byte) 0);
        dest.writeByte(autoRenew ? (byte) 1 : (byte) 0);
        dest.writeString(expireDate);
    }

    public PremiumPackageModel(Parcel in) {
        // Any nonzero byte reads as true.
        vip = in.readByte() != 0;
        vipCard = in.readByte() != 0;
        autoRenew = in.readByte() != 0;
        expireDate = in.readString();
    }

    public static final Parcelable.Creator<PremiumPackageModel> CREATOR = new Parcelable.Creator<PremiumPackageModel>() {
        @Override
        public PremiumPackageModel createFromParcel(Parcel source) {
            return new PremiumPackageModel(source);
        }

        @Override
        public PremiumPackageModel[] newArray(int size) {
            return new PremiumPackageModel[size];
        }
    };

    /**
     * Runs as the subscribe action of observeStatus and always forces a refresh.
     */
    private void reloadStatus() {
        loadStatus(true);
    }


    public String getExpireDate() {
        return expireDate;
    }

    public Long getUpdateExpiry() {
        return updateExpiry;
    }

    public boolean isVipCard() {
        return vipCard;
    }

    public boolean isVip() {
        return vip;
    }

    public boolean isAutoRenew() {
        return autoRenew;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setVipCard(boolean vipCard) {
        this.vipCard = vipCard;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public void setUpdateExpiry(Long updateExpiry) {
        this.updateExpiry = updateExpiry;
    }

    public void setAutoRenew(boolean autoRenew) {
        this.autoRenew = autoRenew;
    }

    public void notifyStatus() {
        statusSubject.onNext(getStatus());
    }
}
