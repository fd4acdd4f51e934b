/*
 * Runs an automated QA sign-in. When the view is first bound, it reads fast-auth credentials from
 * the view and parses simple feature flags. It then either uses the supplied phone, SMS code and
 * PIN or password directly, or first rents a phone from the QA account API to obtain them. The
 * sign-in is one RxJava 1 chain: authorization through the captcha feature, SMS confirmation, then
 * a branch on the resolved state into a PIN or password step, with a PIN-reset fallback. On
 * success the account is stored, tokens are saved and a providers WorkManager job starts, and the
 * view finishes only when that job succeeds; any failure drops the view to the default QA auth
 * flow. authCredentials and fastAuthCredentials are shared mutable state that each step reads and
 * writes, so the steps rely on running in chain order.
 */
package ru.mw.authentication.forqa.presentation.fastauth

import android.accounts.Account
import android.annotation.SuppressLint
import android.telephony.PhoneNumberUtils

import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager

import app.accounts.AccountApi
import app.captcha.CaptchaRequester
import app.di2.Bindable
import app.marker.RuntimeMarker
import app.providers2.ProviderCatalog
import accounts2.accountLoader
import auth.phone.PhoneInfo

import com.valrilix.featuretoggle.FeatureManager
import com.valrilix.featuretoggle.datasource.DebugDataSource

import io.reactivex.Completable
import io.reactivex.ObservableSource

import java.util.UUID

import jalremex.BasePresenter

import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.errors.AuthError
import ru.mw.authentication.helpers.AuthStateHelper
import ru.mw.authentication.network.AuthApi
import ru.mw.authentication.objects.AuthCredentials
import ru.mw.authentication.objects.AuthSession
import ru.mw.authentication.objects.AuthStep2
import app.auth.TokenResponse
import ru.mw.authentication.utils.phonenumbers.PhoneNumberFormatter
import ru.mw.contentproviders.providersremote.ProvidersRemoteWorker
import ru.mw.fingerprint.FingerPrintDialogState
import ru.mw.fingerprint.FingerPrintUtils
import ru.mw.qiwiwallet.networking.network.AuthInterceptedException
import ru.mw.security.AppTokenManager
import app.widget.auth.ErrorHandler
import ru.mw.utils.AppHolder
import ru.mw.utils.Utils
import auth.captcha.AuthWithCaptcha

import rx.Observable
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Dependencies arrive by field binding, but fastAuthCredentials is assigned only in
 * loadFeatureFlags, so any flow method that runs before onFirstViewBound would read an
 * uninitialized lateinit.
 */
@RuntimeMarker
internal class FastAuthPresenter @Bindable constructor() : BasePresenter<FastAuthHost>() {

    @Bindable
    lateinit var authCredentials: AuthCredentials

    @Bindable
    lateinit var authApi: AuthApi

    @Bindable
    lateinit var authenticatedApplication: AuthenticatedApplication

    @Bindable
    lateinit var featureManager: FeatureManager

    @Bindable
    lateinit var debugDataSource: DebugDataSource

    @Bindable
    lateinit var qaApi: AccountApi

    @Bindable
    lateinit var captchaManager: CaptchaRequester

    @Bindable
    lateinit var newCountriesCatalogsFeature: ProviderCatalog
    /**
     * Assigned only by initScopedStorage; saveAuthorizedAccount writes account and userId into it,
     * so that binding must have run before a sign-in succeeds.
     */
    lateinit var scopedStorage: AuthSession

    /**
     * Mutable input for the whole flow: the rental path writes phonePoolId, phoneNumber, smsCode
     * and password into it, and later steps read these fields with !!.
     */
    lateinit var fastAuthCredentials: FastAuthCredentials

    /**
     * Id of the last enqueued providers request, kept so onDestroy can cancel it; stays null until
     * createProvidersWork runs.
     */
    private var workId: UUID? = null

    /**
     * Filled from simpleFeatureFlags and pushed into debugDataSource at the start of every
     * credentials authorization.
     */
    private val featureFlags = mutableMapOf<String, Boolean>()

