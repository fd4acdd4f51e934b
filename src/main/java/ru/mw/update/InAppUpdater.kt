/*
 * Drives Play in-app updates. On construction it registers an install-state listener, may run one
 * update check, and waits for a downloaded update before offering a dialog. Play install callbacks
 * and fetched update info both feed a BehaviorSubject of InAppInstallState, which the offer
 * pipeline and callers read. Activities arrive through setActivity and resetActivity on a
 * PublishSubject. Each pipeline combines its source with that subject and acts only when a
 * non-null activity is present. A per-version ignore flag is kept in SharedPreferences and gates
 * which config modes check or offer.
 */
package ru.mw.update

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatActivity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import app.deeplink.update.InAppUpdateDeeplinkHandler
import install.InAppInstallState
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import ru.mw.deeplinkhandler.DeepLinkHandler
import ru.mw.update.model.InAppUpdateConfig
import ru.mw.update.model.InsideAppUpdateMode
import ru.mw.update.view.UpdateOfferDialog
import ru.mw.utils.Utils
import updates.UpdateAnalytics

/**
 * Manages in-app updates for the application.
 * <p>
 * Implements [InAppUpdateManager] to provide functionality for
 * handling app updates using the Play Core library. Also integrates
 * with analytics to track update events.
 */
class InAppUpdater(
    private val updateManager: AppUpdateManager,
    private val preferences: SharedPreferences,
    private val context: Context,
    private val config: InAppUpdateConfig
) : InAppUpdateManager {
    /**
     * Replays the latest install state to new subscribers. It starts empty, so isInstallInProgress
     * reads null and reports false until Play or a fetch reports a status.
     */
    private val installStateSubject: BehaviorSubject<InAppInstallState> = BehaviorSubject.create()
    /**
     * Keeps no value, so only subscribers present when setActivity or resetActivity is called see
     * the emission; both pipelines subscribe in init, before any outside call can reach it.
     */
    private val activitySubject: PublishSubject<ActivityWrapper> = PublishSubject.create<ActivityWrapper>()
    private var disposables: CompositeDisposable = CompositeDisposable()
    private val analytics = UpdateAnalytics()
    /**
     * Forwards every Play install-state callback into installStateSubject; this same instance is
     * the one unregisterListener removes.
     */
    private val installStateListener: InstallStateUpdatedListener = InstallStateUpdatedListener { installState: InstallState ->
        this.onInstallStateChanged(installState)
    }


    /**
     * The check runs only when the mode and the ignore flag allow it. The offer subscription is
     * always set up and applies its own mode check once a download completes.
     */
    init {
        updateManager.registerListener(this.installStateListener)
        if (shouldShowInAppUpdate()) {
            startPeriodicCheck()
        }
        subscribeToUpdateOffers()
    }

    /**
     * ALWAYS_SHOW and FORCE check regardless of ignoring. ALWAYS_CONFIRM and DEFAULT check only
     * when the current version was not ignored. Any other mode returns false.
     */
    private fun shouldShowInAppUpdate(): Boolean {
        return this.config.insideAppMode == InsideAppUpdateMode.ALWAYS_SHOW
                || this.config.insideAppMode == InsideAppUpdateMode.FORCE
                || this.config.insideAppMode == InsideAppUpdateMode.ALWAYS_CONFIRM && !this.isUpdateIgnored
                || this.config.insideAppMode == InsideAppUpdateMode.DEFAULT && !this.isUpdateIgnored
    }

    /**
     * Unlike shouldShowInAppUpdate, FORCE never gets the dialog and ALWAYS_CONFIRM gets it even
     * after ignoring; only DEFAULT honours the ignore flag.
     */
    private fun shouldShowUpdateOffer(): Boolean {
        val isAlwaysShow = this.config.insideAppMode == InsideAppUpdateMode.ALWAYS_SHOW
        val isAlwaysConfirmed = this.config.insideAppMode == InsideAppUpdateMode.ALWAYS_CONFIRM
        val isNotModuleNotIgnored = this.config.insideAppMode == InsideAppUpdateMode.DEFAULT && !this.isUpdateIgnored

        return isAlwaysShow || isAlwaysConfirmed || isNotModuleNotIgnored
    }


    /**
     * Creates a new handler on each call when the config enables deep links.
     */
    override fun getDeepLinkHandler(): DeepLinkHandler? {
        return if (this.config.deepLink) {
            InAppUpdateDeeplinkHandler()
        } else {
            null
        }
    }

    /**
     * Failures while unregistering are logged and swallowed, so callers need no try block.
     */
    override fun unregisterListener() {
        try {
            this.updateManager.unregisterListener(this.installStateListener)
        } catch (ignored: Exception) {
            Utils.logThrowable(ignored)
        }
    }

    /**
     * Installs a downloaded flexible update; Play restarts the app into the new version.
     */
    override fun completeUpdate() {
        this.updateManager.completeUpdate()
    }

    /**
     * Copies the status and the download progress bytes, so subscribers can show progress and the
     * offer pipeline can react to DOWNLOADED.
     */
    private fun onInstallStateChanged(installState: InstallState) {
        this.installStateSubject.onNext(
            InAppInstallState(
                installState.installStatus(),
                installState.bytesDownloaded(),
                installState.totalBytesToDownload()
            )
        )
    }

    /**
     * When phoneStep is off, the returned stream neither emits nor completes.
     */
    override fun observeUpdateInfo(): Observable<AppUpdateInfo> {
        return if (this.config.phoneStep) {
            this.createUpdateInfoSource()
        } else {
            Observable.never()
        }
    }

    override fun setActivity(activity: Activity) {
        activitySubject.onNext(ActivityWrapper(activity))
    }

    /**
     * Wrapping null lets the stream carry the absence of an activity. The pipelines' filters then
     * drop pairs built from it until setActivity is called again.
     */
    override fun resetActivity() {
        activitySubject.onNext(ActivityWrapper(null))
    }

    override fun getInstallStateObservable(): Observable<InAppInstallState> {
        return this.installStateSubject
    }

    /**
     * Uses fixed integer codes for availability and type rather than resolveUpdateType, so the
     * config mode does not affect the type chosen here.
     */
    override fun startUpdateIfNeeded(appUpdateInfo: AppUpdateInfo, activity: Activity) {
        if (appUpdateInfo.updateAvailability() == 2 && appUpdateInfo.isUpdateTypeAllowed(1)) {
            startUpdate(appUpdateInfo, 1, activity)
        }
    }


    /**
     * With a null activity nothing happens, not even analytics. The dialog-shown event is tracked
     * before the flow starts, so it is counted even if starting throws; such a throw is logged and
     * swallowed.
     */
    override fun startUpdate(appUpdateInfo: AppUpdateInfo, updateType: Int, activity: Activity?) {
        if (activity != null) {
            try {
                this.analytics.trackInstallDialogShown()
                this.updateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    updateType,
                    activity,
                    InAppUpdateManager.UPDATE_REQUEST_CODE
                )
            } catch (throwable: Exception) {
                Utils.logThrowable(throwable)
            }
        }
    }

    /**
     * Result codes other than OK and CANCELED are ignored. A cancel marks the version as ignored
     * only when ignoreOnCancel is true.
     */
    override fun handleActivityResult(resultCode: Int, ignoreOnCancel: Boolean) {
        when (resultCode) {
            Activity.RESULT_OK -> this.analytics.trackUpdateClick()
            Activity.RESULT_CANCELED -> {
                this.analytics.trackDeclineClick()
                if (ignoreOnCancel) {
                    ignoreUpdate()
                }
            }

            else -> {}
        }
    }

    /**
     * Ignoring lasts for this version code only. For example, if "120" is stored and the app now
     * runs "121", isUpdateIgnored is false again. apply writes asynchronously.
     */
    override fun ignoreUpdate() {
        this.preferences.edit().putString(KEY_UPDATE_IGNORED, Utils.getAppVersionCode(this.context)).apply()
    }

    /**
     * The source is cold: each subscription issues a new Play request and either emits one info
     * then completes, or errors. This is what lets retry in startPeriodicCheck refetch.
     */
    override fun createUpdateInfoSource(): Observable<AppUpdateInfo> {
        return Observable.create { emitter: ObservableEmitter<AppUpdateInfo> ->
            this.fetchAppUpdateInfo(
                emitter
            )
        }
    }

    private fun fetchAppUpdateInfo(emitter: ObservableEmitter<AppUpdateInfo>) {
        this.updateManager.getAppUpdateInfo().addOnSuccessListener { appUpdateInfo: AppUpdateInfo ->
            this.emitUpdateInfo(
                emitter,
                appUpdateInfo
            )
        }.addOnFailureListener { exception: Exception ->
            this.onEmitterError(
                emitter,
                exception
            )
        }
    }

    private fun emitUpdateInfo(
        emitter: ObservableEmitter<AppUpdateInfo>,
        appUpdateInfo: AppUpdateInfo
    ) {
        // The install state is published before the info is emitted, so handleUpdateCheck reads
        // this fetch's status through isInstallInProgress. A DOWNLOADED status here also triggers
        // the offer pipeline.
        this.installStateSubject.onNext(InAppInstallState(appUpdateInfo.installStatus()))
        emitter.onNext(appUpdateInfo)
        // After completion, combineLatest keeps reusing this info with any later activity
        // emissions.
        emitter.onComplete()
    }

    private fun onEmitterError(emitter: ObservableEmitter<AppUpdateInfo>, exception: Exception) {
        emitter.onError(exception)
    }

    /**
     * False when nothing was stored.
     */
    private val isUpdateIgnored: Boolean
        get() = this.preferences.getString(KEY_UPDATE_IGNORED, null) == Utils.getAppVersionCode(this.context)

    /**
     * Checks if an update is pending, downloading, downloaded, installing or installed.
     * @return true if the last known install status is one of these.
     */
    private val isInstallInProgress: Boolean
        get() {
            val installStatus = this.installStateSubject.value?.installStatus
            return installStatus == InstallStatus.DOWNLOADED || 
                   installStatus == InstallStatus.DOWNLOADING || 
                   installStatus == InstallStatus.INSTALLING || 
                   installStatus == InstallStatus.PENDING || 
                   installStatus == InstallStatus.INSTALLED
        }
    
    /**
     * Determines the type of update (flexible or immediate).
     * @return Update type constant.
     */
    private fun resolveUpdateType(): Int {
        return if (this.config.insideAppMode == InsideAppUpdateMode.FORCE) {
            AppUpdateType.IMMEDIATE
        } else {
            AppUpdateType.FLEXIBLE
        }
    }

    /**
     * Despite its name, this checks only once: take(1) ends the subscription after the first info
     * that is paired with a non-null activity. A failed fetch is retried three times, four
     * attempts in all, before the error goes to logError. If the info arrives while no activity is
     * set, it waits until setActivity supplies one.
     */
    private fun startPeriodicCheck() {
        val infoObservable = this.createUpdateInfoSource()
            .retry(3L)
            .subscribeOn(Schedulers.io())

        val combinedObservable = Observable.combineLatest(
            infoObservable,
            this.activitySubject,
            BiFunction { first: AppUpdateInfo, second: ActivityWrapper ->
                Pair(first, second)
            })
            .filter { it.second.hasActivity() }  // Only process if there is an Activity
            .take(1)

        this.disposables.add(combinedObservable.subscribe(this::handleUpdateCheck) { throwable ->
            this.logError(throwable)
        })

    }

    private fun handleUpdateCheck(pair: Pair<AppUpdateInfo, ActivityWrapper>) {
        val info: AppUpdateInfo = pair.first
        val updateType = resolveUpdateType()


        // Example: FORCE resolves to IMMEDIATE. With UPDATE_AVAILABLE, IMMEDIATE allowed and no
        // stored install status, the flow starts; a last status of DOWNLOADING skips it.
        val shouldStartImmediateUpdate = info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && info.isUpdateTypeAllowed(updateType) && !this.isInstallInProgress

        if (shouldStartImmediateUpdate) {
            this.startUpdate(info, updateType, pair.second.activity)
        }
    }

    /**
     * Fires at most once per instance. take(1) ends the subscription after the first DOWNLOADED
     * state seen with an activity present, even when shouldShowUpdateOffer then declines. A
     * DOWNLOADED state that arrives without an activity is held by combineLatest until setActivity
     * is called.
     */
    private fun subscribeToUpdateOffers() {
        val installStateCompleted = this.installStateSubject
            .filter { this.isDownloaded(it) }

        val filteredObservable = Observable.combineLatest(
            installStateCompleted,
            this.activitySubject,
            BiFunction { status: InAppInstallState, wrapper: ActivityWrapper -> this.selectWrapper(status, wrapper) }
        ).filter { this.isActivityAvailable(it) }

        val limited = filteredObservable
            .take(1L)

        this.disposables.add(limited.subscribe { this.showDialogForActivity(it) })
    }

    private fun isDownloaded(status: InAppInstallState): Boolean {
        return status.installStatus == InstallStatus.DOWNLOADED
    }

    /**
     * The status is ignored; only the activity is needed after the DOWNLOADED filter.
     */
    private fun selectWrapper(status: InAppInstallState, wrapper: ActivityWrapper): ActivityWrapper {
        return wrapper
    }

    private fun isActivityAvailable(wrapper: ActivityWrapper): Boolean {
        return wrapper.hasActivity()
    }

    private fun showDialogForActivity(wrapper: ActivityWrapper) {
        if (this.shouldShowUpdateOffer()) {
            this.showUpdateDialog(wrapper.activity)
        }
    }

    /**
     * Activities that are not AppCompatActivity are skipped silently, since the dialog needs a
     * support fragment manager. Failures while showing are logged.
     */
    private fun showUpdateDialog(activity: android.app.Activity?) {
        try {
            if (activity != null && activity is AppCompatActivity) {
                UpdateOfferDialog.show(activity.supportFragmentManager)
            }
        } catch (throwable: Exception) {
            Utils.logThrowable(throwable)
        }
    }

    private fun logError(throwable: Throwable) {
        Utils.logThrowable(throwable)
    }

    /**
     * Lets the activity subject carry a missing activity, because RxJava 2 streams cannot emit
     * null.
     */
    class ActivityWrapper(val activity: android.app.Activity?) {
        fun hasActivity(): Boolean {
            return this.activity != null
        }
    }

    companion object {
        /**
         * Preference key holding the app version code that the user ignored.
         */
        private const val KEY_UPDATE_IGNORED = "updateIgnored"
    }
}
