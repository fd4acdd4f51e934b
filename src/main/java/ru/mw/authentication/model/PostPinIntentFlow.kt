/*
 * Runs the steps that follow an accepted PIN: it picks the intent to open next, waits for the
 * remote provider download to reach a known state, then starts post-login work. handleIntent joins
 * the resolved intent with observeProviderState through zip, so nothing is emitted until both have
 * a value. The provider state comes from WorkManager LiveData observed on the main thread and
 * released when the stream is disposed. observeState separately exposes the fingerprint login step
 * as biometric states.
 */
package ru.mw.authentication.model

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.work.WorkInfo
import app.fingerprint.FingerprintLoginFlow
import app.intent.IntentHolder
import app.intents.IntentResultSource
import com.valrilix.featuretoggle.FeatureManager
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.mw.balancesV2.storage.BalancesPresenter
import ru.mw.contentproviders.ProviderRemote
import ru.mw.contentproviders.providersremote.ProvidersRemoteWorker
import ru.mw.featurestoggle.feature.messengerP2P.MessengerP2pLauncher
import ru.mw.utils.Utils
import shortcuts.ShortcutUpdater

class PostPinIntentFlow(private val afterPinIntentContainer: IntentHolder,
                        private val postPinResolver: IntentResultSource,
                        private val balanceStorage: BalancesPresenter,
                        private val featureManager: FeatureManager,
                        private val context: Context) : AuthFlow {
    private val biometricFlow: BiometricFlowBase<BiometricState2> = FingerprintLoginFlow(context, true)

    override fun observeState(): Observable<BiometricState2> {
        return biometricFlow.resolveFlowStep().toObservable()
    }

    /**
     * A null resolver result falls back to the main screen intent. Since the provider stream
     * yields one value, zip emits at most one intent, and none if no known provider state arrives.
     */
    override fun handleIntent(intent: Intent): Observable<Intent> =
        RxJavaInterop.toV2Observable(postPinResolver.handleIntent(resolveIntent(intent)).map({ it ?: getMainIntent() }))
                .zipWith(observeProviderState(), ::combineIntent)
                .subscribeOn(Schedulers.io()).doOnNext { onPinSuccess(it) }

    // Waits for the provider state only to delay the resolved intent; the state itself is ignored.
    private fun combineIntent(resolvedIntent: Intent, providerState: ProviderRemote.UpdateStatus): Intent {
        return resolvedIntent
    }

    /**
     * Runs on whichever thread supplied the last zipped value, which can be the main thread when
     * the work observer fires last.
     */
    private fun onPinSuccess(intent: Intent) {
        enableFeatureToggles()
        onPinAccepted()
    }

    private fun onPinAccepted() {
        balanceStorage.requestLoading(true)
        Utils.enqueueWorkers()
    }

    private fun enableFeatureToggles() {
        featureManager.getFeature(ShortcutUpdater::class.java).updateShortcuts()
        featureManager.getFeature(MessengerP2pLauncher::class.java).launch(context)
    }

    /**
     * An intent stored in the holder wins and is cleared so it is used only once; otherwise the
     * nested intent under the intent_key extra is used, or null if neither exists.
     */
    private fun resolveIntent(intent: Intent): Intent? {
        return afterPinIntentContainer.intent?.also {
            afterPinIntentContainer.clearIntent()
        } ?: intent.getParcelableExtra<Intent>("intent_key")
    }

    /**
     * UNKNOWN statuses, such as the one sent for an empty work list, are dropped until a known one
     * arrives; take(1) then completes and disposes, which removes the observer. An error becomes
     * UNKNOWN after the filter, so the zip still proceeds.
     */
    private fun observeProviderState(): Observable<ProviderRemote.UpdateStatus> {
        val workInfo = ProvidersRemoteWorker.observeWork()
        return Observable.create<ProviderRemote.UpdateStatus> {
            subscribeWorkInfo(workInfo, it)
        }.filter({isProviderKnown(it)})
                .take(1)
                .onErrorReturn { mapErrorToUnknown(it) }
    }

    private fun mapErrorToUnknown(error: Throwable) = ProviderRemote.UpdateStatus.UNKNOWN

    private fun isProviderKnown(providerState: ProviderRemote.UpdateStatus) =
            providerState != ProviderRemote.UpdateStatus.UNKNOWN

    private fun subscribeWorkInfo(workInfo: LiveData<List<WorkInfo>>, emitter: ObservableEmitter<ProviderRemote.UpdateStatus>) {
        val observer = Observer<List<WorkInfo>> { workInfos ->
            emitWorkState(emitter, workInfos)
        }
        // LiveData observers must be added and removed on the main thread, so both are posted
        // there; the cancellable removes the observer when the stream ends or is disposed.
        AndroidSchedulers.mainThread().scheduleDirect { observeWorkInfoForever(workInfo, observer) }
        emitter.setCancellable { removeWorkObserverOnMain(workInfo, observer) }
    }

    private fun emitWorkState(emitter: ObservableEmitter<ProviderRemote.UpdateStatus>, workInfos: List<WorkInfo>?) {
        when {
            workInfos.isNullOrEmpty() -> emitter.onNext(ProviderRemote.UpdateStatus.UNKNOWN)
            // Only the first WorkInfo is checked: if it succeeded the download counts as stored,
            // otherwise ProvidersRemoteWorker.extractState maps the whole list.
            workInfos[0].state == WorkInfo.State.SUCCEEDED -> emitter.onNext(
                    ProviderRemote.UpdateStatus.DOWNLOADED_AND_STORED)
            else -> emitter.onNext(ProvidersRemoteWorker.extractState(workInfos))
        }
    }

    private fun getMainIntent(): Intent = Utils.getIntentForMain()

    private fun observeWorkInfoForever(workInfo: LiveData<List<WorkInfo>>, observer: Observer<List<WorkInfo>>) {
        workInfo.observeForever(observer)
    }

    private fun removeWorkObserverOnMain(workInfo: LiveData<List<WorkInfo>>, observer: Observer<List<WorkInfo>>) {
        AndroidSchedulers.mainThread().scheduleDirect { removeWorkObserver(workInfo, observer) }
    }

    private fun removeWorkObserver(workInfo: LiveData<List<WorkInfo>>, observer: Observer<List<WorkInfo>>) {
        workInfo.removeObserver(observer)
    }
}