    /**
     * Chooses the final step from the state resolved after SMS confirmation: NEED_PIN and
     * NEED_CREATE_PIN both request a token by PIN, and ENTER_PASSWORD goes to the password step
     * with the response's tokenId. Any other state throws; because this runs inside flatMap, the
     * exception reaches the subscriber's onError.
     */
    private fun resolveAuthFlow(authResponse: TokenResponse): Observable<TokenResponse> {
        return when (AuthStateHelper.resolveUnauthState(authResponse)) {
            AuthStep2.NEED_PIN,
            AuthStep2.NEED_CREATE_PIN -> pinStep()
            AuthStep2.ENTER_PASSWORD -> passwordStep(authResponse.tokenId)
            else -> throw IllegalStateException("Unexpected QA auth flow user state")
        }
    }

    /**
     * Reached only from recoverFromPinError; it requests a fresh authorization with the phone
     * number and the current code, then expects the password state.
     */
    private fun resetPin(): Observable<TokenResponse> {
        Utils.logDebug("FAST_AUTH", "Reset pin step")
        return forgotPinRequest(fastAuthCredentials.phoneNumber!!, authCredentials.code)
                .flatMap { confirmForgotPin(it) }
    }

    /**
     * check throws IllegalStateException unless the reset response resolves to ENTER_PASSWORD,
     * which ends the chain in onError; otherwise the password is sent with that response's
     * tokenId.
     */
    private fun confirmForgotPin(forgotPinAuthResponse: TokenResponse): Observable<TokenResponse> {
        check(AuthStateHelper.resolveUnauthState(forgotPinAuthResponse) == AuthStep2.ENTER_PASSWORD) {
            "Unexpected QA auth flow user state"
        }
        return passwordRequest(fastAuthCredentials.password!!, forgotPinAuthResponse.tokenId)
                .flatMap { completePinReset(it) }
    }

    /**
     * The response is applied before authCredentials.code is read, so the PIN request uses
     * whatever code that call stores; tokenAfterPassword repeats the same two steps for the normal
     * password path.
     */
    private fun completePinReset(authResponse: TokenResponse): Observable<TokenResponse> {
        authCredentials.applyTokenResponse(authResponse)
        return tokenByPin(fastAuthCredentials.pin!!, authCredentials.code)
    }

    /**
     * The direct path needs a phone, an SMS code and at least one of PIN or password. For example,
     * phone, SMS and only a password still go direct, while a missing SMS code sends even a known
     * phone to rental, whose results overwrite phoneNumber, smsCode and password.
     */
    private fun authenticate() {
        if (fastAuthCredentials.phoneNumber != null
                && fastAuthCredentials.smsCode != null
                && (fastAuthCredentials.pin != null || fastAuthCredentials.password != null)) {
            Utils.logDebug("FAST_AUTH", "ADB credentials authentication")
            authorizeWithCredentials()
        } else {
            Utils.logDebug("FAST_AUTH", "QA API authentication")
            rentPhone()
        }
    }

    /**
     * Persists the signed-in account. The formatted phone becomes the account name and userId, the
     * account is stored and made current, then the PIN and app token are copied, the token is
     * saved for that account, the fingerprint dialog is set to disabled and the access token goes
     * to ErrorHandler.
     */
    @SuppressLint("NewApi")
    private fun saveAuthorizedAccount(authResponse: TokenResponse) {
        authCredentials.applyTokenResponse(authResponse)
        // The prefix goes on before formatting, so formatNumber receives a number that carries its
        // country code; for example "79001234567" becomes "+79001234567".
        if (!authCredentials.formattedPhoneNumber.startsWith("+")) {
            authCredentials.formattedPhoneNumber = "+${authCredentials.formattedPhoneNumber}"
        }
        authCredentials.formattedPhoneNumber = PhoneNumberUtils.formatNumber(authCredentials.formattedPhoneNumber, "RU")
        val account = Account(authCredentials.formattedPhoneNumber, "ru.mw.account")
        scopedStorage.account = account
        scopedStorage.userId = authCredentials.formattedPhoneNumber
        accountLoader.storeAccount(account)
        accountLoader.setCurrentAccount(account)

        authCredentials.pin = fastAuthCredentials.pin!!
        authCredentials.appToken = authResponse.appToken
        authCredentials.attachAccount(account)
        // Needs a bound view, since the context comes from mView.
        AppTokenManager.saveAppToken(authResponse.appToken, mView.getContext(), account)
        FingerPrintUtils.saveDialogState(FingerPrintDialogState.DISABLED, mView.getContext())
        ErrorHandler.getInstance().handleToken(authResponse.accessToken)
    }

