/*
 * Drives a profile view. Each attach calls refresh, which clears the one-shot error flag and
 * starts insurance and premium status streams, a background user-profile request, a wallet-user
 * fetch and a load of the saved user name. Results reach ProfileView on the main thread. The bound
 * email is pushed through a lazily created BehaviorSubject, and the full name is cached in a
 * static field and in shared preferences. It also loads benefit text for three user types and pays
 * for a premium package, then polls that payment's status. Errors from the status and payment
 * streams go through handleError, which shows only the first one until the next refresh.
 */
package ru.mw.profile.presenters;

import android.accounts.Account;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

import javax.inject.Inject;

import jalremex.BasePresenter;

import ru.mw.R;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.network.UserInfoRepository;
import ru.mw.authentication.network.requests.GetWalletUserResponse;
import ru.mw.authentication.objects.AccountStorage;
import ru.mw.fingerprint.FingerPrintUtils;
import ru.mw.insurance.InsuranceStorage;
import ru.mw.moneyutils.Money;
import ru.mw.authentication.network.XmlNetworkExecutor;
import ru.mw.network.variablesstorage.GetUserProfileResponseVariableStorage;
import ru.mw.payment.fields.PostPayDeeplinkResolver;
import ru.mw.payment.polling.PaymentPolling;
import ru.mw.premium.PremiumPackageModel;
import ru.mw.profile.view.ProfileView;
import ru.mw.qiwiwallet.networking.network.ClientFactory;
import ru.mw.qiwiwallet.networking.network.InterceptedException;
import ru.mw.qiwiwallet.networking.network.api.xml.GetUserProfileRequest;
import ru.mw.qiwiwallet.networking.network.api.xml.UserTypeRequest;
import ru.mw.repositories.api.ProfileBenefitsApi;
import ru.mw.repositories.user.SPWalletUserCacheStorage;
import ru.mw.jalvanex.payment.AccountPaymentSource;
import ru.mw.jalvanex.payment.Payment;
import ru.mw.jalvanex.payment.ElmevikSum;
import ru.mw.utils.Payer;
import ru.mw.utils.Utils;
import ru.ixvimex.android.requestloaders.IRequest;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class ProfilePresenter extends BasePresenter<ProfileView> {

    InsuranceStorage insuranceStorage;
    Context context;
    private UserInfoRepository userInfoRepository;

    private BehaviorSubject<String> userNameSubject;
    /**
     * Set by handleError and cleared by refresh.
     */
    private boolean errorReported;
    private final String logTag = "ProfilePresenter";
    /**
     * Static, so every presenter instance shares it; loadUserName refills it from preferences and
     * saveUserName from the profile response.
     */
    private static String cachedUserName;
    /**
     * Null until RequestAsyncTask succeeds; saveUserName and buildFullName read it without a null
     * check.
     */
    private GetUserProfileResponseVariableStorage userProfile;
    private AccountStorage accountStorage;
    private PremiumPackageModel premiumPackageModel;


    @Inject
    public ProfilePresenter(
            AuthenticatedApplication context,
            AccountStorage accountStorage,
            InsuranceStorage insuranceStorage,
            PremiumPackageModel premiumPackageModel
    ) {
        super();
        errorReported = false;
        this.context = context;
        this.accountStorage = accountStorage;
        this.insuranceStorage = insuranceStorage;
        this.premiumPackageModel = premiumPackageModel;
    }

    /**
     * The first lambda returns false for UNKNOWN. Statuses go to the view on the main thread, and
     * errors are passed to handleError and then logged.
     */
    public void observeInsuranceStatus() {
        addSubscription(insuranceStorage
                        .observeStatus()
                        .ॱ(insuranceStatus -> insuranceStatus != InsuranceStorage.InsuranceStatus.UNKNOWN)
                        .ˋ(bindToLifecycle())
                        .ˏ(AndroidSchedulers.mainThread())
                        .ˊ((insuranceStatus) -> {
                            ((ProfileView) this.view).showInsuranceStatus((InsuranceStorage.InsuranceStatus) insuranceStatus);
                        }, (e) -> {
                            handleError((Throwable) e);
                            Utils.logError((Throwable) e);
                        })
        );
    }

    /**
     * The premium value itself is unused; each emission redraws the insurance status from the
     * storage's current value.
     */
    public void loadPremiumStatus() {
        addSubscription(
                premiumPackageModel.observePremiumStatus()
                .ˋ(bindToLifecycle())
                .ˏ(AndroidSchedulers.mainThread())
                .ˊ(
                        (premium) -> {
                            ((ProfileView) view).showInsuranceStatus(insuranceStorage.getStatus());
                        },
                        (e) -> {
                            handleError(e);
                            Utils.logError(e);
                        }
                )
        );
    }

    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        refresh();
    }

    /**
     * The flag is reset first so errors from the new loads can be shown. initUserInfoRepository
     * must run before loadWalletUser, which does nothing while the repository is null. The last
     * line shows the stored insurance status at once, before any stream delivers.
     */
    public void refresh() {
        errorReported = false;
        observeInsuranceStatus();
        loadPremiumStatus();
        requestUserProfile();
        initUserInfoRepository();
        loadUserName();
        loadWalletUser();
        ((ProfileView) view).showInsuranceStatus(insuranceStorage.getStatus());
    }

    private void requestUserProfile() {
        // The request runs off the main thread; RequestAsyncTask.onPostExecute handles its result.
        new RequestAsyncTask(context,
                new XmlNetworkExecutor(accountStorage.getAccount(),
                        context)
                        .initialize(new GetUserProfileRequest(), null,
                                new GetUserProfileResponseVariableStorage()))
                .execute();
    }

    private void loadUserName() {
        // Falls back to an empty string when no name has been saved.
        cachedUserName = context.getSharedPreferences("username", Context.MODE_PRIVATE).getString("userName", "");
    }

    private void saveUserName() {
        // Returns unless both names are non-empty, so from here buildFullName always takes its
        // last branch: "X" and "Y" give "X Y".
        if (TextUtils.isEmpty(userProfile.getFirstName()) || TextUtils.isEmpty(userProfile.getMiddleName()))
            return;

        cachedUserName = buildFullName();

        if (context == null || cachedUserName == null || cachedUserName.isEmpty())
            return;

        context.getSharedPreferences("username", Context.MODE_PRIVATE).edit().putString("userName", cachedUserName).apply();
    }

    /**
     * An empty first name yields the middle name alone, and an empty middle name yields "".
     */
    private String buildFullName() {
        String fullName;
        if (TextUtils.isEmpty(userProfile.getFirstName()))
            fullName = userProfile.getMiddleName();
        else if (TextUtils.isEmpty(userProfile.getMiddleName()))
            fullName = "";
        else
            fullName = userProfile.getFirstName() + " " + userProfile.getMiddleName();
        // Turns a null middle name from the first branch into "".
        return fullName == null ? "" : fullName;
    }

    public String getCachedUserName() {
        return cachedUserName;
    }

    public String getAccountName() {
        // Returns null when no account is stored.
        return getAccount() == null ? null : getAccount().name;
    }

    public boolean isFingerprintEnabled() {
        // Fingerprint use needs Android 6.0 (API 23) or later and available hardware.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && FingerPrintUtils.isFingerprintAvailable(context);
    }

    public String getInsuranceText() {
        return insuranceStorage.getStatusText();
    }

    public BehaviorSubject<String> getUserNameSubject() {
        // Created on first use; a BehaviorSubject gives each new subscriber the latest email.
        if (userNameSubject == null)
            userNameSubject = BehaviorSubject.create();
        return userNameSubject;
    }

    public Account getAccount() {
        return accountStorage.getAccount();
    }

    public void loadBenefits(UserTypeRequest.UserType type) {
        // A type not matched below leaves request null, and nothing is loaded.
        Observable<ProfileBenefitsApi.TitleDetailItem> request = null;
        final ProfileBenefitsApi api = new ClientFactory().createStaticRetrofit().create(ProfileBenefitsApi.class);
        switch (type) {
            case TELE2:
                // Each call passes the default locale's language code, such as "en".
                request = api.getTele2Benefits(Locale.getDefault().getLanguage());
                break;
            case MEGAFON:
                request = api.getMegafonBenefits(Locale.getDefault().getLanguage());
                break;
            case BEELINE:
                request = api.getBeelineBenefits(Locale.getDefault().getLanguage());
                break;

        }

        if (request != null)
            addSubscription(request
                    .ˎ(Schedulers.ˏ())
                    .ˏ(AndroidSchedulers.mainThread())
                    .ˋ(bindToLifecycle())
                    .ˊ(o -> {
                        ProfileBenefitsApi.TitleDetailItem response = (ProfileBenefitsApi.TitleDetailItem) o;
                        ((ProfileView) view).showMessage(response.getDetailText());
                        // When the view has no session phone, the detail text just shown is
                        // replaced with an empty message.
                        if (((ProfileView) view).getSessionPhone() == null) {
                            ((ProfileView) view).showMessage("");
                        }

                        ((ProfileView) view).clearForm();
                    }, (error) -> {
                        // Failures are logged, and the message is cleared.
                        Utils.logError(error);
                        ((ProfileView) view).showMessage("");

                    }));

    }

    private void initUserInfoRepository() {
        // Rebuilt on each refresh over a preferences-backed cache; the cast needs the context to
        // be the AuthenticatedApplication injected in the constructor.
        userInfoRepository = new UserInfoRepository(new SPWalletUserCacheStorage((AuthenticatedApplication) context));
    }

    public void loadWalletUser() {
        if (userInfoRepository != null)
            addSubscription(
                    userInfoRepository.fetchWalletUser(getAccount(), context)
                            .ˎ(Schedulers.ˏ())
                            .ˏ(AndroidSchedulers.mainThread())
                            .ˋ(bindToLifecycle())
                            .ˋ(new Observer<GetWalletUserResponse>() {

                                // Keeps the last onNext value so onCompleted and onError can read
                                // it.
                                GetWalletUserResponse walletUser;

                                @Override
                                public void onNext(GetWalletUserResponse getWalletUserResponse) {
                                    walletUser = getWalletUserResponse;
                                }

                                @Override
                                public void onCompleted() {
                                    // Pushes the bound email to subscribers of the user name
                                    // subject.
                                    getUserNameSubject().onNext(walletUser.getBoundEmail());
                                    ((ProfileView) view).hideProgress();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Utils.logError(e);
                                    // On error it pushes the email already received if there is
                                    // one; otherwise the network error string for an
                                    // InterceptedException, or null.
                                    if (context != null)
                                        getUserNameSubject().onNext(
                                                walletUser != null
                                                        ? walletUser.getBoundEmail()
                                                        : e instanceof InterceptedException
                                                        ? context.getString(R.string.errorNetwork)
                                                        : null);
                                    ((ProfileView) view).hideProgress();
                                }
                            }));
    }

    public void purchasePremium(Long providerId, Money cost) {
        ((ProfileView) view).showError("Продление Пакета QIWI Приоритет");
        Payment payment = new Payment();
        payment.setProviderId(providerId);
        // The current time in milliseconds, as a string, serves as the payment id.
        payment.setGeneratedPaymentId(String.valueOf(System.currentTimeMillis()));
        payment.setSum(new ElmevikSum(cost.getCurrency(), cost.getSum()));
        payment.setPaymentMethod(new AccountPaymentSource("643"));
        // Requires a stored account; getAccount() returning null throws here.
        payment.addExtra("account", getAccount().name);

        addSubscription(new Payer.Builder()
                .setRequestId(providerId)
                .setRecipient(String.valueOf(providerId))
                .setPayment(payment)
                .build()
                .pay(context, getAccount())
                .ˏ((response) -> {
                    PaymentPolling polling = new PaymentPolling();
                    return polling.pollPaymentStatus(getAccount(), context, ((Payer.CustomPaymentResponse) response).response.getID());
                })
                .ˋ(bindToLifecycle())
                .ˏ(AndroidSchedulers.mainThread())
                .ˊ(o -> {
                    ((ProfileView) view).showLoading();
                    ((ProfileView) view).startActivity(PostPayDeeplinkResolver.getIntentByDeepLinkName("premiumpostpay", context));
                }, error -> {
                    // On failure the error is shown once, the loader is hidden and a dismissed
                    // flag for the premium widget is saved.
                    handleError(error);
                    ((ProfileView) view).hideLoading();
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("PREMIUM_WIDGET_DISMISSED", true).apply();
                })
        );
    }

    /**
     * Executes an IRequest in doInBackground and applies a successful result on the main thread in
     * onPostExecute.
     */
    private class RequestAsyncTask extends AsyncTask<Void, Void, IRequest> {
        private final IRequest request;
        private Context context;

        private RequestAsyncTask(Context context, IRequest request) {
            this.request = request;
            this.context = context;
        }

        @Override
        protected IRequest doInBackground(Void... params) {
            this.request.execute(context);
            return this.request;
        }

        @Override
        protected void onPostExecute(IRequest result) {
            // A failed request leaves userProfile and the view unchanged.
            if (result.isSuccessful()) {
                // The cast relies on requestUserProfile always passing an XmlNetworkExecutor.
                userProfile = (GetUserProfileResponseVariableStorage) ((XmlNetworkExecutor) result).getRequest().getResponseData();
                // The profile is stored even with no view attached; only the view updates need
                // one.
                if (view != null) {
                    ((ProfileView) view).showMessageRes(userProfile.isFullyIdentified() || userProfile.isPhoneVerified() ? View.GONE : View.VISIBLE);
                    saveUserName();
                    ((ProfileView) view).showUserProfile(userProfile);
                }
            }
        }
    }

    public PremiumPackageModel getPremiumPackageModel() {
        return premiumPackageModel;
    }

    // Reports only the first error until the next refresh.
    private void handleError(Throwable e) {
        // Later errors are ignored until refresh clears the flag.
        if (!errorReported) {
            errorReported = true;
            ((ProfileView) view).showFailure(e);
            ((ProfileView) view).hideProgress();
            ((ProfileView) view).hideLoading();
        }
    }

}