    /**
     * Confirms the SMS with the formatted phone, the confirmationId from the authorization
     * response and the SMS code, then applies the confirmed response to authCredentials before
     * resolveAuthFlow sees it.
     */
    private fun handleSmsCode(authResponse: TokenResponse): Observable<TokenResponse> {
        Utils.logDebug("FAST_AUTH", "Sms code step")
        return confirmSms(formatPhone(fastAuthCredentials.phoneNumber!!), authResponse.confirmationId, fastAuthCredentials.smsCode!!)
                .doOnNext { storeAuthResponse(it) }
    }

    /**
     * Authorization goes through the AuthWithCaptcha feature taken from featureManager. On each
     * emission, fillCredentials stores the formatted and raw phone in authCredentials, and
     * passwordRequest later sends the formatted one.
     */
    private fun authStep(): Observable<TokenResponse> {
        Utils.logDebug("FAST_AUTH", "Auth step")
        return featureManager
                .getFeature(AuthWithCaptcha::class.java)
                .authorize(captchaManager, authApi, formatPhone(fastAuthCredentials.phoneNumber!!), fastAuthCredentials)
                .doOnNext { fillCredentials(it) }

    }

    private fun storeAuthResponse(authResponse: TokenResponse) {
        authCredentials.applyTokenResponse(authResponse)
        AuthStateHelper.resolveUnauthState(authResponse)
    }

    private fun fillCredentials(authResponse: TokenResponse) {
        authCredentials.formattedPhoneNumber = formatPhone(fastAuthCredentials.phoneNumber!!)
        authCredentials.phoneNumber = fastAuthCredentials.phoneNumber
    }

    /**
     * Does nothing when no providers work has been enqueued yet.
     */
    private fun cancelProvidersWork() {
        workId?.let {
            WorkManager.getInstance(AppHolder.getApplication()).cancelWorkById(it)
        }
    }

    /**
     * The confirmation call is moved to the io scheduler by its own subscribeOn.
     */
    private fun confirmSms(phoneNumber: String, confirmationId: String, sms: String): Observable<TokenResponse> {
        return authApi.authorizeVcodeConfirmation(
                "code",
                phoneNumber,
                "CLIENT_ID_PLACEHOLDER",
                "CLIENT_SECRET_PLACEHOLDER",
                sms,
                confirmationId
        ).subscribeOn(Schedulers.io())
    }

    /**
     * The parsed simple flags are applied one by one first; a full featureFlags value, when
     * present, is then assigned over debugDataSource. Network work runs on io and results arrive
     * on the main thread.
     */
    private fun authorizeWithCredentials() {
        Utils.logDebug("FAST_AUTH", "Authorizing with credentials: $fastAuthCredentials")
        featureFlags.forEach { debugDataSource.setFlag(it.key, it.value) }
        if (fastAuthCredentials.featureFlags != null) {
            debugDataSource.featureFlags = fastAuthCredentials.featureFlags!!
        }
        // The compose order matters: resolveAuthFlow reads the state and tokenId from the SMS
        // confirmation response, so the SMS step must come before it.
        addSubscription(authStep()
                .compose(smsStepTransformer())
                .compose(authFlowTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .lift(liftToViewDependant())
                .subscribe(
                        object : Observer<TokenResponse> {
                            override fun onCompleted() {

                            }

                            // For AuthInterceptedException the message comes from the extracted
                            // AuthError; any other error passes its own message, which may be
                            // null. crashOnFail is forwarded unchanged in both cases.
                            override fun onError(e: Throwable) {
                                when (e) {
                                    is AuthInterceptedException -> mView.dropToDefaultQaAuthFlow(
                                            AuthError.extractAuthError(e).message,
                                            e,
                                            fastAuthCredentials.crashOnFail
                                    )
                                    else -> mView.dropToDefaultQaAuthFlow(
                                            e.message,
                                            e,
                                            fastAuthCredentials.crashOnFail
                                    )

                                }
                            }

                            // The account is saved first because createProvidersWork reads
                            // authCredentials.account, which attachAccount sets. finishFastAuth is
                            // called only after the providers work completes, and that
                            // subscription is tracked through addDisposable.
                            override fun onNext(authResponse: TokenResponse) {
                                saveAuthorizedAccount(authResponse)
                                createProvidersWork()
                                        .subscribe({ mView.finishFastAuth() }, { e ->
                                            mView.dropToDefaultQaAuthFlow(
                                                    e.message,
                                                    e,
                                                    fastAuthCredentials.crashOnFail
                                            )
                                        })
                                        .also { addDisposable(it) }
                            }
                        }
                ))
    }

    /**
     * Formatting needs a bound view, because the formatter is obtained with mView's context.
     */
    private fun formatPhone(phone: String): String {
        return PhoneNumberFormatter.getInstance(mView.getContext()).formatForProtocol(phone)
    }

    /**
     * This is the only place fastAuthCredentials is assigned, so it must run before authenticate.
     * Each entry is split at its first colon: "flagA:TRUE" maps flagA to true, "a:b:c" maps a to
     * "b:c" and so to false, and an entry without a colon is skipped.
     */
    private fun loadFeatureFlags() {
        fastAuthCredentials = mView.getFastAuthCredentials()
        fastAuthCredentials.simpleFeatureFlags.forEach {
            val flag = it.split(":", ignoreCase = true, limit = 2)
            if (flag.size == 2) {
                featureFlags[flag[0]] = flag[1].toBoolean()
            }
        }
    }

    /**
     * Completes when the one-time ProvidersRemoteWorker request reaches SUCCEEDED and errors on
     * FAILED or CANCELLED; the other states are only logged.
     */
    private fun createProvidersWork(): Completable {
        return Completable.create { emitter ->
            val countryAlias = newCountriesCatalogsFeature.getCountryCode(authCredentials.account)
            val data = Data.Builder()
                    .putString("country_catalog_alias", countryAlias)
                    .putBoolean("AtLeastValidToken", true)
                    .build()

            val request = OneTimeWorkRequest.Builder(ProvidersRemoteWorker::class.java)
                    .setInputData(data)
                    .build()

            // The id is recorded before enqueueing, so cancelProvidersWork can reach this request.
            workId = request.id

            val workManager = WorkManager.getInstance(AppHolder.getApplication())
            // REPLACE under a fixed unique name means a new request supersedes any pending work
            // already enqueued under that name.
            workManager.enqueueUniqueWork(
                    "ProvidersRemoteWork",
                    ExistingWorkPolicy.REPLACE,
                    request
            )


            // The work state is observed through LiveData, which reports each state change of this
            // request.
            val workInfoLiveData = workManager.getWorkInfoByIdLiveData(request.id)
            val workInfoObserver = androidx.lifecycle.Observer<WorkInfo> { workInfo ->
                        if (workInfo != null) {
                            Utils.logDebug("FAST_AUTH", "Providers initialization state = ${workInfo.state}")
                            if (workInfo.state == WorkInfo.State.SUCCEEDED) {
                                workManager.cancelWorkById(request.id)
                                emitter.onComplete()
                            }
                            if (workInfo.state == WorkInfo.State.FAILED
                                    || workInfo.state == WorkInfo.State.CANCELLED) {
                                emitter.onError(
                                        IllegalStateException("Provider initialization worker failed with state = ${workInfo.state}")
                                )
                            }
                        }
                    }
            // observeForever needs no lifecycle owner. The observer is removed through
            // setCancellable, which the RxJava 2 emitter calls when it is disposed, including
            // after onComplete or onError.
            workInfoLiveData.observeForever(workInfoObserver)
            emitter.setCancellable { workInfoLiveData.removeObserver(workInfoObserver) }


        }
    }

    /**
     * A default pool id is used when none is given. The account is rented, its info is loaded, and
     * on success authorizeWithCredentials starts the RxJava 1 chain on the main thread.
     */
    private fun rentPhone() {
        fastAuthCredentials.phonePoolId = fastAuthCredentials.phonePoolId ?: "1526"
        Utils.logDebug("FAST_AUTH", "qa-api/rent: phones pool id=${fastAuthCredentials.phonePoolId}")
        qaApi.rentAccount(fastAuthCredentials.phonePoolId!!, "1800")
                .flatMap { loadRentedPhoneInfo(it) }
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        { onRentedInfoLoaded(it) },
                        { onRentError(it) }
                ).also { addDisposable(it) }
    }

    /**
     * The rented number is stored as a side effect before the info request, so authStep and
     * resetPin later use it.
     */
    private fun loadRentedPhoneInfo(rentedPhoneNumber: String): ObservableSource<PhoneInfo> {
        Utils.logDebug("FAST_AUTH", "qa-api/getinfo: rented phone=$rentedPhoneNumber")
        fastAuthCredentials.phoneNumber = rentedPhoneNumber
        return qaApi.getAccount(rentedPhoneNumber)
    }

    /**
     * Only the SMS code and password come from the rented info; the PIN still has to come from the
     * view's credentials.
     */
    private fun onRentedInfoLoaded(info: PhoneInfo) {
        fastAuthCredentials.smsCode = info.smsCode
        fastAuthCredentials.password = info.pass
        authorizeWithCredentials()
    }

    /**
     * The QA API's error message is prefixed so the fallback screen shows where loading failed.
     */
    private fun onRentError(error: Throwable) {
        mView.dropToDefaultQaAuthFlow(
                "Error load credentials from QA API: ${error.message}",
                error,
                fastAuthCredentials.crashOnFail
        )
    }

    /**
     * Sends the password with the tokenId taken from the state-resolving response, then finishes
     * with a PIN token request.
     */
    private fun passwordStep(tokenId: String): Observable<TokenResponse> {
        Utils.logDebug("FAST_AUTH", "Password step")
        return passwordRequest(fastAuthCredentials.password!!, tokenId)
                .flatMap { tokenAfterPassword(it) }
    }

    private fun tokenAfterPassword(authResponse: TokenResponse): Observable<TokenResponse> {
        authCredentials.applyTokenResponse(authResponse)
        return tokenByPin(fastAuthCredentials.pin!!, authCredentials.code)
    }

    /**
     * A failed PIN request does not end the chain at once; recoverFromPinError may switch it to
     * the reset path.
     */
    private fun pinStep(): Observable<TokenResponse> {
        Utils.logDebug("FAST_AUTH", "Pin step")
        return tokenByPin(fastAuthCredentials.pin!!, authCredentials.code)
                .onErrorResumeNext { error -> recoverFromPinError(error) }
    }

    /**
     * Any other error is rethrown inside onErrorResumeNext, so the subscriber's onError receives
     * it.
     */
    private fun recoverFromPinError(error: Throwable): Observable<TokenResponse> {
        if (error is AuthInterceptedException) {
            val authError = AuthError.extractAuthError(error)
            // Error 1201 falls back to the PIN reset flow
            if (authError.code == "1201") {
                return resetPin()
            }
        }
        throw error
    }

    /**
     * The WorkManager job is cancelled by id when the presenter is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelProvidersWork()
    }

    /**
     * loadFeatureFlags must come before authenticate because it assigns fastAuthCredentials, which
     * authenticate reads first.
     */
    override fun onFirstViewBound() {
        super.onFirstViewBound()
        mView.hideFastAuthProgress()
        mView.showFastAuthProgress()
        loadFeatureFlags()
        authenticate()
    }

    private fun smsStepTransformer(): Observable.Transformer<TokenResponse, TokenResponse> {
        return Observable.Transformer {
            it.flatMap { handleSmsCode(it) }
        }
    }

    /**
     * Has no scheduler of its own and runs on whichever thread the upstream emits on.
     */
    private fun tokenByPin(pin: String, code: String): Observable<TokenResponse> {
        return authApi.tokenCodeMobilePin(
                "urn:qiwi:oauth:grant-type:mobile-pin",
                "CLIENT_ID_PLACEHOLDER",
                "CLIENT_SECRET_PLACEHOLDER",
                code,
                pin
        )
    }

    /**
     * The phone number is sent as given, without formatPhone, unlike the authorization and SMS
     * requests.
     */
    private fun forgotPinRequest(phoneNumber: String, code: String): Observable<TokenResponse> {
        return authApi.authorizeWithCode(
                "code",
                "CLIENT_ID_PLACEHOLDER",
                "CLIENT_SECRET_PLACEHOLDER",
                phoneNumber,
                code
        )
    }

    /**
     * Uses authCredentials.formattedPhoneNumber, which fillCredentials set during the
     * authorization step.
     */
    private fun passwordRequest(password: String, tokenId: String): Observable<TokenResponse> {
        return authApi.authorizeWithPassword(
                "code",
                authCredentials.formattedPhoneNumber,
                "CLIENT_ID_PLACEHOLDER",
                "CLIENT_SECRET_PLACEHOLDER",
                password,
                tokenId
        )
    }

    private fun authFlowTransformer(): Observable.Transformer<TokenResponse, TokenResponse> {
        return Observable.Transformer {
            it.flatMap { resolveAuthFlow(it) }
        }
    }

    /**
     * Takes the auth credentials holder from the application's account scope and keeps it as
     * scopedStorage for saveAuthorizedAccount.
     */
    @Bindable
    fun initScopedStorage() {
        val singleton = authenticatedApplication.accountScopeHolder.authCredentialsHolder()
        scopedStorage = singleton
    }
}
